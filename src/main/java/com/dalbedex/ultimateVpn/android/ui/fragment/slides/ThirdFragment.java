/*
 * Shows the last slide; its done button writes the "firsttime" preference and goes to the home
 * screen. SplashFragment.navigateOnStart reads that same key and value, so on later launches it
 * routes to home instead of the first slide. Views are cached by id in a map that onDestroyView
 * empties.
 */
package com.dalbedex.ultimateVpn.android.ui.fragment.slides;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;

import androidx.fragment.app.Fragment;
import androidx.navigation.fragment.FragmentKt;

import com.dalbedex.ultimateVpn.android.R;
import com.dalbedex.ultimateVpn.android.ViewIds;

import com.pixplicity.easyprefs.library.Prefs;

import java.util.HashMap;

public final class ThirdFragment extends Fragment {


    public ThirdFragment() {
        super(R.layout.fragment_third);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view,savedInstanceState);
        ((Button)this.findCachedViewById(ViewIds.thirdSlideDoneButton)).setOnClickListener(new View.OnClickListener() {
            public final void onClick(View it) {
                // Key and value both equal "firsttime"; SplashFragment compares the value with
                // areEqual, so any other value here would make it take neither route.
                Prefs.putString("firsttime","firsttime");
                FragmentKt.findNavController(ThirdFragment.this).navigate(R.id.action_thirdFragment_to_homeFragment);
            }
        });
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

    /**
     * Finds views under getView() and keeps them by id. Returns null when it is null and caches
     * nothing. A null findViewById result is stored but still misses, so the search repeats.
     */
    public View findCachedViewById(int id) {
        if (this.viewCache == null) {
            this.viewCache = new HashMap<Integer,View>();
        }

        View view = (View)this.viewCache.get(id);
        if (view == null) {
            View rootView = this.getView();
            // Before the view is created or after it is destroyed getView() is null, so nothing is
            // cached and the caller gets null.
            if (rootView == null) {
                return null;
            }

            view = rootView.findViewById(id);
            this.viewCache.put(id, view);
        }

        return view;
    }

    private HashMap viewCache;
}
