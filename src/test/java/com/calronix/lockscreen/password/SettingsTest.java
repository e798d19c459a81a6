/*
 * Robolectric tests that drive the settings screens with simulated taps and dialog button presses,
 * then check both the values stored in AppPreferences and a freshly built LockView that reads
 * them. The tap and press helpers run the shared idle() helper after every action, so each
 * assertion comes after that step's follow-up work. The first test walks from MainActivity into
 * the settings activity and then to the colour screen. The second opens the colour screen directly
 * and works the picker dialog's seek bars. The third only builds an IconPreferenceScreen.
 */
package com.calronix.lockscreen.password;

import static com.calronix.lockscreen.password.LockWindowTest.idle;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Fragment;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.preference.EditTextPreference;
import android.preference.PreferenceScreen;
import android.view.View;
import android.view.ViewGroup;
import android.widget.SeekBar;
import android.widget.TextView;

import com.calronix.lockscreen.password.widget.IconPreferenceScreen;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;

@RunWith(RobolectricTestRunner.class)
public class SettingsTest {

    // a tap on the settings screen's item
    private static void tap(PreferenceScreen screen, String key) {
        // Uses the preference's order as the list position, so this relies on the order matching
        // the item's place in the screen's list; the parent and view arguments are passed as null.
        screen.onItemClick(null, null, screen.findPreference(key).getOrder(), 0);
        idle();
    }

    private static void press(AlertDialog dialog, int button) {
        dialog.getButton(button).performClick();
        idle();
    }

    @Test
    public void choicesOnTheSettingsScreenShowOnTheNextLock() {
        MainActivity main = Robolectric.setupActivity(MainActivity.class);
        main.findViewById(R.id.settingsButton).performClick();
        ActivityController<SettingsFragmentActivity> controller = Robolectric.buildActivity(
                SettingsFragmentActivity.class, shadowOf(main).getNextStartedActivity()).setup();
        SettingsFragmentActivity settings = controller.get();
        PreferenceScreen screen = settings.getPreferenceScreen();

        tap(screen, "pref_time_format");
        // Clicks the item at position 1 (the second entry) of the time-format list, which the
        // assertions below expect to store "24".
        ShadowAlertDialog.getLatestAlertDialog().getListView().performItemClick(null, 1, 1);
        idle();
        tap(screen, "pref_sliding_text");
        ((EditTextPreference) screen.findPreference("pref_sliding_text")).getEditText()
                .setText("swipe me");
        press(ShadowAlertDialog.getLatestAlertDialog(), AlertDialog.BUTTON_POSITIVE);
        // Tapping the vibrate item is expected to toggle it, since the test then asserts that
        // isVibrate() is true.
        tap(screen, "pref_vibrate");

        AppPreferences preferences = AppPreferences.getInstance();
        assertEquals("24", preferences.getTimeFormat());
        assertEquals("swipe me", preferences.getSlidingText());
        assertTrue(preferences.isVibrate());
        LockView lock = new LockView(RuntimeEnvironment.getApplication());
        // A new LockView reads the stored choices, and with the 24-hour format the test expects
        // the second time view to be hidden.
        assertEquals(View.GONE, lock.findViewById(R.id.time2).getVisibility());
        assertEquals("swipe me", ((TextView) lock.findViewById(R.id.slideText)).getText().toString());

        // The tap turns the lock off, and pausing the activity afterwards is expected to start
        // LockerService.
        tap(screen, "pref_enabled");
        assertFalse(preferences.isEnabled());
        controller.pause();
        assertEquals(LockerService.class.getName(),
                shadowOf(settings).getNextStartedService().getComponent().getClassName());
        tap(screen, "pref_colors");
        // The colours item does not open a dialog; it starts another settings activity, and that
        // intent's extra names the fragment to show.
        Intent colors = shadowOf(settings).getNextStartedActivity();
        assertEquals(ColorSettingsFragment.class.getName(),
                colors.getStringExtra(SettingsFragmentActivity.EXTRA_SHOW_FRAGMENT));
    }

    @Test
    public void aColourPickedForTheClockIsStoredAndPaintsTheClock() {
        SettingsFragmentActivity activity = Robolectric.buildActivity(SettingsFragmentActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), SettingsFragmentActivity.class)
                        .putExtra(SettingsFragmentActivity.EXTRA_SHOW_FRAGMENT,
                                ColorSettingsFragment.class.getName())).setup().get();
        idle();
        // Keeps the last fragment the manager reports; each one is cast, so a fragment of any
        // other type would throw ClassCastException.
        ColorSettingsFragment colors = null;
        for (Fragment fragment : activity.getFragmentManager().getFragments()) {
            colors = (ColorSettingsFragment) fragment;
        }
        tap(colors.getPreferenceScreen(), "pref_color_clock");

        AlertDialog picker = ShadowAlertDialog.getLatestAlertDialog();
        // The picker's custom view holds one layout, and its children 1 to 3 are the red, green
        // and blue bars because child 0 is the colour swatch.
        ViewGroup bars = (ViewGroup) ((ViewGroup) picker.findViewById(android.R.id.custom))
                .getChildAt(0);
        ((SeekBar) bars.getChildAt(1)).setProgress(0x12);
        ((SeekBar) bars.getChildAt(2)).setProgress(0x34);
        ((SeekBar) bars.getChildAt(3)).setProgress(0x56);
        press(picker, AlertDialog.BUTTON_POSITIVE);

        // Progress values 0x12, 0x34 and 0x56 make an opaque RGB colour, so the stored int is
        // 0xFF123456 and the summary shows it as "#FF123456".
        assertEquals(0xFF123456, AppPreferences.getInstance().getInt("pref_color_clock", 0));
        assertEquals("#FF123456",
                colors.getPreferenceScreen().findPreference("pref_color_clock").getSummary());
        LockView lock = new LockView(RuntimeEnvironment.getApplication());
        assertEquals(0xFF123456, ((TextView) lock.findViewById(R.id.time)).getCurrentTextColor());
    }

    @Test
    public void anIconPreferenceCanBeMadeAndKeepsItsIcon() {
        // A null attribute set is passed to show that the preference can be built in code without
        // XML attributes.
        IconPreferenceScreen preference = new IconPreferenceScreen(
                RuntimeEnvironment.getApplication(), null);
        Drawable icon = new ColorDrawable(0xFF123456);
        preference.setIcon(icon);
        assertSame(icon, preference.getIcon());
    }
}
