/*
 * Lets the user choose the lock-screen wallpaper, either from the pictures in
 * LockerService.wallpapers, shown as a strip of thumbnails, or from an image of their own. Each
 * thumbnail gets a BackgroundClickListener with its index, and the apply button saves "wallpaper"
 * plus selectedPosition in AppPreferences and closes the screen. The pick button asks any content
 * app for an image. Its Uri goes into a crop intent that the user sends to an app chosen from a
 * dialog. When that crop succeeds, the output file's path is saved as the wallpaper.
 */
package com.calronix.lockscreen.password;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Toast;

import java.io.File;
import java.util.ArrayList;

// The wallpaper screen: one of LockerService's pictures, or an own picture cropped by another app.
public class BackgroundActivity extends Activity implements DialogInterface.OnClickListener {
    private static final int PICK_IMAGE = 1;
    private static final int CROP_IMAGE = 2;
    /**
     * Same array as LockerService.wallpapers, so the index saved by apply is an index into the
     * list the lock window reads.
     */
    final int[] backgrounds = LockerService.wallpapers;
    View preview;
    Button applyButton;
    /**
     * Starts at 0, so applying before any tap saves "wallpaper0"; with 3 it saves "wallpaper3".
     */
    int selectedPosition;
    /**
     * Filled in the order queryIntentActivities returns. The dialog's position `which` indexes
     * this list, so it must stay the same between showing the dialog and the click.
     */
    private ArrayList cropApps = new ArrayList();
    private AppPreferences settings = AppPreferences.getInstance();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_background);
        preview = findViewById(R.id.preview);
        applyButton = (Button) findViewById(R.id.applyButton);
        LinearLayout list = (LinearLayout) findViewById(R.id.backgrounds);
        for (int i = 0; i < backgrounds.length; i++) {
            ImageView image = new ImageView(this);
            image.setImageResource(backgrounds[i]);
            image.setOnClickListener(new BackgroundClickListener(this, i));
            // Uses LinearLayout.addView(view, width, height), so each thumbnail is 120 by 200
            // pixels.
            list.addView(image, 120, 200);
        }
    }

    public void onButtonClicked(View view) {
        switch (view.getId()) {
        case R.id.applyButton:
            settings.setWallpaper("wallpaper" + selectedPosition);
            finish();
            break;

        case R.id.pickButton:
            startActivityForResult(new Intent(Intent.ACTION_GET_CONTENT).setType("image/*"),
                    PICK_IMAGE);
            break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // A cancelled or failed result of either request is ignored, and the current wallpaper
        // stays.
        if (resultCode != RESULT_OK) {
            return;
        }
        if (requestCode == PICK_IMAGE) {
            showCropApps(data.getData());
        } else if (requestCode == CROP_IMAGE) {
            // The crop app writes to the file passed as EXTRA_OUTPUT, so the saved value is that
            // file's path, not anything in data.
            settings.setWallpaper(getWallpaperFile().getPath());
            finish();
        }
    }

    private void showCropApps(Uri image) {
        // queryIntentActivities below finds which installed apps answer this action; none may.
        Intent crop = new Intent("com.android.camera.action.CROP");
        crop.setDataAndType(image, "image/*");
        crop.putExtra("crop", "true");
        // Same file that the CROP_IMAGE result later saves, so both must come from
        // getWallpaperFile.
        crop.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(getWallpaperFile()));
        // Lets the crop app open the content Uri returned by the picker.
        crop.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        PackageManager pm = getPackageManager();
        cropApps.clear();
        for (ResolveInfo info : pm.queryIntentActivities(crop, 0)) {
            AppInfo app = new AppInfo();
            app.label = info.loadLabel(pm);
            app.icon = info.loadIcon(pm);
            // Each entry gets its own copy of the crop intent, pinned to that activity, so the
            // chosen app handles it without a second chooser.
            app.intent = new Intent(crop).setClassName(info.activityInfo.packageName,
                    info.activityInfo.name);
            cropApps.add(app);
        }
        // With no crop app, a toast explains and no dialog is shown.
        if (cropApps.isEmpty()) {
            Toast.makeText(this, "No app can crop the picture", Toast.LENGTH_LONG).show();
            return;
        }
        new AlertDialog.Builder(this).setTitle("Crop with")
                .setAdapter(new AppListAdapter(this, cropApps), this).show();
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        // `which` is the position tapped in the list built from cropApps.
        startActivityForResult(((AppInfo) cropApps.get(which)).intent, CROP_IMAGE);
    }

    private File getWallpaperFile() {
        // Always the same wallpaper.jpg in the app's external files directory, so each crop
        // overwrites the previous one.
        return new File(getExternalFilesDir(null), "wallpaper.jpg");
    }
}
