/*
 * Click handler for one background choice: it stores its index on the activity, shows the matching
 * resource in the preview and enables the apply button.
 */
package com.calronix.lockscreen.password;

import android.view.View;

final class BackgroundClickListener implements View.OnClickListener {
    final BackgroundActivity activity;
    private final int        position;

    BackgroundClickListener(BackgroundActivity activity, int position) {
        super();
        this.activity = activity;
        this.position = position;
    }

    @Override
    public final void onClick(View v) {
        this.activity.selectedPosition = this.position;
        // position must be a valid index into backgrounds.
        this.activity.preview.setBackgroundResource(this.activity.backgrounds[this.position]);
        this.activity.applyButton.setEnabled(true);
    }
}
