/*
 * Builds an alert dialog around scrollable HTML text with tappable links and reports "success" to
 * the registered listener when its single button is pressed. The listener is read only at click
 * time, so one set after the dialog is shown still gets the result; with none set, the button only
 * dismisses.
 */
package com.alnera.EventListener;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.text.Html;
import android.text.method.LinkMovementMethod;
import android.view.ViewGroup;
import android.widget.ScrollView;
import android.widget.TextView;

/**
 * Dialogs that report their outcome to an OnEventListener.
 */
public class Event {
    /**
     * Null until setOnEventListener is called; each call replaces the previous listener.
     */
    private OnEventListener onEventListener;

    public void setOnEventListener(OnEventListener listener) {
        onEventListener = listener;
    }

    /**
     * Shows title and the HTML text with clickable links; the button dismisses the dialog and
     * reports "success". The dialog takes nine tenths of the given width; long text scrolls.
     */
    public void alertBoxCredit(Context appCon, Context con, String title, String html, String button,
                               boolean cancelable, int width, int height) {
        TextView text = new TextView(con);
        // 16dp converted to pixels: at density 2.0 this gives 32 pixels on each side, and the cast
        // truncates any fraction.
        int pad = (int) (16 * con.getResources().getDisplayMetrics().density);
        text.setPadding(pad, pad, pad, pad);
        text.setText(Html.fromHtml(html));
        text.setMovementMethod(LinkMovementMethod.getInstance());
        ScrollView scroll = new ScrollView(con);
        scroll.addView(text);

        AlertDialog dialog = new AlertDialog.Builder(con)
                .setTitle(title)
                .setView(scroll)
                .setCancelable(cancelable)
                .setPositiveButton(button, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                        if (onEventListener != null) {
                            onEventListener.callback_("success");
                        }
                    }
                })
                .create();
        dialog.show();
        // A width of zero or less keeps the dialog's default window size.
        if (dialog.getWindow() != null && width > 0) {
            // Multiplies before dividing, in integers: a width of 1080 gives 1080*9/10 = 972
            // pixels.
            dialog.getWindow().setLayout(width * 9 / 10, ViewGroup.LayoutParams.WRAP_CONTENT);
        }
    }
}
