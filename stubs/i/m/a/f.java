/*
 * Stand-in for the fragment view-model factory provider of androidx.hilt's lifecycle alpha, which no
 * registry here serves; written from this project's callers.
 */
package i.m.a;

import android.app.Application;

import androidx.fragment.app.Fragment;
import androidx.lifecycle.ViewModel;
import androidx.lifecycle.ViewModelProvider;

import java.util.Map;

import javax.inject.Provider;

public final class f {
    private f() {
    }

    public static ViewModelProvider.Factory a(Fragment fragment, Application application,
            Map<String, Provider<b<? extends ViewModel>>> factories) {
        return e.factory(fragment, fragment.getArguments(), application, factories);
    }
}
