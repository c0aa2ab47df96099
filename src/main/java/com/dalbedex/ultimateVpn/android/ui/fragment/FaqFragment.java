/*
 * Has no code of its own: the layout passed to the Fragment constructor supplies its whole view.
 */
package com.dalbedex.ultimateVpn.android.ui.fragment;

import androidx.fragment.app.Fragment;

import com.dalbedex.ultimateVpn.android.R;

/**
 * Questions and answers about using the app; the drawer's FAQ item opens it.
 */
public final class FaqFragment extends Fragment {
    public FaqFragment() {
        super(R.layout.fragment_faq);
    }
}
