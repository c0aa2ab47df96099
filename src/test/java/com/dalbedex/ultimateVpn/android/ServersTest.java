/*
 * Drives the server list against a MockWebServer in place of the list service. openServers opens
 * Home, points servers_url at the mock and opens the list. awaitFetch then waits until the
 * background fetch has reported back, and the tests check the rows saved in DroidoVpnDatabase, the
 * RecyclerView and Prefs. Each test queues its responses before the fetch they answer, and the
 * request count tells whether a fetch happened.
 */
package com.dalbedex.ultimateVpn.android;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.util.Base64;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.dalbedex.ultimateVpn.android.data.BooleanFlags;
import com.dalbedex.ultimateVpn.android.data.DroidoVpnDatabase;
import com.dalbedex.ultimateVpn.android.model.Server;
import com.dalbedex.ultimateVpn.android.ui.activity.ControllerActivity;
import com.dalbedex.ultimateVpn.android.ui.fragment.ServersFragment;
import com.pixplicity.easyprefs.library.Prefs;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.lang.reflect.Field;
import java.util.Arrays;
import java.util.List;

import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;
import okhttp3.mockwebserver.SocketPolicy;

/** The server list from the database or the list service, refresh and pick. */
@RunWith(RobolectricTestRunner.class)
public class ServersTest {
    private final MockWebServer service = new MockWebServer();
    private ControllerActivity activity;

    @After
    public void stopService() throws Exception {
        service.shutdown();
    }

    private static String config(String text) {
        // NO_WRAP keeps each encoded config on one line, so it can't split its CSV row.
        return Base64.encodeToString(text.getBytes(), Base64.NO_WRAP);
    }

    /**
     * Between the *vpn_servers header and the closing * sit four rows. vpn1 and vpn2 are complete.
     * short,row has two fields. vpn3 has a non-numeric score and no config. The fetch test expects
     * two servers saved. vpn1's config uses LF, and vpn2's uses CRLF with no final newline.
     */
    private static final String LIST = "*vpn_servers\r\n"
            + "#HostName,IP,Score,Ping,Speed,CountryLong,CountryShort,NumVpnSessions,Uptime,TotalUsers,"
            + "TotalTraffic,LogType,Operator,Message,OpenVPN_ConfigData_Base64\r\n"
            + "vpn1,192.0.2.1,900,12,5000000,Japan,JP,3,1000,50,123456,2weeks,Op,,"
            + config("client\nproto udp\nremote 192.0.2.1 1195\n") + "\r\n"
            + "short,row\r\n"
            + "vpn3,192.0.2.3,high,9,100,Peru,PE,1,1,1,1,2weeks,Op,,\r\n"
            + "vpn2,192.0.2.2,800,20,1500000,Korea Republic of,KR,1,10,5,99,2weeks,Op,,"
            + config("proto tcp\r\nremote 192.0.2.2 443") + "\r\n"
            + "*\r\n";

    /**
     * Home, then the server list through the server button, fetched from the loopback service; the
     * remove-ads flag is set after the splash has set its own.
     */
    private ServersFragment openServers(boolean removeAds) throws Exception {
        activity = Screens.startAtHome();
        BooleanFlags.setAdsRemoved(removeAds);
        // Replaces the closed-port address Screens.start stored; it must be in place before the
        // click, as opening the list with an empty database starts the fetch.
        Prefs.putString("servers_url", service.url("/api/iphone/").toString());
        Screens.click(activity.getWindow().getDecorView(), R.id.server_button);
        return (ServersFragment) Screens.shown(activity);
    }

    private RecyclerView list() {
        return activity.findViewById(R.id.servers_reyclerview);
    }

    /** Waits for the fetch on OkHttp's thread to hand its result to the main thread. */
    private void awaitFetch() throws Exception {
        SwipeRefreshLayout spinner = activity.findViewById(R.id.swipe_refresh);
        // Up to 100 rounds of 50 ms real sleep, about 5 s, give OkHttp's thread time; each round
        // then idles 100 ms of looper time so the result posted to the main thread runs.
        for (int i = 0; i < 100 && spinner.isRefreshing(); i++) {
            Thread.sleep(50);
            Screens.idle(100);
        }
        assertFalse(spinner.isRefreshing());
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
        assertTrue("the loading dialog was shown, then closed", shadowOf(ShadowDialog.getLatestDialog()).hasBeenDismissed());
    }

    private static Object field(ServersFragment fragment, String name) throws Exception {
        Field field = ServersFragment.class.getDeclaredField(name);
        field.setAccessible(true);
        return field.get(fragment);
    }

