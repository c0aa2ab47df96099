/*
 * Covers the subscription screen and BillingManager: reaching the screen from Home, the billing
 * errors it shows as snackbars, the answers it keeps quiet, and how purchase updates become
 * answers and subscription state. snackbar reads the message and removes its view, so each check
 * sees only what came after the previous one. The numbers in the messages are BillingClient
 * response codes.
 */
package com.dalbedex.ultimateVpn.android;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.android.billingclient.api.BillingClient;
import com.android.billingclient.api.BillingResult;
import com.android.billingclient.api.Purchase;
import com.dalbedex.ultimateVpn.android.manager.billing.BillingManager;
import com.dalbedex.ultimateVpn.android.ui.activity.ControllerActivity;
import com.dalbedex.ultimateVpn.android.ui.fragment.AdSubscriptionFragment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/** The subscription screen on BillingManager. */
@RunWith(RobolectricTestRunner.class)
public class SubscriptionTest {

    /** The text of the snackbar shown, which is then taken off the screen; null without one. */
    private static String snackbar(ControllerActivity activity) {
        // snackbar_text is the message view of a Material Snackbar; its grandparent is the bar.
        TextView text = activity.getWindow().getDecorView().findViewById(R.id.snackbar_text);
        if (text == null) {
            return null;
        }
        View bar = (View) text.getParent().getParent();
        ((ViewGroup) bar.getParent()).removeView(bar);
        return text.getText().toString();
    }

    @Test
    public void subscriptionScreenShowsEachBillingAnswerAndGoesBack() {
        ControllerActivity activity = Screens.startAtHome();
        View root = activity.getWindow().getDecorView();
        Screens.click(root, R.id.premium_button);
        assertEquals(R.id.adSubscriptionFragment, Screens.at(activity));
        assertEquals(activity.getString(R.string.premium_frag_title), Screens.text(root, R.id.appbar_title));
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals(activity.getString(R.string.billing_title), shadowOf(dialog).getTitle());
        assertFalse("billing answered, so its dialog is gone", dialog.isShowing());
        // Code 3 is BILLING_UNAVAILABLE: the billing start that opening the screen triggers fails
        // under Robolectric.
        assertTrue(snackbar(activity).startsWith("Billing error 3"));
        Screens.click(root, R.id.year_sub_button);
        // -1 is SERVICE_DISCONNECTED: buying the yearly plan finds no connected billing service.
        assertTrue(snackbar(activity).startsWith("Billing error -1"));

        Screens.click(root, R.id.appbar_back_button);
        assertEquals(R.id.homeFragment, Screens.at(activity));
    }

    @Test
    public void answersHoldingDoneAreNotShown() {
        ControllerActivity activity = Screens.startAtHome();
        Screens.nav(activity).navigate(R.id.adSubscriptionFragment);
        Screens.idle(0);
        AdSubscriptionFragment screen = (AdSubscriptionFragment) Screens.shown(activity);
        // Takes off the error-3 snackbar from opening, so the checks below see only the answers
        // fed in.
        snackbar(activity);
        screen.onBillingResult("Purchase done");
        Screens.idle(0);
        // An answer containing done shows nothing, so no snackbar is found.
        assertNull(snackbar(activity));
        screen.onBillingResult("Purchase pending");
        Screens.idle(0);
        assertEquals("Purchase pending", snackbar(activity));
    }

    private static Purchase purchase(String sku, int state) throws Exception {
        // Purchase reads purchaseState 4 as pending and 0 as purchased.
        return new Purchase("{\"productId\":\"" + sku + "\",\"purchaseState\":" + state
                + ",\"purchaseToken\":\"t\",\"acknowledged\":true}", "");
    }

    @Test
    public void purchaseUpdatesDecideSubscriptionsAndTheirAnswer() throws Exception {
        ControllerActivity activity = Screens.start();
        List<String> answers = new ArrayList<>();
        BillingManager manager = new BillingManager(activity);
        // Answers collect in order, so indexes 0 to 2 match the three updates below.
        manager.setBillingListener(answers::add);
        BillingResult ok = BillingResult.newBuilder().setResponseCode(BillingClient.BillingResponseCode.OK).build();

        manager.onPurchasesUpdated(ok, Arrays.asList(purchase("sub.remove.ads.year.months", 4)));
        assertEquals("Purchase pending", answers.get(0));
        assertFalse(manager.isSubscribed("sub.remove.ads.year.months"));

        manager.onPurchasesUpdated(ok, Arrays.asList(purchase("sub.remove.ads.year.months", 0)));
        assertEquals("Purchase done", answers.get(1));
        assertTrue(manager.isSubscribed("sub.remove.ads.year.months"));
        // Being subscribed is kept per product id, so the other id is still false.
        assertFalse(manager.isSubscribed("sub.remove.ads"));

        manager.onPurchasesUpdated(BillingResult.newBuilder()
                .setResponseCode(BillingClient.BillingResponseCode.USER_CANCELED).build(), null);
        // A cancel comes with a null list and code 1, USER_CANCELED, which the answer names.
        assertTrue(answers.get(2), answers.get(2).contains("error 1"));
    }
}
