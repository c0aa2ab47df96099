/*
 * A static entry point that returns a new SharedViewModelFactory on every call; the private
 * constructor keeps the class itself from being instantiated.
 */
package com.dalbedex.ultimateVpn.android.ui.viewmodel;

import com.dalbedex.ultimateVpn.android.SharedViewModelFactory;

/**
 * Creates the assisted factory that DaggerAppComponent maps under SharedViewModel's class name.
 */
public final class SharedViewModelFactoryCreator {
    private SharedViewModelFactoryCreator() {
    }

    public static SharedViewModelFactory create() {
        return new SharedViewModelFactory();
    }
}
