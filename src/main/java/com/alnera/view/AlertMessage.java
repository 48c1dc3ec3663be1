/*
 * Two one-button alert helpers, each built with AlertDialog.Builder and shown at once. showMessage
 * only dismisses. showMessage_closeActivity cannot be cancelled, so the user must press OK, which
 * also finishes the given activity.
 */
package com.alnera.view;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;

public class AlertMessage {

    /**
     * con must be able to show a dialog window, such as an activity. The dialog returned by show
     * is not kept.
     */
    public static void showMessage(Context con, String title, String msg) {
        new AlertDialog.Builder(con)
                .setTitle(title)
                .setMessage(msg)
                .setPositiveButton(android.R.string.ok, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                    }
                })
                .show();
    }

    /**
     * OK closes the given activity.
     */
    public static void showMessage_closeActivity(Context con, final Activity activity, String title, String msg) {
        new AlertDialog.Builder(con)
                .setTitle(title)
                .setMessage(msg)
                .setCancelable(false)
                .setPositiveButton(android.R.string.ok, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                        // The dialog is dismissed before finish, so its window goes before the
                        // activity that owns it.
                        activity.finish();
                    }
                })
                .show();
    }
}
