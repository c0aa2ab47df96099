/*
 * Robolectric tests for the Home screen. Each test starts ControllerActivity through home(), which
 * writes the saved server and the intro flag to Prefs before starting. The tests then drive
 * clicks, broadcasts, menu items and back presses, and check the visible panel, status text,
 * destination, dialogs, toasts and BooleanSettings.isEnabled. The three state panels are always
 * checked together, so exactly one of them must be visible.
 */
package com.dalbedex.ultimateVpn.android;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.view.View;

import androidx.core.view.GravityCompat;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.dalbedex.ultimateVpn.android.data.BooleanSettings;
import com.dalbedex.ultimateVpn.android.ui.activity.ControllerActivity;
import com.dalbedex.ultimateVpn.android.ui.fragment.HomeFragment;
import com.google.android.material.navigation.NavigationView;
import com.pixplicity.easyprefs.library.Prefs;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.ShadowVpnService;

import de.blinkt.openvpn.core.OpenVPNService;

/** The Home screen, its drawer and dialogs. */
@RunWith(RobolectricTestRunner.class)
public class HomeTest {
    /**
     * Both are replaced on every home() call, and root is fetched again after navigations that may
     * rebuild the views.
     */
    private ControllerActivity activity;
    private View root;

    /** Home after a finished intro, with the engine in the given state (null: none yet). */
    private HomeFragment home(String serverName, String engineState) {
        // Prefs are written before the start, so Home finds the server when it is created; with a
        // null name nothing is written, and Home sees no saved server.
        if (serverName != null) {
            Prefs.putString("name", serverName);
            Prefs.putString("country", serverName);
            Prefs.putString("configdata", "client\nremote 10.0.0.1 1194\n");
        }
        Prefs.putString("firsttime", "firsttime");
        activity = Screens.start();
        // The state is reported before idling, so Home shows it once the screen settles; null
        // leaves the engine with no state reported.
        if (engineState != null) {
            OpenVPNService.report(activity, engineState);
        }
        Screens.idle(2000);
        root = activity.getWindow().getDecorView();
        // The cast throws ClassCastException if the start did not end on Home, so a wrong start
        // fails here.
        return (HomeFragment) Screens.shown(activity);
    }

    private void assertState(int panel, String status) {
        for (int id : new int[] {R.id.vpn_idle_state, R.id.vpn_connecting_state, R.id.vpn_connected_state}) {
            // Each panel's visibility must equal whether it is the expected panel, and the status
            // text doubles as the message, so a failure names the expected state.
            assertEquals(status, id == panel, root.findViewById(id).getVisibility() == View.VISIBLE);
        }
        assertEquals(status, Screens.text(root, R.id.status_text));
    }

    private Dialog dialogAfterClick(int id) {
        // ShadowDialog.getLatestDialog returns the last dialog created, so this helper only makes
        // sense when the click opens a dialog.
        Screens.click(root, id);
        return ShadowDialog.getLatestDialog();
    }

    @Test
    public void homeShowsTheSavedServerTheEngineStateAndItsBroadcasts() {
        home(null, null);
        assertEquals("No Server Selected", Screens.text(root, R.id.sever_name));
        assertState(R.id.vpn_idle_state, activity.getString(R.string.state_disconnected));

        home("Japan", "CONNECTED");
        assertEquals("Japan", Screens.text(root, R.id.sever_name));
        assertState(R.id.vpn_connected_state, "Connected");
        assertTrue(BooleanSettings.isEnabled());

        // byteOut is checked on the upload view and byteIn on the download view; WAIT maps to the
        // connecting panel.
        LocalBroadcastManager.getInstance(activity).sendBroadcast(new Intent("connectionState")
                .putExtra("state", "WAIT").putExtra("byteIn", "1.2 kB").putExtra("byteOut", "3.4 kB"));
        Screens.idle(0);
        assertState(R.id.vpn_connecting_state, "Waiting for Server Connection");
        assertEquals("3.4 kB", Screens.text(root, R.id.home_upload_speed));
        assertEquals("1.2 kB", Screens.text(root, R.id.home_download_speed));

        // A broadcast with no extras keeps the last panel and status but sets the upload text to a
        // single space.
        LocalBroadcastManager.getInstance(activity).sendBroadcast(new Intent("connectionState"));
        Screens.idle(0);
        assertState(R.id.vpn_connecting_state, "Waiting for Server Connection");
        assertEquals(" ", Screens.text(root, R.id.home_upload_speed));

        Screens.nav(activity).navigate(R.id.serversFragment);
        Screens.idle(0);
        // LocalBroadcastManager.sendBroadcast returns false when no registered receiver matched
        // the intent.
        assertFalse("Home's receiver goes with its view",
                LocalBroadcastManager.getInstance(activity).sendBroadcast(new Intent("connectionState")));
        Screens.nav(activity).navigateUp();
        Screens.idle(0);
        // Back on Home a new receiver is registered, so this broadcast moves the screen to the
        // connected panel.
        LocalBroadcastManager.getInstance(activity).sendBroadcast(new Intent("connectionState").putExtra("state", "CONNECTED"));
        Screens.idle(0);
        assertState(R.id.vpn_connected_state, "Connected");
    }

