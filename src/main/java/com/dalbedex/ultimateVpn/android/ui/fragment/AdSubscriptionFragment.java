/*
 * Screen offering four purchase options. When its view is created it sets the toolbar title, shows
 * a non-cancellable billing dialog, creates a BillingManager with this fragment as listener and
 * starts its connection. It then wires four buttons to launchPurchase with codes 0 to 3.
 * BillingManager reports back through onBillingResult, which shows any message not containing
 * "done" and then dismisses the dialog. The context from onAttach is needed for dialogs and
 * messages; where it is null the code throws an UninitializedPropertyAccessException. Views are
 * looked up through a per-id cache that onDestroyView clears.
 */
package com.dalbedex.ultimateVpn.android.ui.fragment;

import android.app.AlertDialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.navigation.fragment.FragmentKt;

import com.dalbedex.ultimateVpn.android.R;
import com.dalbedex.ultimateVpn.android.ViewIds;
import com.dalbedex.ultimateVpn.android.manager.billing.BillingManager;
import com.dalbedex.ultimateVpn.android.utils.MessageHelper;

import java.util.HashMap;

import kotlin.jvm.internal.Intrinsics;
import kotlin.text.StringsKt;

public final class AdSubscriptionFragment extends Fragment implements BillingManager.BillingListener {

    /**
     * Set by showBillingDialog and dismissed by onBillingResult; null until the first view is
     * created.
     */
    private AlertDialog dialog;

    /**
     * Null until onViewCreated, which handlePurchase checks before launching.
     */
    private BillingManager billingManager;

    /**
     * Stored by onAttach and read when building dialogs and messages.
     */
    private Context context;

    /**
     * Maps an Integer view id to the View found for it; created on the first findViewCached call.
     */
    private HashMap viewCache;

    public AdSubscriptionFragment() {
        super(R.layout.fragment_ad_subscription);
    }

    /**
     * Static entry used by the button listeners; passes the option code unchanged to
     * handlePurchase.
     */
    public static final void selectOption(AdSubscriptionFragment fragment, int option) {
        fragment.handlePurchase(option);
    }

    /**
     * Before onViewCreated creates the billing manager this does nothing. An exception from
     * launchPurchase is shown to the user, and an UninitializedPropertyAccessException is thrown
     * if onAttach has not yet stored a context.
     */
    private final void handlePurchase(int option) {
        try {
            if (this.billingManager != null) {
                this.billingManager.launchPurchase(option);
            }
        } catch (Exception e) {
            // The stack trace is printed and the exception text shown as an error, so a failed
            // launch is reported to the user rather than rethrown, provided a context is stored.
            e.printStackTrace();
            Context mContext = this.context;
            if (mContext != null) {
                MessageHelper.showError(mContext, e.toString());
                return;
            }
            Intrinsics.throwUninitializedPropertyAccessException("mContext");
            return;
        }
    }

    private final void setupToolbar() {
        TextView toolbarTitle = (TextView) this.findViewCached(ViewIds.appbar_title);
        // Throws NullPointerException if the title view is not found, for example while getView()
        // is still null.
        Intrinsics.checkNotNullExpressionValue(toolbarTitle, "appbar_title");
        toolbarTitle.setText(this.getResources().getString(R.string.premium_frag_title));
        ((ImageView) this.findViewCached(ViewIds.appbar_back_button)).setOnClickListener(
                new BackButtonListener());
    }

    /**
     * The dialog cannot be cancelled by the user, so it stays up until onBillingResult dismisses
     * it.
     */
    private final void showBillingDialog() {
        Context mContext = this.context;
        if (mContext != null) {
            // Built each time the view is created, replacing any dialog reference kept from an
            // earlier view.
            dialog = (new AlertDialog.Builder(mContext)
                    .setTitle(getString(R.string.billing_title))
                    .setMessage(getString(R.string.billing_desp))
                    .setCancelable(false)).create();
            dialog.show();
        } else {
            Intrinsics.throwUninitializedPropertyAccessException("mContext");
        }
    }

    public void clearViewCache() {
        if (this.viewCache != null) {
            this.viewCache.clear();
        }
    }

