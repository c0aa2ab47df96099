/*
 * Callback that MyApp passes to MobileAds.initialize. It receives the ads SDK's
 * InitializationStatus and takes no action on it, so one shared stateless INSTANCE is enough.
 */
package com.dalbedex.ultimateVpn.android;

import com.google.android.gms.ads.initialization.InitializationStatus;
import com.google.android.gms.ads.initialization.OnInitializationCompleteListener;

final class AdInitListener implements OnInitializationCompleteListener {
    public static final AdInitListener INSTANCE = new AdInitListener();

    @Override
    public final void onInitializationComplete(InitializationStatus initializationStatus) {
    }
}
