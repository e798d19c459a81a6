/*
 * Robolectric tests for LockerService's lock window in preview mode. They cover the clock and date
 * text, ending a preview, unlocking with and without a passcode, the unlock vibration and sound,
 * and the battery views. The static helpers set, idle and type are also used by the other lock
 * tests. Each test builds its service with preview, which starts it with EXTRA_PREVIEW_MODE and
 * keeps the controller for destroy.
 */
package com.calronix.lockscreen.password;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.os.Vibrator;
import android.preference.PreferenceManager;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

import java.text.SimpleDateFormat;
import java.time.Duration;
import java.util.Date;
import java.util.Locale;

@RunWith(RobolectricTestRunner.class)
public class LockWindowTest {
    private final Context app = RuntimeEnvironment.getApplication();
    private ServiceController<LockerService> controller;

    /**
     * Booleans go through putBoolean and anything else is cast to String, so other types throw.
     * commit is synchronous, so the value is stored before the service starts.
     */
    static void set(String key, Object value) {
        android.content.SharedPreferences.Editor editor = PreferenceManager
                .getDefaultSharedPreferences(RuntimeEnvironment.getApplication()).edit();
        if (value instanceof Boolean) {
            editor.putBoolean(key, (Boolean) value);
        } else {
            editor.putString(key, (String) value);
        }
        editor.commit();
    }

    private LockerService preview() {
        controller = Robolectric.buildService(LockerService.class,
                new Intent(app, LockerService.class).putExtra(AppConstants.EXTRA_PREVIEW_MODE, true))
                .create().startCommand(0, 1);
        idle();
        return controller.get();
    }

    /**
     * Runs only tasks already due on the main looper; delayed ones wait for idleFor.
     */
    static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    /**
     * Finds each key by resource name "key" plus the digit; for example, '7' clicks R.id.key7.
     */
    static void type(View keypad, String digits) {
        for (char digit : digits.toCharArray()) {
            keypad.findViewById(keypad.getResources().getIdentifier("key" + digit, "id",
                    keypad.getContext().getPackageName())).performClick();
        }
    }

    /**
     * The lockView's parent is the pager, and page 0 is the keypad page.
     */
    private static void toKeypadPage(LockerService service) {
        ((ViewPager) service.lockView.getParent()).setCurrentItem(0);
        idle();
    }

    @Test
    public void previewShowsTheClockInTwelveHoursAndTheDate() {
        LockerService service = preview();
        assertTrue(service.shown);
        assertTrue(service.lockView.isAttachedToWindow());
        assertTrue(service.keypad.isAttachedToWindow());
        // Twelve-hour format: hours 01 to 12, with AM or PM shown beside them.
        assertTrue(text(service.lockView, R.id.time).matches("(0[1-9]|1[0-2]):\\d\\d"));
        assertEquals(View.VISIBLE, service.lockView.findViewById(R.id.time2).getVisibility());
        assertTrue(text(service.lockView, R.id.time2).matches("(?i)[AP]M"));
        // Day name, month name and day of month without a leading zero, in the default locale.
        assertEquals(new SimpleDateFormat("EEEE, MMMM d", Locale.getDefault()).format(new Date()),
                text(service.lockView, R.id.date));
        assertEquals("slide to unlock", text(service.lockView, R.id.slideText));
    }

    @Test
    public void previewShowsTheClockInTwentyFourHours() {
        set("pref_time_format", "24");
        LockerService service = preview();
        // Twenty-four-hour hours match 00 to 24, and the AM/PM view is gone.
        assertTrue(text(service.lockView, R.id.time).matches("([01]\\d|2[0-4]):\\d\\d"));
        assertEquals(View.GONE, service.lockView.findViewById(R.id.time2).getVisibility());
    }

