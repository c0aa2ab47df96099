/*
 * Click handler that dismisses the dialog it was built with; HomeFragment attaches it to the exit
 * dialog's cancel button, so the activity stays open.
 */
package com.dalbedex.ultimateVpn.android.ui.fragment;

import android.app.Dialog;
import android.view.View;

final class ExitDialogDismissListener implements View.OnClickListener {

    final Dialog dialog;

    ExitDialogDismissListener(Dialog dialog) {
        this.dialog = dialog;
    }

    public final void onClick(View it) {
        this.dialog.dismiss();
    }
}
