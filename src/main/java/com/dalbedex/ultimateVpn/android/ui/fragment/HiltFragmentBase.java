package com.dalbedex.ultimateVpn.android.ui.fragment;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.os.Bundle;
import android.view.LayoutInflater;

import androidx.fragment.app.Fragment;
import androidx.lifecycle.b0;

import k.a.b.c.d.f;
import k.a.c.b;
import k.a.c.c;

/**
 * Base fragment that supplies a wrapped context and injects itself through the component returned
 * by e().
 */
public abstract class HiltFragmentBase extends Fragment implements b {
    private volatile f componentManager;
    private final Object componentLock = new Object();
    private ContextWrapper contextWrapper;
    private boolean injected = false;

    /**
     * @see Fragment#Fragment()
     */
    HiltFragmentBase() {
        super();
    }

    /**
     * @see Fragment#Fragment(int)
     */
    HiltFragmentBase(int contentLayoutId) {
        super(contentLayoutId);
    }

    private void initContextWrapper() {
        // The wrapper is built only on the first attach, and injection follows at once. Later
        // attaches reuse the wrapper and skip injection.
        if (contextWrapper == null) {
            contextWrapper = f.b(super.u(), this);
            inject();
        }
    }

    @Override
    public LayoutInflater A0(Bundle savedInstanceState) {
        LayoutInflater inflater = super.A0(savedInstanceState);
        return LayoutInflater.from(f.c(inflater, this));
    }

    /**
     * Gets the {@link f} if exists or creates a new one.
     */
    public final f getComponentManager() {
        // Double checked lock
        if (componentManager == null) {
            // The volatile field and the lock mean at most one manager is created, even if several
            // threads call this first. Later readers see it without locking.
            synchronized (componentLock) {
                if (componentManager == null) {
                    componentManager = createComponentManager();
                }
            }
        }
        return componentManager;
    }

    /**
     * Creates a new component manager.
     */
    protected f createComponentManager() {
        return new f(this);
    }

    /**
     * Returns the generated component used to inject this fragment.
     */
    @Override
    public final Object e() {
        return getComponentManager().e();
    }

    /**
     * Injects the fragment once through the generated component.
     */
    protected void inject() {
        // This flag makes sure injection runs only once, even if inject() is called again.
        if (!injected) {
            injected = true;
            ((HomeFragmentInjector) e()).injectHomeFragment(((HomeFragment) k.a.c.d.a(this)));
        }
    }

    @Override
    public void n0(Activity activity) {
        super.n0(activity);
        ContextWrapper wrapper = contextWrapper;
        // This passes on the first attach, when no wrapper exists yet. It also passes when f.d of
        // the wrapper is this same activity. A different activity fails the condition.
        c.c(wrapper == null || f.d(wrapper) == activity,
                "onAttach called multiple times with different Context! Hilt Fragments should not be retained.");
        initContextWrapper();
    }

    @Override
    public void o0(Context context) {
        super.o0(context);
        initContextWrapper();
    }

    @Override
    public Context u() {
        // This is null until the first attach builds the wrapper.
        return contextWrapper;
    }

    @Override
    public b0.b v() {
        return k.a.b.c.c.a.b(this);
    }
}
