/*
 * Builds LockerService's two pages on demand: a new KeypadView for page 0 and a new LockView for
 * page 1. Each one is stored on the service, so other code reaches the current instance.
 * destroyItem removes the view, so a page built again later can be added to the container.
 */
package com.calronix.lockscreen.password;

import android.view.View;
import android.view.ViewGroup;

import com.util.log.DebugLog;

final class LockerPagerAdapter extends android.support.v4.view.PagerAdapter {
    final LockerService service;

    LockerPagerAdapter(LockerService service) {
        super();
        this.service = service;
    }

    @Override
    public final Object instantiateItem(ViewGroup container, int position) {
        DebugLog.log(this.service.getApplicationContext(), "pager adapter instantiate item");
        if (position == 0) {
            // Each instantiation replaces the service's keypad reference, and the keypad is also
            // given the service.
            service.keypad = new KeypadView(service.getApplicationContext(),
                    service);
            container.addView(service.keypad);
            return service.keypad;
        } else if (position != 1) {
            // Positions other than 0 and 1 return null; getCount of 2 keeps the pager within
            // those.
            return null;
        } else {
            service.lockView = new LockView(this.service.getApplicationContext());
            container.addView(service.lockView);
            return service.lockView;
        }
    }

    @Override
    public final void destroyItem(ViewGroup container, int position, Object view) {
        // Removing the old view frees the container for a fresh view if the pager instantiates
        // this position again.
        container.removeView((View) view);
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
