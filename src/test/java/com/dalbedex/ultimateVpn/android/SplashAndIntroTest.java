/*
 * Checks how the splash times its wait and chooses between the intro and Home, how the intro's
 * slides move and record their end, and how billing answers leave the remove-ads flag. Each test
 * starts fresh through Screens.start, so the firsttime preference decides the route: without it
 * the splash opens the intro, with it Home.
 */
package com.dalbedex.ultimateVpn.android;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import android.view.View;

import com.dalbedex.ultimateVpn.android.data.BooleanFlags;
import com.dalbedex.ultimateVpn.android.manager.billing.BillingManager;
import com.dalbedex.ultimateVpn.android.ui.activity.ControllerActivity;
import com.dalbedex.ultimateVpn.android.ui.fragment.SplashFragment;
import com.pixplicity.easyprefs.library.Prefs;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.lang.reflect.Field;

/** The splash screen and the intro slides. */
@RunWith(RobolectricTestRunner.class)
public class SplashAndIntroTest {

    @Test
    public void splashWaitsForBillingThenOpensTheIntroOnAFirstRun() {
        BooleanFlags.setAdsRemoved(true);
        ControllerActivity activity = Screens.start();
        // At 900 ms the splash still shows; 1100 ms later, 2000 in total, the first intro slide
        // does.
        Screens.idle(900);
        assertEquals(R.id.splashFragment, Screens.at(activity));
        Screens.idle(1100);
        assertEquals(R.id.firstFragment, Screens.at(activity));
        assertFalse("billing is unavailable here: no subscription", BooleanFlags.isAdsRemoved());
    }

    @Test
    public void splashOpensHomeOnceTheIntroWasFinished() {
        ControllerActivity activity = Screens.startAtHome();
        assertEquals(R.id.homeFragment, Screens.at(activity));
    }

    @Test
    public void introGoesForwardAndBackThenStoresItsEnd() {
        ControllerActivity activity = Screens.start();
        Screens.idle(2000);
        View root = activity.getWindow().getDecorView();
        Screens.click(root, R.id.firstSlideNextButton);
        assertEquals(R.id.secondFragment, Screens.at(activity));
        Screens.click(root, R.id.secondSlideBackButton);
        assertEquals(R.id.firstFragment, Screens.at(activity));
        Screens.click(root, R.id.firstSlideNextButton);
        Screens.click(root, R.id.secondSlideNextButton);
        assertEquals(R.id.thirdFragment, Screens.at(activity));
        // Reaching the last slide stores nothing yet; Done below writes firsttime.
        assertFalse(Prefs.contains("firsttime"));
        Screens.click(root, R.id.thirdSlideDoneButton);
        assertEquals("firsttime", Prefs.getString("firsttime", ""));
        assertEquals(R.id.homeFragment, Screens.at(activity));
        // The back stack also holds the graph itself, so one entry remains: Done left Home alone,
        // without the splash and slides under it.
        assertEquals(1, Screens.nav(activity).getBackStack().size() - 1);
    }

    /** The billing answers that the store gives elsewhere, handed to the splash directly. */
    @Test
    public void billingResultsClearTheRemoveAdsFlagWithoutASubscription() throws Exception {
        // A success text and a billing error in turn; with a fresh manager holding no
        // subscription, each ends on the intro with the flag false.
        for (String result : new String[] {"done", "Billing error 3: unavailable"}) {
            BooleanFlags.setAdsRemoved(true);
            ControllerActivity activity = Screens.start();
            SplashFragment splash = (SplashFragment) Screens.shown(activity);
            Field manager = SplashFragment.class.getDeclaredField("billingManager");
            manager.setAccessible(true);
            manager.set(splash, new BillingManager(activity));
            splash.onBillingResult(result);
            // Runs the navigation the answer posts.
            Screens.idle(0);
            assertFalse(result, BooleanFlags.isAdsRemoved());
            assertEquals(result, R.id.firstFragment, Screens.at(activity));
        }
    }
}
