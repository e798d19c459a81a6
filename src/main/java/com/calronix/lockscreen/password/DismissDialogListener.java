/*
 * Dialog button handler that only dismisses the dialog; it keeps the activity reference but does
 * not use it on click.
 */
package com.calronix.lockscreen.password;

import android.content.DialogInterface;

final class DismissDialogListener implements DialogInterface.OnClickListener {
    final MainActivity activity;

    DismissDialogListener(MainActivity activity) {
        super();
        this.activity = activity;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
    }
}