    @Test
    public void eachEngineStateSetsItsPanelAndText() {
        HomeFragment home = home(null, null);
        // steps, panels and enabled are parallel arrays. Example, index 3: NONETWORK shows the
        // connected panel with "No network Connection" and leaves isEnabled true.
        String[][] steps = {{"WAIT", "Waiting for Server Connection"}, {"AUTH", "Authenticating"},
                {"CONNECTED", "Connected"}, {"NONETWORK", "No network Connection"},
                {"RECONNECTING", "Reconnecting..."}, {"UNKNOWN", "Reconnecting..."}, {null, "Reconnecting..."},
                {"DISCONNECTED", "Disconnected"}};
        int[] panels = {R.id.vpn_connecting_state, R.id.vpn_connecting_state, R.id.vpn_connected_state,
                R.id.vpn_connected_state, R.id.vpn_connecting_state, R.id.vpn_connecting_state,
                R.id.vpn_connecting_state, R.id.vpn_idle_state};
        // Only WAIT, AUTH and DISCONNECTED leave the setting disabled. An unknown or null state
        // falls to "Reconnecting..." on the connecting panel, with the setting enabled.
        boolean[] enabled = {false, false, true, true, true, true, true, false};
        for (int i = 0; i < steps.length; i++) {
            // updateState is called directly rather than through a broadcast, so the table tests
            // the state mapping on its own.
            home.updateState(steps[i][0]);
            assertState(panels[i], steps[i][1]);
            assertEquals(steps[i][1], enabled[i], BooleanSettings.isEnabled());
        }
        assertNull("DISCONNECTED forgets the engine's state", OpenVPNService.K8());
    }

    @Test
    public void connectAsksForConsentThenStartsTheVpn() {
        home("Japan", null);
        // A non-null prepare result means consent is needed, so the click starts that intent for a
        // result.
        ShadowVpnService.setPrepareResult(new Intent("android.net.vpn.action.CONSENT"));
        Screens.click(root, R.id.connect_button);
        Intent consent = shadowOf(activity).getNextStartedActivityForResult().intent;
        shadowOf(activity).receiveResult(consent, Activity.RESULT_CANCELED, null);
        Screens.idle(0);
        assertEquals(activity.getString(R.string.vpn_permission_decline), ShadowToast.getTextOfLatestToast());
        assertFalse(BooleanSettings.isEnabled());

        // The second click starts an equal consent intent, so the earlier intent is reused to
        // deliver RESULT_OK.
        Screens.click(root, R.id.connect_button);
        shadowOf(activity).receiveResult(consent, Activity.RESULT_OK, null);
        Screens.idle(0);
        assertState(R.id.vpn_connected_state, "Connected");
        assertTrue(BooleanSettings.isEnabled());
    }

    @Test
    public void connectWithoutAServerOpensTheListAndWithConsentConnectsAtOnce() {
        home(null, null);
        // With no saved server, the connect button goes to the server list instead of asking for
        // consent.
        Screens.click(root, R.id.connect_button);
        assertEquals(R.id.serversFragment, Screens.at(activity));

        home("Japan", null);
        // A null prepare result means consent was already given, so one click connects without a
        // result round trip.
        ShadowVpnService.setPrepareResult(null);
        Screens.click(root, R.id.connect_button);
        assertState(R.id.vpn_connected_state, "Connected");
    }

