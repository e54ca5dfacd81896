/*
 * Shows a message in an alert whose single OK button only dismisses it.
 */
package com.lanvavel.mistinguette.tools.global;

import android.app.AlertDialog;
import android.content.Context;

public class GlobalDialog {

    public static void showMessage(Context context, String message) {
        new AlertDialog.Builder(context)
                .setMessage(message)
                .setPositiveButton(android.R.string.ok, null)
                .show();
    }
}
