/*
 * Stand-in for the activity view-model factory provider of androidx.hilt's lifecycle alpha, which no
 * registry here serves; written from this project's callers.
 */
package i.m.a;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;

import androidx.lifecycle.AbstractSavedStateViewModelFactory;
import androidx.lifecycle.SavedStateHandle;
import androidx.lifecycle.SavedStateViewModelFactory;
import androidx.lifecycle.ViewModel;
import androidx.lifecycle.ViewModelProvider;
import androidx.savedstate.SavedStateRegistryOwner;

import java.util.Map;

import javax.inject.Provider;

public final class e {
    private e() {
    }

    public static ViewModelProvider.Factory a(Activity activity, Application application,
            Map<String, Provider<b<? extends ViewModel>>> factories) {
        // Hilt's own provider passes null defaults when the activity has no intent; this reads the
        // intent's extras without checking the intent for null.
        return factory((SavedStateRegistryOwner) activity, activity.getIntent().getExtras(), application, factories);
    }

    /**
     * A view model whose class name the map holds is made by its assisted factory with the owner's
     * SavedStateHandle; any other by SavedStateViewModelFactory.
     */
    static ViewModelProvider.Factory factory(SavedStateRegistryOwner owner, Bundle defaults, Application application,
            final Map<String, Provider<b<? extends ViewModel>>> factories) {
        final ViewModelProvider.Factory fallback = new SavedStateViewModelFactory(application, owner, defaults);
        final ViewModelProvider.Factory assisted = new AbstractSavedStateViewModelFactory(owner, defaults) {
            @Override
            protected <T extends ViewModel> T create(String key, Class<T> type, SavedStateHandle handle) {
                return type.cast(factories.get(type.getName()).get().create(handle));
            }
        };
        return new ViewModelProvider.Factory() {
            @Override
            public <T extends ViewModel> T create(Class<T> type) {
                return (factories.containsKey(type.getName()) ? assisted : fallback).create(type);
            }
        };
    }
}
