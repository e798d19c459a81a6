/*
 * Robolectric tests for the main screen and its rating prompt. They check the button labels and
 * the LockerService start on launch. They check that no prompt appears on the first launch and
 * that one appears on the second. They check that back-press prompts, and that Rate, Later and the
 * stored "dontshowagain" flag behave as expected. The last test covers the market link used by the
 * Rate and Share buttons. The flag lives in the "rateapp" preferences.
 */
package com.calronix.lockscreen.password;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.widget.Button;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {
    /**
     * Market page of the app's own package, expected from both Rate and Share.
     */
    private static final String MARKET = "market://details?id=com.calronix.lockscreen.password";

    private MainActivity launch() {
        return Robolectric.setupActivity(MainActivity.class);
    }

    /**
     * Idles after the click so the posted dismissal and activity start have happened before the
     * asserts.
     */
    private static void click(AlertDialog dialog, int which) {
        dialog.getButton(which).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    private boolean dontShowAgain() {
        return RuntimeEnvironment.getApplication().getSharedPreferences("rateapp",
                Context.MODE_PRIVATE).getBoolean("dontshowagain", false);
    }

    @Test
    public void startShowsTheMainScreenAndStartsTheLockerService() {
        MainActivity activity = launch();
        // The application must be the app's own PhoneLockAppliaction class.
        assertTrue(RuntimeEnvironment.getApplication() instanceof PhoneLockAppliaction);
        assertEquals("Preview", ((Button) activity.findViewById(R.id.previewButton)).getText());
        assertEquals("Settings", ((Button) activity.findViewById(R.id.settingsButton)).getText());
        assertEquals("Rate", ((Button) activity.findViewById(R.id.rateButton)).getText());
        assertEquals("Share", ((Button) activity.findViewById(R.id.shareButton)).getText());
        assertEquals(LockerService.class.getName(),
                shadowOf(activity).getNextStartedService().getComponent().getClassName());
        // No dialog at all on the first launch.
        assertNull("no rate prompt on the first launch", ShadowAlertDialog.getLatestAlertDialog());
    }

    @Test
    public void secondLaunchPromptsRatingAndRateNowOpensTheMarketOnce() {
        launch();
        // Two launches in one test: the second must show the prompt.
        MainActivity second = launch();
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertTrue(dialog.isShowing());
        // Rate Now sets the flag, closes the dialog, and opens the market page.
        click(dialog, AlertDialog.BUTTON_POSITIVE);
        assertTrue(dontShowAgain());
        assertFalse(dialog.isShowing());
        assertEquals(MARKET, shadowOf(second).getNextStartedActivity().getDataString());

        // reset clears the latest dialog, so null afterwards means no new prompt.
        ShadowAlertDialog.reset();
        launch();
        assertNull("never again after Rate Now", ShadowAlertDialog.getLatestAlertDialog());
    }

    @Test
    public void laterDismissesTheLaunchPrompt() {
        launch();
        MainActivity second = launch();
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        // Later only closes the dialog: the flag stays false and the activity stays open.
        click(dialog, AlertDialog.BUTTON_NEGATIVE);
        assertFalse(dialog.isShowing());
        assertFalse(dontShowAgain());
        assertFalse(second.isFinishing());
    }

    @Test
    public void backAsksForRatingAndLaterLeavesUnlessAlreadyRated() {
        MainActivity activity = launch();
        // Back shows the prompt instead of finishing; Later then finishes the activity.
        activity.onBackPressed();
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertFalse(activity.isFinishing());
        click(dialog, AlertDialog.BUTTON_NEGATIVE);
        assertTrue(activity.isFinishing());

        // With the flag already set, back finishes at once and shows no prompt.
        RuntimeEnvironment.getApplication().getSharedPreferences("rateapp", Context.MODE_PRIVATE)
                .edit().putBoolean("dontshowagain", true).commit();
        ShadowAlertDialog.reset();
        MainActivity rated = launch();
        rated.onBackPressed();
        assertNull(ShadowAlertDialog.getLatestAlertDialog());
        assertTrue(rated.isFinishing());
    }

    @Test
    public void rateAndShareButtonsOpenTheMarketPageAndShareTheLink() {
        MainActivity activity = launch();
        activity.findViewById(R.id.rateButton).performClick();
        Intent market = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, market.getAction());
        assertEquals(MARKET, market.getDataString());

        activity.findViewById(R.id.shareButton).performClick();
        // Share is wrapped in a chooser, so the real ACTION_SEND is its EXTRA_INTENT.
        Intent share = shadowOf(activity).getNextStartedActivity()
                .getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, share.getAction());
        assertTrue(share.getStringExtra(Intent.EXTRA_TEXT)
                .endsWith("details?id=com.calronix.lockscreen.password"));
    }
}
