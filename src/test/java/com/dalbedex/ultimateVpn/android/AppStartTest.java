/*
 * A Robolectric test that boots the application and checks its dependency wiring. It then starts
 * ControllerActivity through Screens and asserts that the activity opens on the splash
 * destination. Finally it prints the screen before and after Screens.idle(2000).
 */
package com.dalbedex.ultimateVpn.android;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import androidx.lifecycle.ViewModelProvider;

import com.dalbedex.ultimateVpn.android.ui.activity.ControllerActivity;
import com.dalbedex.ultimateVpn.android.ui.fragment.SplashFragment;
import com.dalbedex.ultimateVpn.android.ui.viewmodel.SharedViewModel;
import com.pixplicity.easyprefs.library.Prefs;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import dagger.hilt.internal.GeneratedComponentManager;

/**
 * The README's start command: the app starts as a phone starts it and prints the screens
 * it reaches.
 */
@RunWith(RobolectricTestRunner.class)
public class AppStartTest {
    @Test
    public void startsTheAppOnTheSplashScreen() {
        MyApp app = (MyApp) RuntimeEnvironment.getApplication();
        assertTrue(app.generatedComponent() instanceof DaggerAppComponent);
        // Writes through Prefs and reads back the default SharedPreferences, so the test fails if
        // Prefs is not backed by the default preferences file.
        Prefs.putString("probe", "kept");
        assertEquals("kept", android.preference.PreferenceManager.getDefaultSharedPreferences(app).getString("probe", null));

        ControllerActivity activity = Screens.start();
        assertTrue(((GeneratedComponentManager<?>) activity).generatedComponent() instanceof ActivityComponent);
        assertTrue(new ViewModelProvider(activity).get(SharedViewModel.class) != null);
        assertEquals(R.id.splashFragment, Screens.at(activity));
        assertTrue(Screens.shown(activity) instanceof SplashFragment);
        // These prints assert nothing, so the output shows where the app goes after the splash
        // without failing on it.
        System.out.println("Started: " + Screens.screen(activity));
        Screens.idle(2000);
        System.out.println("Then: " + Screens.screen(activity));
    }
}
