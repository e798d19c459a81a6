/*
 * Supplies LockActivity's two pager pages. Page 0 is the activity's existing keypad view, and page
 * 1 is a new LockView each time it is instantiated. Because every page object is the view itself,
 * isViewFromObject compares by identity.
 */
package com.calronix.lockscreen.password;

import android.view.View;
import android.view.ViewGroup;

final class LockPagerAdapter extends android.support.v4.view.PagerAdapter {
    final LockActivity activity;

    LockPagerAdapter(LockActivity activity) {
        super();
        this.activity = activity;
    }

    @Override
    public final Object instantiateItem(ViewGroup container, int position) {
        if (position == 0) {
            // keypad is reused, not created, so it must not still have a parent when it is added
            // here.
            container.addView(this.activity.keypad);
            return this.activity.keypad;
        } else if (position != 1) {
            // Positions other than 0 and 1 return null; getCount of 2 keeps the pager within
            // those.
            return null;
        } else {
            LockView lv = new LockView(this.activity.getApplicationContext());
            container.addView(lv);
            return lv;
        }
    }

    @Override
    public final int getCount() {
        return 2;
    }

    @Override
    public final boolean isViewFromObject(View view, Object object) {
        return view == object;
    }
}
