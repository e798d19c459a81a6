/*
 * Handles the rate button. It saves dontshowagain as true, opens the store details page for this
 * app's package through a market: URI and then dismisses the dialog.
 */
package com.calronix.lockscreen.password;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;

final class RateAppClickListener implements DialogInterface.OnClickListener {
    final MainActivity activity;
    private final SharedPreferences.Editor editor;
    private final Context context;

    RateAppClickListener(MainActivity activity, SharedPreferences.Editor editor,
            Context context) {
        super();
        this.activity = activity;
        this.editor = editor;
        this.context = context;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        editor.putBoolean("dontshowagain", true);
        // commit writes the flag synchronously before the store page is opened.
        editor.commit();
        // If no app handles market: links, the exception is ignored; the flag is already saved and
        // the dialog still closes.
        try {
            context.startActivity(new Intent("android.intent.action.VIEW",
                    Uri.parse("market://details?id="
                            + this.context.getPackageName())));
        } catch (ActivityNotFoundException e) {
        }
        dialog.dismiss();
    }
}
