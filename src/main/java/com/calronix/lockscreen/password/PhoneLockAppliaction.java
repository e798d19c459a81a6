/*
 * Runs once per process before other components: it initializes the AppPreferences singleton that
 * LockerService and LockView read in their field initializers, then sets up Parse crash reporting,
 * the Parse installation and Flurry.
 */
package com.calronix.lockscreen.password;

import android.app.Application;

import com.flurry.android.FlurryAgent;
import com.parse.Parse;
import com.parse.ParseCrashReporting;
import com.parse.ParseInstallation;

public class PhoneLockAppliaction extends Application {
	
	@Override
	public void onCreate() {
		super.onCreate();
		
		AppPreferences.init(getApplicationContext());
		ParseCrashReporting.enable(this);
		Parse.initialize(this, "YOUR_PARSE_APPLICATION_ID",
				"YOUR_PARSE_CLIENT_KEY");

		ParseInstallation.getCurrentInstallation().saveInBackground();
		
		FlurryAgent.init(this, "YOUR_FLURRY_API_KEY");
	}

}
