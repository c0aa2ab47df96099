/*
 * Wraps one BillingClient built on the activity and reports every outcome to a single listener as
 * text. startConnection must come first: when setup succeeds, the current subscription purchases
 * are queried and kept, and "done" is sent. isSubscribed answers from that kept list.
 * launchPurchase looks up one product and opens the purchase flow, and onPurchasesUpdated appends
 * bought purchases and acknowledges them. The listener must be set before any callback arrives,
 * because every path calls it without a null check.
 */
package com.dalbedex.ultimateVpn.android.manager.billing;

import android.app.Activity;

import com.android.billingclient.api.AcknowledgePurchaseParams;
import com.android.billingclient.api.AcknowledgePurchaseResponseListener;
import com.android.billingclient.api.BillingClient;
import com.android.billingclient.api.BillingClientStateListener;
import com.android.billingclient.api.BillingFlowParams;
import com.android.billingclient.api.BillingResult;
import com.android.billingclient.api.Purchase;
import com.android.billingclient.api.PurchasesResponseListener;
import com.android.billingclient.api.PurchasesUpdatedListener;
import com.android.billingclient.api.SkuDetails;
import com.android.billingclient.api.SkuDetailsParams;
import com.android.billingclient.api.SkuDetailsResponseListener;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * The remove-ads subscriptions on Play Billing. Every answer goes to the listener as one text: "done"
 * when billing is ready or a purchase completed, else a text holding "error".
 */
public class BillingManager implements BillingClientStateListener, PurchasesUpdatedListener {

    public interface BillingListener {
        void onBillingResult(String billingResult);
    }

    /**
     * The products of the options that launchPurchase takes: month, six months, year, three months.
     */
    private static final String[] SUBSCRIPTIONS = {"sub.remove.ads", "sub.remove.ads.six.months",
            "sub.remove.ads.year.months", "sub.remove.ads.three.months"};

    private final Activity activity;
    private final BillingClient billingClient;
    private BillingListener listener;
    /**
     * Starts empty, is replaced by a copy of the query result after setup, and grows with each
     * bought purchase. Until setup's query returns, isSubscribed answers false.
     */
    private List<Purchase> purchases = new ArrayList<>();

    public BillingManager(Activity activity) {
        this.activity = activity;
        // setListener routes purchase results from the flow to onPurchasesUpdated on this object.
        billingClient = BillingClient.newBuilder(activity).enablePendingPurchases().setListener(this).build();
    }

    public void setBillingListener(BillingListener listener) {
        this.listener = listener;
    }

    public void startConnection() {
        billingClient.startConnection(this);
    }

    @Override
    public void onBillingSetupFinished(BillingResult result) {
        // A failed setup reports its code and skips the purchase query, so the kept list stays as
        // it was.
        if (result.getResponseCode() != BillingClient.BillingResponseCode.OK) {
            listener.onBillingResult(errorText(result));
            return;
        }
        billingClient.queryPurchasesAsync(BillingClient.SkuType.SUBS, new PurchasesResponseListener() {
            @Override
            public void onQueryPurchasesResponse(BillingResult queryResult, List<Purchase> list) {
                if (queryResult.getResponseCode() != BillingClient.BillingResponseCode.OK) {
                    listener.onBillingResult(errorText(queryResult));
                    return;
                }
                purchases = new ArrayList<>(list);
                listener.onBillingResult("done");
            }
        });
    }

    @Override
    public void onBillingServiceDisconnected() {
        // The disconnect is only reported; nothing here reconnects the client.
        listener.onBillingResult("Billing error: the billing service disconnected");
    }

    /**
     * True when the queried subscriptions hold a bought purchase of the product.
     */
    public boolean isSubscribed(String productId) {
        // Pending purchases never count. Example: a PURCHASED purchase whose skus hold
        // sub.remove.ads makes isSubscribed("sub.remove.ads") true, while isSubscribed of the year
        // product stays false.
        for (Purchase purchase : purchases) {
            if (purchase.getPurchaseState() == Purchase.PurchaseState.PURCHASED
                    && purchase.getSkus().contains(productId)) {
                return true;
            }
        }
        return false;
    }

    /**
     * Looks the option's product up, then opens Play's purchase flow for it.
     */
    public void launchPurchase(int option) {
        // option indexes SUBSCRIPTIONS, so only 0 to 3 are valid; any other value throws
        // ArrayIndexOutOfBoundsException before a query is sent.
        SkuDetailsParams params = SkuDetailsParams.newBuilder()
                .setSkusList(Collections.singletonList(SUBSCRIPTIONS[option]))
                .setType(BillingClient.SkuType.SUBS).build();
        billingClient.querySkuDetailsAsync(params, new SkuDetailsResponseListener() {
            @Override
            public void onSkuDetailsResponse(BillingResult result, List<SkuDetails> details) {
                if (result.getResponseCode() != BillingClient.BillingResponseCode.OK) {
                    listener.onBillingResult(errorText(result));
                } else if (details == null || details.isEmpty()) {
                    // An OK answer with no details means the product is not offered to this app,
                    // so the error names the product id.
                    listener.onBillingResult("Billing error: " + SUBSCRIPTIONS[option] + " is not offered");
                } else {
                    // Only the first detail is used, because the query asked for exactly one
                    // product. A flow that opens sends nothing here; its outcome comes back
                    // through onPurchasesUpdated.
                    BillingResult flow = billingClient.launchBillingFlow(activity,
                            BillingFlowParams.newBuilder().setSkuDetails(details.get(0)).build());
                    if (flow.getResponseCode() != BillingClient.BillingResponseCode.OK) {
                        listener.onBillingResult(errorText(flow));
                    }
                }
            }
        });
    }

    /**
     * Bought subscriptions are acknowledged, as Play refunds those that are not; "done" only when one was
     * bought, as a pending one may still fail.
     */
    @Override
    public void onPurchasesUpdated(BillingResult result, List<Purchase> list) {
        // A user cancel also arrives as a non-OK code, so it is reported as an error text too.
        if (result.getResponseCode() != BillingClient.BillingResponseCode.OK || list == null) {
            listener.onBillingResult(errorText(result));
            return;
        }
        boolean bought = false;
        for (Purchase purchase : list) {
            if (purchase.getPurchaseState() == Purchase.PurchaseState.PURCHASED) {
                bought = true;
                purchases.add(purchase);
                if (!purchase.isAcknowledged()) {
                    billingClient.acknowledgePurchase(AcknowledgePurchaseParams.newBuilder()
                            .setPurchaseToken(purchase.getPurchaseToken()).build(), new AcknowledgePurchaseResponseListener() {
                        @Override
                        public void onAcknowledgePurchaseResponse(BillingResult acknowledged) {
                        }
                    });
                }
            }
        }
        // Sends "Purchase done" if any item was bought, else "Purchase pending"; both differ from
        // the plain "done" sent after setup.
        listener.onBillingResult(bought ? "Purchase done" : "Purchase pending");
    }

    private static String errorText(BillingResult result) {
        // Gives "Billing error <code>: <debug message>", with the library's numeric response code.
        return "Billing error " + result.getResponseCode() + ": " + result.getDebugMessage();
    }
}
