/*
 * Abstract activity-level component type that ActivityComponentImpl implements. It joins the app's
 * ControllerInjector with Hilt's activity component, its default ViewModel factory entry point and
 * its fragment-builder entry point.
 */
package com.dalbedex.ultimateVpn.android;

import com.dalbedex.ultimateVpn.android.ui.activity.ControllerInjector;

import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories;
import dagger.hilt.android.internal.managers.FragmentComponentManager;
import dagger.hilt.internal.GeneratedComponent;

public abstract class ActivityComponent implements ControllerInjector, dagger.hilt.android.components.ActivityComponent, DefaultViewModelFactories.ActivityEntryPoint,
        FragmentComponentManager.FragmentComponentBuilderEntryPoint, GeneratedComponent {
}
