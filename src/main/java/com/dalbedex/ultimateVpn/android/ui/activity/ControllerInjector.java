package com.dalbedex.ultimateVpn.android.ui.activity;

/**
 * InjectableActivity casts the result of e() to this type and calls inject once per activity.
 */
public interface ControllerInjector {

    void inject(ControllerActivity activity);
}
