/*
 * Unlocks LockActivity when the user swipes to page 0 while no password is set.
 */
package com.calronix.lockscreen.password;

import android.support.v4.view.ViewPager;

final class LockPageChangeListener implements ViewPager.OnPageChangeListener {
    final LockActivity activity;

    LockPageChangeListener(LockActivity activity) {
        super();
        this.activity = activity;
    }

    private void unlockIfNoPassword() {
        if (!this.activity.settings.isPasswordEnabled()) {
            // Detaching the listener first stops later scroll callbacks in the same swipe from
            // calling unlock again.
            this.activity.pager.setOnPageChangeListener(null);
            this.activity.unlock();
        }
    }

    @Override
    public final void onPageScrolled(int position, float positionOffset,
            int positionOffsetPixels) {
        // Fires before the swipe settles, once page 0 fills more than 30% of the pager; for
        // example, offset 0.6 leaves 40% of it visible.
        if (position == 0 && positionOffset < 0.7f) {
            unlockIfNoPassword();
        }
    }

    @Override
    public final void onPageSelected(int position) {
        if (position == 0) {
            unlockIfNoPassword();
        }
    }

    @Override
    public final void onPageScrollStateChanged(int state) {
    }
}
