/*
 * A dialog fragment whose view comes from fragment_rate. Both buttons end in dismiss. The rate
 * button first starts a view intent for this app's store listing, using the package name as the
 * listing id.
 */
package com.dalbedex.ultimateVpn.android.ui.fragment;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.DialogFragment;

import com.dalbedex.ultimateVpn.android.R;

/**
 * Dialog asking for a rating: its rate button opens the app's store page (in the browser without a
 * store app), its close button dismisses it.
 */
public final class RateUsFragment extends DialogFragment {

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_rate, container, false);
        // getDialog is null when the fragment is shown embedded rather than as a dialog. The
        // transparent window background is therefore set only for a real dialog window, so only
        // the layout's own background shows.
        if (getDialog() != null && getDialog().getWindow() != null) {
            getDialog().getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        }
        view.findViewById(R.id.rate_button).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String id = requireContext().getPackageName();
                try {
                    startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + id)));
                } catch (ActivityNotFoundException e) {
                    startActivity(new Intent(Intent.ACTION_VIEW,
                            Uri.parse("https://play.google.com/store/apps/details?id=" + id)));
                }
                // Runs after either start, so the dialog closes whether the store app or the web
                // page opened.
                dismiss();
            }
        });
        view.findViewById(R.id.rate_close_button).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        return view;
    }
}
