package com.dalbedex.ultimateVpn.android;

import com.facebook.ads.AudienceNetworkAds;
import com.google.android.gms.ads.MobileAds;
import com.pixplicity.easyprefs.library.Prefs;

/**
 * Application entry point. The base class builds the component and injects it before the SDKs
 * below are set up.
 */
public final class MyApp extends BaseApp {
    @Override
    public void onCreate() {
        // This must run first: BaseApp.onCreate injects the component and then calls
        // Application.onCreate.
        super.onCreate();
        initMobileAds();
        initAudienceNetwork();
        initPrefs();
    }

    /**
     * The instance is a local, so it is configured, started with build() and then dropped.
     */
    private void initPrefs(){
        Prefs.Builder prefsBuilder = new Prefs.Builder();
        prefsBuilder.setContext(this);
        prefsBuilder.setMode(MODE_PRIVATE);
        prefsBuilder.setPrefsName(getPackageName());
        prefsBuilder.setUseDefaultSharedPreference(true);
        // build() is called only after all the setters above have run.
        prefsBuilder.build();
    }

    private void initMobileAds() {
        MobileAds.initialize(this, AdInitListener.INSTANCE);
    }

    private void initAudienceNetwork() {
        AudienceNetworkAds.initialize(this);
    }
}
