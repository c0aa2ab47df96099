/*
 * Dialog fragment that inflates the about layout, makes its dialog window background transparent
 * and dismisses itself when the close button is pressed. The inflated view is kept in a field and
 * returned to the fragment framework.
 */
package com.dalbedex.ultimateVpn.android.ui.fragment;

import android.app.Dialog;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.ImageButton;

import androidx.fragment.app.DialogFragment;

import com.dalbedex.ultimateVpn.android.R;
import com.dalbedex.ultimateVpn.android.ViewIds;

import java.util.HashMap;

import kotlin.jvm.internal.Intrinsics;

public final class AboutFragment extends DialogFragment {

    private View view;

    private HashMap viewCache;

    public void clearViewCache() {
        HashMap hashMap = this.viewCache;
        if (hashMap != null) {
            hashMap.clear();
            return;
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        Intrinsics.checkNotNullParameter(inflater, "inflater");
        // attachToRoot is false because the fragment framework attaches the returned view itself.
        View inflate = inflater.inflate(R.layout.fragment_about, container, false);
        Intrinsics.checkNotNullExpressionValue(inflate, "inflater.inflate(R.layou…_about, container, false)");
        this.view = inflate;
        // getDialog returns null when the fragment is not shown as a dialog, and the window
        // styling is then skipped.
        Dialog dialog = this.getDialog();
        if (dialog != null) {
            Window dWindow = dialog.getWindow();
            if (dWindow != null) {
                // Transparent dialog background
                dWindow.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            }
        }
        ((ImageButton) this.view.findViewById(ViewIds.about_close_button)).setOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(View v) {
                // dismiss closes the dialog and removes this fragment.
                AboutFragment.this.dismiss();
            }
        });
        return this.view;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        this.clearViewCache();
    }
}
