/*
 * Robolectric tests for the wallpaper screen. They cover choosing a bundled picture, and picking
 * an image of one's own and cropping it through a chosen app. They also check that thumbnails,
 * status icons, Sky frames and fonts are real, distinguishable content. Results are read back from
 * a freshly created LockerService's layout, built by lockLayout, so each test proves that the
 * saved preference is what the lock window actually draws.
 */
package com.calronix.lockscreen.password;

import static com.calronix.lockscreen.password.LockWindowTest.idle;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.provider.MediaStore;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ListAdapter;
import android.widget.TextView;

import com.calronix.lockscreen.password.anim.Sky;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.FileOutputStream;
import java.util.HashSet;
import java.util.Set;

@RunWith(RobolectricTestRunner.class)
public class BackgroundActivityTest {
    /**
     * Returned as the picked image. It must equal the data in addCropApp's intent so the shadow
     * package manager matches the activity's crop intent.
     */
    private static final Uri IMAGE = Uri.parse("content://media/external/images/media/7");

    /**
     * The mask's parent is the lock window's root view, whose background is the wallpaper.
     */
    private static View lockLayout() {
        LockerService service = Robolectric.buildService(LockerService.class).create().get();
        return (View) service.mask.getParent();
    }

    /**
     * Registers one crop activity for the crop action with IMAGE data. nonLocalizedLabel makes
     * loadLabel return the package name, which the dialog shows.
     */
    private static void addCropApp(String packageName) {
        ResolveInfo info = new ResolveInfo();
        info.activityInfo = new ActivityInfo();
        info.activityInfo.packageName = packageName;
        info.activityInfo.name = packageName + ".CropActivity";
        info.nonLocalizedLabel = packageName;
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).addResolveInfoForIntent(
                new Intent("com.android.camera.action.CROP").setDataAndType(IMAGE, "image/*"), info);
    }

    /**
     * Presses pick, takes the started GET_CONTENT intent, and answers it with RESULT_OK and IMAGE.
     * It then idles so the toast or dialog appears, and returns the picker intent.
     */
    private static Intent pick(BackgroundActivity activity) {
        activity.findViewById(R.id.pickButton).performClick();
        Intent pick = shadowOf(activity).getNextStartedActivity();
        shadowOf(activity).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(IMAGE));
        idle();
        return pick;
    }

    @Test
    public void aTappedPictureIsAppliedAndIsTheLockWallpaper() {
        BackgroundActivity activity = Robolectric.setupActivity(BackgroundActivity.class);
        ViewGroup pictures = (ViewGroup) activity.findViewById(R.id.backgrounds);
        assertEquals(LockerService.wallpapers.length, pictures.getChildCount());
        // The apply button starts disabled, and tapping a thumbnail enables it.
        assertFalse(activity.applyButton.isEnabled());
        // Index 3, so the preference must become "wallpaper3" and the drawable wallpapers[3].
        pictures.getChildAt(3).performClick();
        assertTrue(activity.applyButton.isEnabled());
        assertEquals(LockerService.wallpapers[3],
                shadowOf(activity.preview.getBackground()).getCreatedFromResId());

        activity.applyButton.performClick();
        assertTrue(activity.isFinishing());
        assertEquals("wallpaper3", AppPreferences.getInstance().getWallpaper());
        assertEquals(LockerService.wallpapers[3],
                shadowOf(lockLayout().getBackground()).getCreatedFromResId());
    }

    @Test
    public void anOwnPictureCroppedByAChosenAppIsTheLockWallpaper() throws Exception {
        BackgroundActivity activity = Robolectric.setupActivity(BackgroundActivity.class);
        Intent pick = pick(activity);
        assertEquals(Intent.ACTION_GET_CONTENT, pick.getAction());
        assertEquals("image/*", pick.getType());
        // No crop app is registered yet, so the first pick ends with the toast.
        assertEquals("No app can crop the picture", ShadowToast.getTextOfLatestToast());

        addCropApp("com.example.gallery");
        addCropApp("com.example.photos");
        pick(activity);
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        ListAdapter apps = dialog.getListView().getAdapter();
        // Entries follow registration order, putting com.example.photos at position 1.
        assertEquals(2, apps.getCount());
        assertEquals("com.example.photos", ((TextView) apps.getView(1, null, null)
                .findViewById(R.id.tv_name)).getText().toString());

        // Position 1 reaches onClick with which 1, starting the photos app's crop intent.
        dialog.getListView().performItemClick(null, 1, 1);
        idle();
        Intent crop = shadowOf(activity).getNextStartedActivity();
        assertEquals("com.example.photos", crop.getComponent().getPackageName());
        String path = ((Uri) crop.getParcelableExtra(MediaStore.EXTRA_OUTPUT)).getPath();
        // Does the crop app's part: writes a 4×4 PNG to the requested output file so the lock
        // layout has a real image to decode.
        try (FileOutputStream out = new FileOutputStream(path)) {
            Bitmap.createBitmap(4, 4, Bitmap.Config.ARGB_8888).compress(
                    Bitmap.CompressFormat.PNG, 100, out);
        }
        // Null data is enough, because only the request and result codes are read.
        shadowOf(activity).receiveResult(crop, Activity.RESULT_OK, null);
        assertEquals(path, AppPreferences.getInstance().getWallpaper());
        assertTrue(activity.isFinishing());
        assertNotNull(((BitmapDrawable) lockLayout().getBackground()).getBitmap());
    }

    /**
     * Assumes a GradientDrawable and returns its solid colour; any other drawable fails the test
     * with a ClassCastException.
     */
    private static int color(Drawable drawable) {
        return ((GradientDrawable) drawable).getColor().getDefaultColor();
    }

    @Test
    public void theStandInArtShowsAndTellsThingsApart() throws Exception {
        BackgroundActivity activity = Robolectric.setupActivity(BackgroundActivity.class);
        ViewGroup pictures = (ViewGroup) activity.findViewById(R.id.backgrounds);
        Set<Integer> colors = new HashSet<Integer>();
        // Every thumbnail must be fully opaque, and the set's size proves that no two share a
        // colour.
        for (int i = 0; i < pictures.getChildCount(); i++) {
            int color = color(((ImageView) pictures.getChildAt(i)).getDrawable());
            assertEquals(0xFF, Color.alpha(color));
            colors.add(color);
        }
        assertEquals(pictures.getChildCount(), colors.size());

        View lockLayout = lockLayout();
        Drawable battery = ((ImageView) lockLayout.findViewById(R.id.batteryIcon)).getDrawable();
        Drawable wifi = ((ImageView) lockLayout.findViewById(R.id.wifiIcon)).getDrawable();
        // Both status icons must be more than one pixel wide, so they are visible.
        assertTrue(battery.getIntrinsicWidth() > 1 && wifi.getIntrinsicWidth() > 1);
        assertNotEquals(color(battery), color(wifi));
        // The normal and charging battery drawables differ in colour, so the two states can be
        // told apart.
        assertNotEquals(color(battery), color(activity.getResources().getDrawable(R.drawable.battery_charging)));

        // Each animation frame must be bigger than 1×1.
        for (Bitmap frame : new Sky(activity).frames) {
            assertTrue(frame.getWidth() > 1 && frame.getHeight() > 1);
        }
        for (String font : new String[] { "time.otf", "text.otf" }) {
            // Both font assets must open and be non-empty.
            assertTrue(activity.getAssets().open(font).available() > 0);
        }
    }
}
