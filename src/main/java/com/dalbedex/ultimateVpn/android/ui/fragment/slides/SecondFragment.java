package com.dalbedex.ultimateVpn.android.ui.fragment.slides;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;

import androidx.fragment.app.Fragment;
import androidx.navigation.fragment.FragmentKt;

import com.dalbedex.ultimateVpn.android.R;
import com.dalbedex.ultimateVpn.android.ViewIds;

import java.util.HashMap;

/**
 * Second intro slide, with a next button and a back button.
 */
public final class SecondFragment extends Fragment {

    public SecondFragment() {
        super(R.layout.fragment_second);
    }


    @Override
    public void onViewCreated(View view,Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        ((Button) this.findCachedViewById(ViewIds.secondSlideNextButton)).setOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(View view) {
                FragmentKt.findNavController(SecondFragment.this).navigate(R.id.action_secondFragment_to_thirdFragment);
            }
        });
        ((Button) this.findCachedViewById(ViewIds.secondSlideBackButton)).setOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(View view) {
                // The back button calls navigateUp() on the navigation controller instead of following a
                // named action.
                FragmentKt.findNavController(SecondFragment.this).navigateUp();
            }
        });
    }


    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // The cache is emptied so later lookups search the current root view again.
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
