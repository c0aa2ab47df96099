package com.dalbedex.ultimateVpn.android.ui.fragment;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.os.Bundle;
import android.view.LayoutInflater;

import androidx.fragment.app.Fragment;
import androidx.lifecycle.ViewModelProvider;

import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories;
import dagger.hilt.android.internal.managers.FragmentComponentManager;
import dagger.hilt.internal.GeneratedComponentManager;
import dagger.hilt.internal.Preconditions;
import dagger.hilt.internal.UnsafeCasts;

/**
 * Base fragment that supplies a wrapped context and injects itself through the component returned
 * by generatedComponent().
 */
public abstract class HiltFragmentBase extends Fragment implements GeneratedComponentManager<Object> {
    private volatile FragmentComponentManager componentManager;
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
            contextWrapper = FragmentComponentManager.createContextWrapper(super.getContext(), this);
            inject();
        }
    }

    @Override
    public LayoutInflater onGetLayoutInflater(Bundle savedInstanceState) {
        LayoutInflater inflater = super.onGetLayoutInflater(savedInstanceState);
        return LayoutInflater.from(FragmentComponentManager.createContextWrapper(inflater, this));
    }

    /**
     * Gets the {@link FragmentComponentManager} if exists or creates a new one.
     */
    public final FragmentComponentManager getComponentManager() {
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
    protected FragmentComponentManager createComponentManager() {
        return new FragmentComponentManager(this);
    }

    /**
     * Returns the generated component used to inject this fragment.
     */
    @Override
    public final Object generatedComponent() {
        return getComponentManager().generatedComponent();
    }

    /**
     * Injects the fragment once through the generated component.
     */
    protected void inject() {
        // This flag makes sure injection runs only once, even if inject() is called again.
        if (!injected) {
            injected = true;
            ((HomeFragmentInjector) generatedComponent()).injectHomeFragment(((HomeFragment) UnsafeCasts.unsafeCast(this)));
        }
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        ContextWrapper wrapper = contextWrapper;
        // This passes on the first attach, when no wrapper exists yet. It also passes when findActivity of
        // the wrapper is this same activity. A different activity fails the condition.
        Preconditions.checkState(wrapper == null || FragmentComponentManager.findActivity(wrapper) == activity,
                "onAttach called multiple times with different Context! Hilt Fragments should not be retained.");
        initContextWrapper();
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        initContextWrapper();
    }

    @Override
    public Context getContext() {
        // This is null until the first attach builds the wrapper.
        return contextWrapper;
    }

    @Override
    public ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
        return DefaultViewModelFactories.getFragmentFactory(this);
    }
}
