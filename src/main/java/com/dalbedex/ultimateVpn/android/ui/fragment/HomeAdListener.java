package com.dalbedex.ultimateVpn.android.ui.fragment;

import com.google.android.gms.ads.AdListener;

/**
 * Listener for the native ad loader. Only the load-failure callback is overridden.
 */
public final class HomeAdListener extends AdListener {
    HomeAdListener() {
    }

    // Native ad load failures are ignored
    public void onAdFailedToLoad(int error) {
    }
}
