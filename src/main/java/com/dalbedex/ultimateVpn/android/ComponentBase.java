package com.dalbedex.ultimateVpn.android;

/**
 * DaggerAppComponent extends this, and AppComponentBuilder.build returns it.
 */
public abstract class ComponentBase implements AppInjector, dagger.hilt.android.internal.managers.HiltWrapper_ActivityRetainedComponentManager_ActivityRetainedComponentBuilderEntryPoint, dagger.hilt.internal.GeneratedComponent {
}
