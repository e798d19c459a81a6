/*
 * Tests the activity form of the lock screen, using LockWindowTest's helpers for preferences,
 * typing and idling. Without a passcode, moving to page 0 finishes the activity; with one, only
 * the right digits do. A battery broadcast fills in the percentage text.
 */
package com.calronix.lockscreen.password;

import static com.calronix.lockscreen.password.LockWindowTest.idle;
import static com.calronix.lockscreen.password.LockWindowTest.set;
import static com.calronix.lockscreen.password.LockWindowTest.type;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Intent;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class LockActivityTest {

    private static LockActivity start() {
        LockActivity activity = Robolectric.setupActivity(LockActivity.class);
        // Runs the work posted during setup, so the pager and receiver are settled before the
        // asserts.
        idle();
        return activity;
    }

    @Test
    public void withoutPasscodeMovingToTheKeypadPageClosesIt() {
        LockActivity activity = start();
        assertEquals(1, activity.pager.getCurrentItem());
        assertFalse(activity.isFinishing());
        activity.pager.setCurrentItem(0);
        idle();
        assertTrue(activity.isFinishing());
    }

    @Test
    public void withPasscodeOnlyTheRightOneClosesIt() {
        set("pref_password_enabled", true);
        set("pref_password", "2468");
        LockActivity activity = start();
        activity.pager.setCurrentItem(0);
        idle();
        // One wrong final digit must leave the activity open.
        type(activity.keypad, "2469");
        assertFalse(activity.isFinishing());
        type(activity.keypad, "2468");
        assertTrue(activity.isFinishing());
    }

    @Test
    public void batteryBroadcastSetsTheLevel() {
        LockActivity activity = start();
        // Only "level" is sent, and the text shows it as a bare number.
        activity.sendBroadcast(new Intent(Intent.ACTION_BATTERY_CHANGED).putExtra("level", 77));
        idle();
        assertEquals("77", activity.batteryPercentageView.getText().toString());
    }
}
