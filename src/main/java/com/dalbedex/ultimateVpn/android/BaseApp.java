package com.dalbedex.ultimateVpn.android;

import android.app.Application;

public abstract class BaseApp extends Application implements dagger.hilt.internal.GeneratedComponentManager<Object> {
    /**
     * Each call to get() builds a new component whose module wraps this application.
     */
    private final dagger.hilt.android.internal.managers.ApplicationComponentManager componentHolder = new dagger.hilt.android.internal.managers.ApplicationComponentManager(new dagger.hilt.android.internal.managers.ComponentSupplier() {
        @Override
        public Object get() {
            DaggerAppComponent.AppComponentBuilder builder = DaggerAppComponent.builder();
            builder.setApplicationModule(new dagger.hilt.android.internal.modules.ApplicationContextModule(BaseApp.this));
            return builder.build();
        }
    });

    public final dagger.hilt.android.internal.managers.ApplicationComponentManager getComponentHolder() {
        return componentHolder;
    }

    @Override
    public final Object generatedComponent() {
        return getComponentHolder().generatedComponent();
    }

    @Override
    public void onCreate() {
        // This cast succeeds because ComponentBase implements AppInjector.
        AppInjector injector = (AppInjector) generatedComponent();
        dagger.hilt.internal.UnsafeCasts.unsafeCast(this);
        // Throws ClassCastException for any BaseApp subclass other than MyApp.
        injector.injectApp((MyApp) this);
        // Injection happens before Application.onCreate.
        super.onCreate();
    }
}
