package com.dalbedex.ultimateVpn.android;

import com.facebook.ads.AudienceNetworkAds;
import com.google.android.gms.ads.MobileAds;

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
        initVpnLibrary();
    }

    /**
     * The instance is a local, so it is configured, started with build() and then dropped.
     */
    private void initVpnLibrary(){
        com.pixplicity.easyprefs.library.Prefs.Builder libCommon = new com.pixplicity.easyprefs.library.Prefs.Builder();
        libCommon.setContext(this);
        libCommon.setMode(0);
        libCommon.setPrefsName(getPackageName());
        libCommon.setUseDefaultSharedPreference(true);
        // build() is called only after all the setters above have run.
        libCommon.build();
    }

    private void initMobileAds() {
        MobileAds.initialize(this, AdInitListener.INSTANCE);
    }

    private void initAudienceNetwork() {
        AudienceNetworkAds.initialize(this);
    }
}
