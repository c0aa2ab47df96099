/*
 * Click handler that dismisses the dialog it was built with; HomeFragment attaches it to the
 * disconnect dialog's cancel button.
 */
package com.dalbedex.ultimateVpn.android.ui.fragment;

import android.app.Dialog;
import android.view.View;

final class DisconnectDialogDismissListener implements View.OnClickListener {
    final Dialog dialog;

    DisconnectDialogDismissListener(Dialog dialog) {
        this.dialog = dialog;
    }

    public final void onClick(View it) {
        this.dialog.dismiss();
    }
}
