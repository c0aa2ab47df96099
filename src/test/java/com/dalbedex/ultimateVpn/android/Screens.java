/*
 * Starts ControllerActivity under Robolectric with app statics reset, then drives and reads it:
 * finds the NavController on nav_host_fragment, reports the current destination and fragment,
 * clicks views and advances the main looper. start must run first, and every other helper works on
 * the activity or views it returns.
 */
package com.dalbedex.ultimateVpn.android;

import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;
import androidx.navigation.NavController;
import androidx.navigation.Navigation;

import com.dalbedex.ultimateVpn.android.data.BooleanFlags;
import com.dalbedex.ultimateVpn.android.data.BooleanSettings;
import com.dalbedex.ultimateVpn.android.data.DroidoVpnDatabase;
import com.dalbedex.ultimateVpn.android.ui.activity.ControllerActivity;
import com.pixplicity.easyprefs.library.Prefs;

import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowLooper;

import java.lang.reflect.Field;
import java.util.concurrent.TimeUnit;

import de.blinkt.openvpn.core.OpenVPNService;

/**
 * Starts the app as Robolectric's host does and reads what it shows. Statics of the app live as long
 * as Robolectric's sandbox, so each start clears them as a new process would have them. The server
 * list is fetched from a closed port on loopback unless a test points it elsewhere.
 */
public final class Screens {
    private Screens() {
    }

    public static ControllerActivity start() {
        BooleanFlags.setAdsRemoved(false);
        BooleanSettings.setEnabled(false);
        // Forgets the stub engine's last reported connection state.
        OpenVPNService.b9();
        forget(DroidoVpnDatabase.class, "instance");
        // LocalBroadcastManager.getInstance makes a new manager when mInstance is null, so
        // receivers registered in an earlier test get nothing from now on.
        forget(LocalBroadcastManager.class, "mInstance");
        Prefs.putString("servers_url", "http://127.0.0.1:1/");
        // setup() runs create, start, post-create, resume and visible, so the first screen's views
        // exist on return.
        return Robolectric.buildActivity(ControllerActivity.class).setup().get();
    }

    /**
     * Works only on static fields, since the receiver given to set is null; a misspelled name
     * becomes an AssertionError, so the test stops at start.
     */
    private static void forget(Class<?> type, String singleton) {
        try {
            Field instance = type.getDeclaredField(singleton);
            instance.setAccessible(true);
            instance.set(null, null);
        } catch (ReflectiveOperationException e) {
            throw new AssertionError(e);
        }
    }

    /** Starts the app after a finished intro and waits for the splash to open Home. */
    public static ControllerActivity startAtHome() {
        Prefs.putString("firsttime", "firsttime");
        ControllerActivity activity = start();
        // SplashAndIntroTest finds the splash still shown at 900 ms and gone by 2000, so 2000 ms
        // of looper time reaches Home.
        idle(2000);
        return activity;
    }

    public static NavController nav(ControllerActivity activity) {
        return Navigation.findNavController(activity, R.id.nav_host_fragment);
    }

    public static int at(ControllerActivity activity) {
        return nav(activity).getCurrentDestination().getId();
    }

    public static Fragment shown(ControllerActivity activity) {
        // Screens live in the nav host's child manager, where NavHostFragment marks the current
        // one primary, so this returns the visible screen and not the host.
        return activity.getSupportFragmentManager().findFragmentById(R.id.nav_host_fragment)
                .getChildFragmentManager().getPrimaryNavigationFragment();
    }

    public static void idle(long millis) {
        // Runs main-looper tasks due within the time and moves the clock on; work on other
        // threads, such as OkHttp's, is not waited for.
        ShadowLooper.idleMainLooper(millis, TimeUnit.MILLISECONDS);
    }

    public static void click(View root, int id) {
        root.findViewById(id).performClick();
        idle(0);
    }

    public static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    /** The destination shown and the texts on screen, one line. */
    public static String screen(ControllerActivity activity) {
        // The display name is resource-qualified, as in package:id/homeFragment; the greedy
        // pattern drops everything through the last slash, leaving homeFragment.
        StringBuilder out = new StringBuilder(nav(activity).getCurrentDestination().getDisplayName().replaceAll(".*/", ""));
        texts(activity.getWindow().getDecorView(), out);
        return out.toString();
    }

    private static void texts(View view, StringBuilder out) {
        // A view that is not visible ends the walk for its whole subtree, so text under a hidden
        // parent never appears.
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            out.append(" | ").append(((TextView) view).getText());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                texts(((ViewGroup) view).getChildAt(i), out);
            }
        }
    }
}
