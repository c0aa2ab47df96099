package com.dalbedex.ultimateVpn.android;

import android.app.Application;

public abstract class BaseApp extends Application implements k.a.c.b {
    /**
     * Each call to get() builds a new component whose module wraps this application.
     */
    private final k.a.b.c.d.d componentHolder = new k.a.b.c.d.d(new k.a.b.c.d.e() {
        @Override
        public Object get() {
            DaggerAppComponent.AppComponentBuilder builder = DaggerAppComponent.builder();
            builder.setApplicationModule(new k.a.b.c.e.a(BaseApp.this));
            return builder.build();
        }
    });

    public final k.a.b.c.d.d getComponentHolder() {
        return componentHolder;
    }

    @Override
    public final Object e() {
        return getComponentHolder().e();
    }

    @Override
    public void onCreate() {
        // This cast succeeds because ComponentBase implements AppInjector.
        AppInjector injector = (AppInjector) e();
        k.a.c.d.a(this);
        // Throws ClassCastException for any BaseApp subclass other than MyApp.
        injector.injectApp((MyApp) this);
        // Injection happens before Application.onCreate.
        super.onCreate();
    }
}
