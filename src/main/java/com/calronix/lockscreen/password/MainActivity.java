/*
 * Home screen of the app. Opening it starts LockerService with no extras, and its buttons start a
 * lock screen preview, open settings, open the store page or share the app. It counts launches in
 * the "rateapp" preferences and shows a rating dialog from the second launch on, and on every back
 * press, until dontshowagain is true there.
 */
package com.calronix.lockscreen.password;

import android.app.AlertDialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.support.v7.app.ActionBarActivity;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;

import com.parse.ParseAnalytics;

public class MainActivity extends ActionBarActivity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_main);

		ParseAnalytics.trackAppOpenedInBackground(getIntent());

		// With no extras, LockerService keeps running only when locking is enabled.
		startService(new Intent(this, LockerService.class));
		
		SharedPreferences prefs = getSharedPreferences("rateapp", MODE_PRIVATE);
		boolean dontShowAgain = prefs.getBoolean("dontshowagain", false);
		if (!dontShowAgain) {
			SharedPreferences.Editor editor = prefs.edit();
			// Example: the first open stores a count of 1 and the first launch time, with no
			// dialog. The second open stores 2 and shows the dialog, because the time condition
			// adds zero to the first launch time and so always holds.
			long launch_count = prefs.getLong("launchcount", 0);
			launch_count = launch_count + 1;
			editor.putLong("launchcount", launch_count);
			long date_firstLaunch = prefs.getLong("datefirstlaunch", 0);
			if (date_firstLaunch == 0) {
				date_firstLaunch = System.currentTimeMillis();
				editor.putLong("datefirstlaunch", date_firstLaunch);
			}
			if (launch_count >= 2) {
				if (System.currentTimeMillis() >= date_firstLaunch + (0)) {
					String appName = getString(R.string.app_name);
					AlertDialog.Builder builder = new AlertDialog.Builder(this);
					builder.setMessage("If you enjoy using " + getString(R.string.app_name)
									+ ", please take a moment to rate us 5 stars."
									+ "Thank you for your support!")
							.setTitle("Rate " + appName)
							.setIcon(getApplicationInfo().icon).setCancelable(false)
							.setPositiveButton("Rate Now",
									new RateAppClickListener(this, editor, this))
							.setNegativeButton("Later", new DismissDialogListener(this));
					AlertDialog alert = builder.create();
					alert.show();
				}
			}
			// Written synchronously after the dialog is shown; the positive-button listener holds
			// this same editor.
			editor.commit();
		}
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		return true;
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		int id = item.getItemId();
		if (id == R.id.action_settings) {
			return true;
		}
		return super.onOptionsItemSelected(item);
	}

	public void onButtonClicked(View view) {
		switch (view.getId()) {
		case R.id.previewButton:
			// The preview extra makes LockerService show the overlay without checking the enabled
			// setting.
			Intent intent = new Intent(this, LockerService.class);
			intent.putExtra(AppConstants.EXTRA_PREVIEW_MODE, true);
			startService(intent);
			break;

		case R.id.settingsButton:
			startActivity(new Intent(this, SettingsFragmentActivity.class));
			break;

		case R.id.rateButton:
			AppUtils.openMarketPage(this);
			break;

		case R.id.shareButton:
			AppUtils.shareApp(this);
			break;
		}
	}

	/**
	 * Unless dontshowagain is set, back does not leave the activity; it shows the rate dialog and
	 * leaves the next step to its buttons.
	 */
	@Override
	public void onBackPressed() {
		SharedPreferences prefs = getSharedPreferences("rateapp", MODE_PRIVATE);
		boolean dontShowAgain = prefs.getBoolean("dontshowagain", false);
		if (dontShowAgain) {
			super.onBackPressed();
			return;
		}
		SharedPreferences.Editor editor = prefs.edit();
		String appName = getString(R.string.app_name);
		AlertDialog.Builder builder = new AlertDialog.Builder(this);
		builder.setMessage("If you enjoy using " + getString(R.string.app_name)
				+ ", please take a moment to rate the app. Thank you for your support!")
				.setTitle("Rate " + appName).setIcon(getApplicationInfo().icon)
				.setCancelable(false)
				.setPositiveButton("Rate Now", new RateAppDialogListener(this, editor, this))
				.setNegativeButton("Later", new MainDialogClickListener(this));

		AlertDialog alert = builder.create();
		alert.show();
		editor.commit();
	}
}
