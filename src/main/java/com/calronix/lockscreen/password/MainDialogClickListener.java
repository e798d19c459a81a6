/*
 * Dialog button handler that dismisses the dialog and then finishes the MainActivity it holds,
 * closing the screen that showed it.
 */
package com.calronix.lockscreen.password;

import android.content.DialogInterface;

final class MainDialogClickListener implements DialogInterface.OnClickListener {
    final MainActivity activity;

    MainDialogClickListener(MainActivity activity) {
        super();
        this.activity = activity;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
        this.activity.finish();
    }
}
