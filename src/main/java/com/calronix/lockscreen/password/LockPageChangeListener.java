package com.calronix.lockscreen.password;

import android.support.v4.view.bn;

final class LockPageChangeListener implements bn {
    final LockActivity activity;

    LockPageChangeListener(LockActivity activity2) {
        super();
        activity = activity2;
    }

    private void unlockIfIdle() {
        if (!this.activity.settings.isPasswordEnabled()) {
            this.activity.pager.a((bn) null);
            this.activity.unlock();
        }
    }

    @Override
    public final void a(int position, float positionOffset) {
        if (position == 0 && positionOffset < 0.7f) {
            unlockIfIdle();
        }
    }

    @Override
    public final void a(int position) {
        if (position == 0) {
            unlockIfIdle();
        }
    }

    @Override
    public final void b(int state) {
    }
}
