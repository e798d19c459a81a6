package com.calronix.lockscreen.password;

import android.view.View;

final class BackgroundClickListener2 implements View.OnClickListener {
    final BackgroundActivity activity;
    private final int        position;

    BackgroundClickListener2(BackgroundActivity activity2, int position2) {
        super();
        activity = activity2;
        position = position2;
    }

    @Override
    public final void onClick(View v) {
        this.activity.selectedPosition = this.position;
        this.activity.preview.setBackgroundResource(this.activity.backgrounds[this.position]);
        this.activity.applyButton.setEnabled(true);
    }
}
