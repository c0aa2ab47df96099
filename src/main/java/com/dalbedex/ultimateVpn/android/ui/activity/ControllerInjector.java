package com.dalbedex.ultimateVpn.android.ui.activity;

/**
 * InjectableActivity casts the result of generatedComponent() to this type and calls injectControllerActivity once per activity.
 */
public interface ControllerInjector {

    void injectControllerActivity(ControllerActivity activity);
}
