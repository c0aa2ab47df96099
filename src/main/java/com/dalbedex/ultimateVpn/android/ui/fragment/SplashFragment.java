/*
 * Shows the splash layout, then about 1000 ms later builds a BillingManager for the host activity,
 * registers itself as listener and starts the connection. onBillingResult turns the billing text
 * into two BooleanFlags values and then calls navigateOnStart, which picks the next screen from
 * the "firsttime" preference. onBillingResult reads billingManager, which is assigned inside the
 * delayed task before the listener is registered.
 */
package com.dalbedex.ultimateVpn.android.ui.fragment;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.View;

import androidx.fragment.app.Fragment;
import androidx.navigation.fragment.FragmentKt;

import java.util.HashMap;

import com.dalbedex.ultimateVpn.android.R;
import com.dalbedex.ultimateVpn.android.manager.billing.BillingManager;
import com.dalbedex.ultimateVpn.android.data.BooleanFlags;

import com.pixplicity.easyprefs.library.Prefs;

import kotlin.jvm.internal.Intrinsics;
import kotlin.text.StringsKt;

public final class SplashFragment extends Fragment implements BillingManager.BillingListener  {

    private BillingManager billingManager;

    public SplashFragment() {
        super(R.layout.fragment_splash);
    }

    @Override
    public void onViewCreated(View view,Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // The task below runs about 1000 ms after onViewCreated, on this thread's looper.
        Handler handler = new Handler( Looper.myLooper());
        handler.postDelayed(new Runnable() {
            @Override
            public final void run() {
                SplashFragment splashFragment = SplashFragment.this;
                // getActivity() is read when the task runs, not when it is posted.
                splashFragment.billingManager = new BillingManager(splashFragment.getActivity());
                billingManager.setBillingListener(SplashFragment.this);
                billingManager.startConnection();
            }
        }, 1000);

    }

    @Override
    public void onBillingResult(String billingResult) {
        boolean removeAds =false;
        // The match is case-sensitive because ignoreCase is false, and removeAds becomes true if
        // any of the four subscription ids is reported subscribed; for example, "purchase done"
        // with only "sub.remove.ads.six.months" active gives removeAds true.
        if (StringsKt.contains(billingResult,"done",false)){
            BooleanFlags.Companion.applyFlag(true);
            if (billingManager.isSubscribed("sub.remove.ads") || billingManager.isSubscribed("sub.remove.ads.three.months")|| billingManager.isSubscribed("sub.remove.ads.six.months")|| billingManager.isSubscribed("sub.remove.ads.year.months")){
                removeAds =true;
            }
        }
        else {
            // Any result without "done" sets the flag false and leaves ads not removed.
            removeAds =false;
            BooleanFlags.Companion.applyFlag(false);
        }
        BooleanFlags.Companion.setAdsRemoved(removeAds);

        // Navigation happens only after both flags are stored, in either branch.
        navigateOnStart();
    }



    /**
     * The "firsttime" key and value checked here are the same pair ThirdFragment passes to Prefs.putString. If
     * Prefs.contains passes but the value check fails, neither route is taken.
     */
    private final void navigateOnStart() {
        if (Prefs.contains("firsttime")){
            if (Intrinsics.areEqual(Prefs.getString("firsttime",""),"firsttime")){
                FragmentKt.findNavController(this).navigate(R.id.action_splashFragment_to_homeFragment);
            }
        }else{
            // ThirdFragment has not stored the key yet, so navigation goes to the first slide.
            FragmentKt.findNavController(this).navigate(R.id.action_splashFragment_to_firstFragment);
        }
    }


    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
    }



    @Override
    public void onDestroyView() {
        super.onDestroyView();
        this.clearViewCache();
    }

    public void clearViewCache() {
        HashMap cache = this.viewCache;
        if (cache != null) {
            cache.clear();
        }
    }

    private HashMap viewCache;
}
