/*
 * Thin wrappers that show a message at once: a short toast for plain messages, a long toast for
 * errors, and a long snackbar attached through a view, which must be in a shown hierarchy.
 */
package com.dalbedex.ultimateVpn.android.utils;

import android.content.Context;
import android.view.View;
import android.widget.Toast;

import com.google.android.material.snackbar.Snackbar;

/**
 * Short messages to the user: a toast, or a snackbar on a given view.
 */
public final class MessageHelper {
    private MessageHelper() {
    }

    public static void showMessage(Context context, String message) {
        Toast.makeText(context, message, Toast.LENGTH_SHORT).show();
    }

    public static void showMessage(Context context, View view, String message) {
        Snackbar.make(view, message, Snackbar.LENGTH_LONG).show();
    }

    public static void showError(Context context, String message) {
        Toast.makeText(context, message, Toast.LENGTH_LONG).show();
    }
}
