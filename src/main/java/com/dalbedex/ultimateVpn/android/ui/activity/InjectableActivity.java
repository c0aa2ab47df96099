/*
 * Base activity that lazily builds one Hilt activity component manager and uses it to inject the
 * activity once, at the start of onCreate. generatedComponent goes through getComponentManager.
 * That method's double-checked lock on componentLock makes concurrent first calls share a single
 * manager. The activity also supplies Hilt's default ViewModel factory.
 */
package com.dalbedex.ultimateVpn.android.ui.activity;

import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;
import androidx.lifecycle.ViewModelProvider;

import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories;
import dagger.hilt.android.internal.managers.ActivityComponentManager;
import dagger.hilt.internal.GeneratedComponentManager;
import dagger.hilt.internal.UnsafeCasts;

public abstract class InjectableActivity extends AppCompatActivity implements GeneratedComponentManager<Object> {
    /**
     * Volatile so a thread reading outside the lock sees a fully built manager.
     */
    private volatile ActivityComponentManager componentManager;
    private final Object componentLock;
    private boolean injected;

    InjectableActivity() {
        super();
        componentLock = new Object();
        injected = false;
    }

    public final ActivityComponentManager getComponentManager() {
        if (componentManager == null) {
            synchronized (componentLock) {
                // Checked again under the lock because another thread may have created the manager
                // between the first check and entering here.
                if (componentManager == null)
                    componentManager = createComponentManager();
            }

        }
        return componentManager;
    }

    protected ActivityComponentManager createComponentManager() {
        return new ActivityComponentManager(this);
    }

    protected void injectIfNeeded() {
        if (!injected) {
            // Set before injecting, so a second onCreate on the same instance skips injection.
            this.injected = true;
            ControllerInjector injector = (ControllerInjector) this.generatedComponent();
            UnsafeCasts.unsafeCast(this);
            injector.injectControllerActivity((ControllerActivity) this);
        }
    }

    @Override
    public final Object generatedComponent() {
        return this.getComponentManager().generatedComponent();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Injection comes before super.onCreate so injected members exist while the superclass
        // restores state.
        this.injectIfNeeded();
        super.onCreate(savedInstanceState);
    }

    @Override
    public ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
        return DefaultViewModelFactories.getActivityFactory(this);
    }
}
