package com.dalbedex.ultimateVpn.android;

import com.dalbedex.ultimateVpn.android.ui.activity.ControllerInjector;

/**
 * ActivityComponentImpl extends this and supplies the activity-level overrides.
 */
public abstract class ActivityComponent implements ControllerInjector, dagger.hilt.android.components.ActivityComponent, dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories.ActivityEntryPoint,
        dagger.hilt.android.internal.managers.FragmentComponentManager.FragmentComponentBuilderEntryPoint, dagger.hilt.internal.GeneratedComponent {
}