    @Test
    public void disconnectDialogStopsOrKeepsTheVpn() {
        home("Japan", "CONNECTED");
        // While connected, the connect button opens the disconnect dialog rather than connecting.
        Dialog dialog = dialogAfterClick(R.id.connect_button);
        dialog.findViewById(R.id.disconnect_cancel).performClick();
        assertFalse(dialog.isShowing());
        assertTrue(BooleanSettings.isEnabled());

        dialog = dialogAfterClick(R.id.connect_button);
        dialog.findViewById(R.id.disconnect_confirm).performClick();
        Screens.idle(0);
        assertFalse(dialog.isShowing());
        assertState(R.id.vpn_idle_state, "Disconnected");
        assertFalse(BooleanSettings.isEnabled());
    }

    @Test
    public void serverAndPremiumButtonsOpenTheirScreensUnlessConnected() {
        // Connected with no saved server: both buttons stay on Home and show the check_connection
        // toast.
        home(null, "CONNECTED");
        for (int button : new int[] {R.id.server_button, R.id.premium_button}) {
            Screens.click(root, button);
            assertEquals(R.id.homeFragment, Screens.at(activity));
            assertEquals(activity.getString(R.string.check_connection), ShadowToast.getTextOfLatestToast());
        }
        home(null, null);
        Screens.click(root, R.id.server_button);
        assertEquals(R.id.serversFragment, Screens.at(activity));
    }

    @Test
    public void drawerItemsOpenTheirScreensDialogsAndIntents() {
        home(null, null);
        DrawerLayout drawer = root.findViewById(R.id.drawer_layout);
        Screens.click(root, R.id.menu_button);
        // Gives the drawer's opening slide time to run.
        Screens.idle(1000);
        drawer.computeScroll(); // the slide's last frame, as drawing would run it
        Screens.idle(0);
        assertTrue(drawer.isDrawerOpen(GravityCompat.START));
        NavigationView menu = root.findViewById(R.id.nav_view);
        // Pairs of menu item id and the destination it should reach. About and rate reach dialog
        // destinations, which the loop closes through their close buttons.
        int[][] items = {{R.id.nav_about, R.id.about_dialog}, {R.id.nav_rate, R.id.rateus_dialog},
                {R.id.nav_faq, R.id.faqFragment}, {R.id.nav_unlock, R.id.adSubscriptionFragment},
                {R.id.serversFragment, R.id.serversFragment}, {R.id.homeFragment, R.id.homeFragment}};
        for (int[] item : items) {
            menu.getMenu().performIdentifierAction(item[0], 0);
            Screens.idle(0);
            assertEquals(item[1], Screens.at(activity));
            if (item[1] == R.id.about_dialog || item[1] == R.id.rateus_dialog) {
                Dialog dialog = ShadowDialog.getLatestDialog();
                dialog.findViewById(item[1] == R.id.about_dialog ? R.id.about_close_button : R.id.rate_close_button)
                        .performClick();
                Screens.idle(0);
                assertFalse(dialog.isShowing());
            }
            // Home is restored before the next item, and root and menu are fetched again, since
            // the drawer's views may be new.
            Screens.nav(activity).navigate(R.id.homeFragment);
            Screens.idle(0);
            root = activity.getWindow().getDecorView();
            menu = root.findViewById(R.id.nav_view);
        }

        menu.getMenu().performIdentifierAction(R.id.nav_policy, 0);
        // getNextStartedActivity hands out started intents in order, so this is the one the policy
        // item started.
        Intent link = shadowOf(activity).getNextStartedActivity();
        assertEquals(activity.getString(R.string.privacy_policy_link), link.getDataString());
        menu.getMenu().performIdentifierAction(R.id.nav_share, 0);
        // The share item starts a chooser, so the shared intent sits in the chooser's
        // EXTRA_INTENT, and its text must end with the package name.
        Intent share = shadowOf(activity).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
        assertTrue(share.getStringExtra(Intent.EXTRA_TEXT).endsWith(activity.getPackageName()));
    }

    @Test
    public void backOpensTheExitDialog() {
        home(null, null);
        // Back on Home opens the exit dialog instead of leaving; cancel closes only the dialog,
        // and the activity keeps running.
        activity.getOnBackPressedDispatcher().onBackPressed();
        Dialog dialog = ShadowDialog.getLatestDialog();
        dialog.findViewById(R.id.exit_cancel).performClick();
        assertFalse(dialog.isShowing());
        assertFalse(activity.isFinishing());

        activity.getOnBackPressedDispatcher().onBackPressed();
        ShadowDialog.getLatestDialog().findViewById(R.id.exit_confirm).performClick();
        assertTrue(activity.isFinishing());
    }
}
