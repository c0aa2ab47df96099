/*
 * Abstract root component type that DaggerAppComponent extends. It injects MyApp and hands out the
 * builder for activity-retained components.
 */
package com.dalbedex.ultimateVpn.android;

import dagger.hilt.android.internal.managers.HiltWrapper_ActivityRetainedComponentManager_ActivityRetainedComponentBuilderEntryPoint;
import dagger.hilt.internal.GeneratedComponent;

public abstract class ComponentBase implements AppInjector, HiltWrapper_ActivityRetainedComponentManager_ActivityRetainedComponentBuilderEntryPoint, GeneratedComponent {
}