    @Test
    public void tappingTheClockEndsOnlyAPreview() {
        LockerService service = preview();
        // In a preview, tapping the clock stops the service, and destroy then removes the window.
        service.lockView.findViewById(R.id.time).performClick();
        assertEquals(LockerService.class.getName(),
                shadowOf(service).getNextStoppedService().getComponent().getClassName());
        controller.destroy();
        assertFalse(service.shown);
        assertFalse(service.lockView.isAttachedToWindow());

        // A lock-on-boot start is a real lock, so the same tap stops nothing.
        controller = Robolectric.buildService(LockerService.class,
                new Intent(app, LockerService.class).putExtra(AppConstants.EXTRA_LOCK_ON_BOOT, true))
                .create().startCommand(0, 1);
        idle();
        LockerService locked = controller.get();
        assertTrue(locked.shown);
        locked.lockView.findViewById(R.id.time).performClick();
        assertNull(shadowOf(locked).getNextStoppedService());
        assertTrue(locked.shown);
    }

    @Test
    public void withoutPasscodeMovingToTheKeypadPageUnlocksWithVibrateAndSoundWhenSet() {
        set("pref_vibrate", true);
        set("pref_sound", true);
        // Registers the unlock sound's resource Uri with a 100 ms length and no preparation delay,
        // so the shadow MediaPlayer can play it.
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(app,
                Uri.parse("android.resource://" + app.getPackageName() + "/" + R.raw.unlock)),
                new ShadowMediaPlayer.MediaInfo(100, 0));
        LockerService service = preview();
        toKeypadPage(service);
        assertFalse(service.shown);
        assertFalse(service.lockView.isAttachedToWindow());
        // Vibration is on, so unlocking vibrates for 50 ms.
        assertEquals(50, shadowOf((Vibrator) app.getSystemService(Context.VIBRATOR_SERVICE))
                .getMilliseconds());
        ShadowLooper looper = shadowOf(Looper.getMainLooper());
        looper.idleFor(Duration.ofSeconds(5));
        // After unlocking and 5 s, no task is scheduled; showing again schedules work once more.
        assertEquals(Duration.ZERO, looper.getNextScheduledTaskTime());
        service.show();
        looper.idleFor(Duration.ofSeconds(5));
        assertNotEquals(Duration.ZERO, looper.getNextScheduledTaskTime());
    }

    @Test
    public void withPasscodeOnlyTheRightOneUnlocks() {
        set("pref_password_enabled", true);
        set("pref_password", "1234");
        LockerService service = preview();
        toKeypadPage(service);
        assertTrue(service.shown);

        // Four wrong digits clear the field and set the hint to "Wrong passcode".
        type(service.keypad, "1235");
        assertTrue(service.shown);
        TextView passcode = (TextView) service.keypad.findViewById(R.id.passcode);
        assertEquals("", passcode.getText().toString());
        assertEquals("Wrong passcode", passcode.getHint().toString());

        // "125" then delete leaves "12"; "3" makes "123", still locked; "4" completes "1234" and
        // unlocks.
        type(service.keypad, "125");
        service.keypad.findViewById(R.id.delete).performClick();
        type(service.keypad, "3");
        assertTrue(service.shown);
        type(service.keypad, "4");
        assertFalse(service.shown);
    }

    @Test
    public void batteryBroadcastSetsTheLevelAndTheIcon() {
        LockerService service = preview();
        // Status 2 is BatteryManager's charging value, which selects the charging icon.
        app.sendBroadcast(new Intent(Intent.ACTION_BATTERY_CHANGED).putExtra("level", 42)
                .putExtra("status", 2));
        idle();
        assertEquals("42", service.batteryPercentageView.getText().toString());
        assertEquals(R.drawable.battery_charging,
                shadowOf(service.batteryIcon.getDrawable()).getCreatedFromResId());

        // Status 3 is discharging and plugged 0 means unplugged, which selects the plain icon.
        app.sendBroadcast(new Intent(Intent.ACTION_BATTERY_CHANGED).putExtra("level", 41)
                .putExtra("status", 3).putExtra("plugged", 0));
        idle();
        assertEquals("41", service.batteryPercentageView.getText().toString());
        assertEquals(R.drawable.battery,
                shadowOf(service.batteryIcon.getDrawable()).getCreatedFromResId());
    }
}
