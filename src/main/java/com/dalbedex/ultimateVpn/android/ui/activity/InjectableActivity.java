package com.dalbedex.ultimateVpn.android.ui.activity;

import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;
import androidx.lifecycle.ViewModelProvider;

import k.a.c.d;

public abstract class InjectableActivity extends AppCompatActivity implements k.a.c.b {
    private volatile k.a.b.c.d.a componentManager;
    private final Object componentLock;
    private boolean injected;

    InjectableActivity() {
        super();
        componentLock = new Object();
        injected = false;
    }

    /**
     * Double-checked locking: the field is volatile so a thread skipping the lock sees a fully
     * built manager, and the lock keeps creation to one instance.
     */
    public final k.a.b.c.d.a getComponentManager() {
        if (componentManager == null) {
            synchronized (componentLock) {
                if (componentManager == null)
                    componentManager = createComponentManager();
            }

        }
        return componentManager;
    }

    protected k.a.b.c.d.a createComponentManager() {
        return new k.a.b.c.d.a(this);
    }

    /**
     * The flag makes injection run at most once per instance.
     */
    protected void injectIfNeeded() {
        if (!injected) {
            this.injected = true;
            ControllerInjector injector = (ControllerInjector) this.e();
            d.a(this);
            // Only ControllerActivity can pass this cast; any other subclass fails here.
            injector.inject((ControllerActivity) this);
        }
    }

    @Override
    public final Object e() {
        return this.getComponentManager().e();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Injection comes before super.onCreate so it is complete before the base class runs.
        this.injectIfNeeded();
        super.onCreate(savedInstanceState);
    }

    @Override
    public ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
        return k.a.b.c.c.a.a(this);
    }
}
