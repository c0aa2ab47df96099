/*
 * Base Application that owns the app-wide Dagger component. A Hilt ApplicationComponentManager
 * builds DaggerAppComponent through the supplier when the component is first requested and then
 * keeps it. onCreate fetches that component and injects the app before the framework's own
 * onCreate runs.
 */
package com.dalbedex.ultimateVpn.android;

import android.app.Application;

import dagger.hilt.android.internal.managers.ApplicationComponentManager;
import dagger.hilt.android.internal.managers.ComponentSupplier;
import dagger.hilt.android.internal.modules.ApplicationContextModule;
import dagger.hilt.internal.GeneratedComponentManager;
import dagger.hilt.internal.UnsafeCasts;

public abstract class BaseApp extends Application implements GeneratedComponentManager<Object> {
    /**
     * The supplier runs only when the manager first needs the component, and the module wraps this
     * application as its context.
     */
    private final ApplicationComponentManager componentHolder = new ApplicationComponentManager(new ComponentSupplier() {
        @Override
        public Object get() {
            DaggerAppComponent.AppComponentBuilder builder = DaggerAppComponent.builder();
            builder.setApplicationModule(new ApplicationContextModule(BaseApp.this));
            return builder.build();
        }
    });

    public final ApplicationComponentManager getComponentHolder() {
        return componentHolder;
    }

    @Override
    public final Object generatedComponent() {
        return getComponentHolder().generatedComponent();
    }

    @Override
    public void onCreate() {
        AppInjector injector = (AppInjector) generatedComponent();
        UnsafeCasts.unsafeCast(this);
        // The cast throws ClassCastException unless the running application is a MyApp.
        injector.injectApp((MyApp) this);
        super.onCreate();
    }
}