    @Test
    public void fetchesParsesSavesAndShowsTheListThenAPickReturnsHome() throws Exception {
        service.enqueue(new MockResponse().setBody(LIST));
        ServersFragment servers = openServers(false);
        awaitFetch();
        assertEquals(1, service.getRequestCount());
        assertNotNull("ads are requested without a subscription", field(servers, "nativeBannerAd"));

        List<Server> saved = DroidoVpnDatabase.getInstance(activity).getServers();
        assertEquals(2, saved.size());
        Server japan = saved.get(0).countryLong.equals("Japan") ? saved.get(0) : saved.get(1);
        // udp and 1195 come from vpn1's proto and remote lines, 12 from its Ping column, and
        // configData holds the decoded config rather than the Base64.
        assertEquals("udp", japan.protocol);
        assertEquals(1195, japan.port);
        assertEquals("12", japan.ping);
        assertTrue(japan.configData.startsWith("client\n"));

        RecyclerView list = list();
        assertEquals(2, list.getAdapter().getItemCount());
        View row = list.getChildAt(0);
        assertEquals("Japan", Screens.text(row, R.id.server_country));
        // The idle below runs the navigation the pick posts; Prefs then hold the picked server's
        // name, address and decoded config.
        row.performClick();
        Screens.idle(0);
        assertEquals(R.id.homeFragment, Screens.at(activity));
        assertEquals("Japan", Screens.text(activity.getWindow().getDecorView(), R.id.sever_name));
        assertEquals("Japan", Prefs.getString("name", ""));
        assertEquals("192.0.2.1", Prefs.getString("ip_address", ""));
        assertEquals(japan.configData, Prefs.getString("configdata", ""));
    }

    @Test
    public void aCachedListIsShownWithoutAFetchAndRefreshFetchesAgain() throws Exception {
        Server cached = new Server();
        cached.countryLong = "Chile";
        cached.ping = "30";
        // The row is saved through the activity of a first start; openServers starts again, and
        // the Chile check shows the saved row outlives that restart.
        DroidoVpnDatabase.getInstance(Screens.start()).saveServers(Arrays.asList(cached));
        // Queued now but answered only by the refresh below; the count stays 0 until then.
        service.enqueue(new MockResponse().setBody(LIST));
        ServersFragment servers = openServers(true);
        // No fetch runs, so there is nothing to wait for; 100 ms lets the cached row reach the
        // list.
        Screens.idle(100);
        assertEquals(0, service.getRequestCount());
        assertEquals("Chile", Screens.text(list().getChildAt(0), R.id.server_country));
        assertNull("no ads with the remove-ads flag", field(servers, "nativeBannerAd"));
        assertNull(field(servers, "interstitialAd"));

        // SwipeRefreshLayout keeps its listener in the private mListener; calling onRefresh acts
        // as a pull without a touch gesture, which setRefreshing(true) would not do.
        Field listener = SwipeRefreshLayout.class.getDeclaredField("mListener");
        listener.setAccessible(true);
        ((SwipeRefreshLayout.OnRefreshListener) listener.get(activity.findViewById(R.id.swipe_refresh))).onRefresh();
        awaitFetch();
        assertEquals(1, service.getRequestCount());
        assertEquals(2, list().getAdapter().getItemCount());
    }

    @Test
    public void aFailedFetchStopsTheSpinnerAndClosesTheDialog() throws Exception {
        // A 500 reply fails the fetch; the spinner and dialog still close, and nothing is listed.
        service.enqueue(new MockResponse().setResponseCode(500));
        openServers(false);
        awaitFetch();
        assertEquals(0, list().getAdapter().getItemCount());

        // NO_RESPONSE takes the request and never answers, so the fetch started by the click below
        // is still open when the screen is left.
        service.enqueue(new MockResponse().setSocketPolicy(SocketPolicy.NO_RESPONSE));
        Screens.nav(activity).navigateUp();
        Screens.idle(0);
        Screens.click(activity.getWindow().getDecorView(), R.id.server_button);
        Screens.nav(activity).navigateUp();
        // About 0.5 s of real time and 1 s of looper time let any late callback of the abandoned
        // fetch run before the check.
        for (int i = 0; i < 10; i++) {
            Thread.sleep(50);
            Screens.idle(100);
        }
        assertEquals("leaving during a fetch cancels it quietly", R.id.homeFragment, Screens.at(activity));

        // With the mock shut down the connection itself is refused, a third kind of failure next
        // to the 500 and the silent socket.
        service.shutdown();
        Screens.nav(activity).navigateUp();
        Screens.idle(0);
        Screens.click(activity.getWindow().getDecorView(), R.id.server_button);
        awaitFetch();
        assertEquals(0, DroidoVpnDatabase.getInstance(activity).getServers().size());
    }

    @Test
    public void savingKeepsStarredServersAndReplacesTheRest() {
        DroidoVpnDatabase database = DroidoVpnDatabase.getInstance(Screens.start());
        Server starred = new Server();
        starred.countryLong = "Starred";
        starred.isStarred = true;
        Server old = new Server();
        old.countryLong = "Old";
        database.saveServers(Arrays.asList(starred, old));
        Server fresh = new Server();
        fresh.countryLong = "Fresh";
        // The second save holds only Fresh: Old is dropped, while Starred is kept and comes first.
        database.saveServers(Arrays.asList(fresh));
        List<Server> servers = database.getServers();
        assertEquals(2, servers.size());
        assertEquals("Starred", servers.get(0).countryLong);
        assertTrue(servers.get(0).isStarred);
        assertEquals("Fresh", servers.get(1).countryLong);
    }
}
