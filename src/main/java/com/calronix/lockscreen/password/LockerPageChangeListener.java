/*
 * Unlocks LockerService when the pager reaches page 0 while no password is set, and logs each page
 * selection.
 */
package com.calronix.lockscreen.password;

import android.support.v4.view.ViewPager;

import com.util.log.DebugLog;

final class LockerPageChangeListener implements ViewPager.OnPageChangeListener {
    final LockerService service;

    LockerPageChangeListener(LockerService service) {
        super();
        this.service = service;
    }

    private void unlockIfNoPassword() {
        if (!this.service.settings.isPasswordEnabled()) {
            // The listener stays attached, so each qualifying callback below calls unlock again.
            this.service.unlock();
        }
    }

    @Override
    public final void onPageSelected(int position) {
        DebugLog.log(this.service.getBaseContext(), "Viewpager page selected "
                + position);
        if (position == 0) {
            unlockIfNoPassword();
        }
    }

    @Override
    public final void onPageScrolled(int position, float positionOffset,
            int positionOffsetPixels) {
        // Uses a 0.5 threshold, so it fires once page 0 fills more than half the pager; for
        // example, offset 0.4 leaves 60% of page 0 visible.
        if (position == 0 && positionOffset < 0.5f) {
            unlockIfNoPassword();
        }
    }

    @Override
    public final void onPageScrollStateChanged(int state) {
    }
}