    /**
     * Lazily builds an id-to-view cache. When getView() returns null, this returns null and caches
     * nothing. A null from findViewById is stored, but since get then returns null, the next call
     * looks the id up again.
     */
    public View findViewCached(int id) {
        if (this.viewCache == null) {
            this.viewCache = new HashMap<>();
        }
        // The int id is boxed to an Integer key, matching the put below.
        View view = (View) this.viewCache.get(id);
        if (view == null) {
            View rootView = this.getView();
            if (rootView == null) {
                return null;
            } else {
                view = rootView.findViewById(id);
                this.viewCache.put(id, view);
                return view;
            }
        } else {
            return view;
        }
    }

    /**
     * Order matters: the billing dialog is shown before BillingManager exists, and the listener is
     * set before startConnection so any update it triggers has a receiver.
     */
    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        Intrinsics.checkNotNullParameter(view, "view");
        super.onViewCreated(view, savedInstanceState);
        this.setupToolbar();
        this.showBillingDialog();
        // Recreated on every onViewCreated, replacing the previous manager reference.
        this.billingManager = new BillingManager(this.getActivity());
        this.billingManager.setBillingListener(this);
        this.billingManager.startConnection();
        ((Button) this.findViewCached(ViewIds.month_sub_button))
                .setOnClickListener(new MonthSubListener());
        ((Button) this.findViewCached(ViewIds.six_month_sub_button))
                .setOnClickListener(new SixMonthSubListener());
        ((Button) this.findViewCached(ViewIds.year_sub_button))
                .setOnClickListener(new YearSubListener());
        ((Button) this.findViewCached(ViewIds.inapp_button))
                .setOnClickListener(new InappListener());
    }

    @Override
    public void onBillingResult(String message) {
        // Case-sensitive check: a message such as "Purchase done" is not shown, while "Done" or
        // any other text is shown in the subs_frag_parent layout.
        if (!StringsKt.contains(message, "done", false)) {
            Context mContext = this.context;
            if (mContext != null) {
                RelativeLayout parent = (RelativeLayout) this.findViewCached(ViewIds.subs_frag_parent);
                Intrinsics.checkNotNullExpressionValue(parent, "subs_frag_parent");
                Intrinsics.checkNotNull(message);
                MessageHelper.showMessage(mContext, parent, message);
            } else {
                Intrinsics.throwUninitializedPropertyAccessException("mContext");
            }
        }
        // Runs whether or not a message was shown, so any result closes the billing dialog.
        if (this.dialog != null) {
            this.dialog.dismiss();
        }
    }

    class BackButtonListener implements View.OnClickListener {
        @Override
        public final void onClick(View it) {
            // navigateUp returns to the previous destination in the navigation graph.
            FragmentKt.findNavController(AdSubscriptionFragment.this).navigateUp();
        }
    }

    /**
     * The listeners for month_sub_button, six_month_sub_button, year_sub_button and inapp_button
     * pass codes 0, 1, 2 and 3 respectively.
     */
    class MonthSubListener implements View.OnClickListener {
        @Override
        public final void onClick(View it) {

            AdSubscriptionFragment.selectOption(AdSubscriptionFragment.this, 0);
        }
    }

    class SixMonthSubListener implements View.OnClickListener {
        @Override
        public final void onClick(View it) {
            AdSubscriptionFragment.selectOption(AdSubscriptionFragment.this, 1);
        }
    }

    class YearSubListener implements View.OnClickListener {
        @Override
        public final void onClick(View it) {

            AdSubscriptionFragment.selectOption(AdSubscriptionFragment.this, 2);
        }
    }

    class InappListener implements View.OnClickListener {
        @Override
        public final void onClick(View it) {
            AdSubscriptionFragment.selectOption(AdSubscriptionFragment.this, 3);
        }
    }

    @Override
    public void onAttach(Context context) {
        Intrinsics.checkNotNullParameter(context, "context");
        super.onAttach(context);
        // Kept for dialogs and messages. showBillingDialog and onBillingResult throw if it is
        // still null, and so does handlePurchase when a launch fails.
        this.context = context;
    }

    /**
     * Clearing after the superclass call makes findViewCached query getView() again instead of returning
     * views cached earlier.
     */
    @Override
    public void onDestroyView() {
        super.onDestroyView();
        this.clearViewCache();
    }
}
