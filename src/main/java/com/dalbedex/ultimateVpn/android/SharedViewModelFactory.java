/*
 * Implements i.m.a.b for SharedViewModel by building a fresh SharedViewModel on every create call,
 * so no two calls ever return the same instance.
 */
package com.dalbedex.ultimateVpn.android;

import androidx.lifecycle.SavedStateHandle;

import com.dalbedex.ultimateVpn.android.ui.viewmodel.SharedViewModel;

/**
 * The assisted factory of SharedViewModel, handed on through the component's view-model map.
 */
public final class SharedViewModelFactory implements i.m.a.b<SharedViewModel> {
    @Override
    public SharedViewModel create(SavedStateHandle handle) {
        return new SharedViewModel();
    }
}
