package com.dalbedex.ultimateVpn.android.ui.fragment;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.View;

import androidx.fragment.app.Fragment;

import java.util.HashMap;

import com.dalbedex.ultimateVpn.android.R;
import com.dalbedex.ultimateVpn.android.manager.billing.BillingManager;
import com.dalbedex.ultimateVpn.android.data.BooleanFlags;

import j.c.a.a.a;

import n.x.d.i_2;

/**
 * Splash screen. It opens a billing connection, stores the subscription result, then opens either
 * the home screen or the first intro slide.
 */
public final class SplashFragment extends Fragment implements BillingManager.BillingListener  {

    private BillingManager billingManager;

    public SplashFragment() {
        super(R.layout.fragment_splash);
    }

    @Override
    public void Q0(View view,Bundle savedInstanceState) {
        super.Q0(view, savedInstanceState);

        // The task below runs about 1000 ms after Q0, on this thread's looper.
        Handler handler = new Handler( Looper.myLooper());
        handler.postDelayed(new Runnable() {
            @Override
            public final void run() {
                SplashFragment splashFragment = SplashFragment.this;
                // billingManager stays null until the delayed task runs. onBillingResult depends
                // on it being set by then.
                splashFragment.billingManager = new BillingManager(splashFragment.n());
                // The listener is registered before startConnection, so any result the connection
                // reports already has a receiver.
                billingManager.setBillingListener(SplashFragment.this);
                billingManager.startConnection();
            }
        }, 1000);

    }

    @Override
    public void onBillingResult(String billingResult) {
        boolean removeAds =false;
        // Subscriptions are checked only when the test against "done" passes. Every other result,
        // including "error", goes to the else branch.
        if (n.c0.g.m(billingResult,"done",false,2,null)){
            BooleanFlags.Companion.applyFlag(true);
            // Any one of these four product ids is enough to set removeAds.
            if (billingManager.isSubscribed("sub.remove.ads") || billingManager.isSubscribed("sub.remove.ads.three.months")|| billingManager.isSubscribed("sub.remove.ads.six.months")|| billingManager.isSubscribed("sub.remove.ads.year.months")){
                removeAds =true;
            }
        }
        else {
            n.c0.g.m(billingResult,"error",false,2,null);
            removeAds =false;
            BooleanFlags.Companion.applyFlag(false);
        }
        // This runs for every result, so the stored flag is always replaced. It is false unless a
        // listed subscription was found.
        BooleanFlags.Companion.setFlag(removeAds);

        // This is the only route off the splash, so nothing navigates until a billing result
        // arrives.
        navigateOnStart();
    }



    /**
     * The "firsttime" key and value checked here are the same pair ThirdFragment passes to a.f. If
     * a.b passes but the value check fails, neither route is taken.
     */
    private final void navigateOnStart() {
        if (a.b("firsttime")){
            if (i_2.a(a.d("firsttime",""),"firsttime")){
                androidx.navigation.fragment.a.a(this).o(R.id.action_splashFragment_to_homeFragment);
            }
        }else{
            androidx.navigation.fragment.a.a(this).o(R.id.action_splashFragment_to_firstFragment);
        }
    }


    @Override
    public void o0(Context context) {
        super.o0(context);
    }



    @Override
    public void y0() {
        super.y0();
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
