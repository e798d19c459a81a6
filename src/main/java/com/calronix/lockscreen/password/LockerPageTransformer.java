/*
 * Animates LockerService's pages during a swipe. Off-screen pages are hidden, and a page from 0 to
 * 1 is reset to full opacity and size. A page from -1 to 0 sets the service's mask alpha instead.
 */
package com.calronix.lockscreen.password;

import android.support.v4.view.ViewPager;
import android.view.View;

final class LockerPageTransformer implements ViewPager.PageTransformer {
    final LockerService service;

    LockerPageTransformer(LockerService service) {
        super();
        this.service = service;
    }

    @Override
    public final void transformPage(View page, float position) {
        // In the -1 to 0 range the mask alpha is (position + 1) * 0.5, so -1 gives 0, -0.5 gives
        // 0.25 and 0 gives 0.5; the page itself is not changed.
        if (position < -1.0f) {
            page.setAlpha(0.0f);
        } else if (position <= 0.0f) {
            // fade the mask while the keypad page slides in
            this.service.mask.setAlpha((position + 1.0f) * 0.5f);
        } else if (position <= 1.0f) {
            page.setAlpha(1.0f);
            page.setTranslationX(0.0f);
            page.setScaleX(1.0f);
            page.setScaleY(1.0f);
        } else {
            page.setAlpha(0.0f);
        }
    }
}
