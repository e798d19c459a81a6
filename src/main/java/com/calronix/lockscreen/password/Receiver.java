/*
 * On each broadcast, reads the Locker, on and skip strings from the default shared preferences
 * into fields; skip defaults to "0".
 */
package com.calronix.lockscreen.password;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

public class Receiver extends BroadcastReceiver {

	String lockerValue;
	String onValue;
	String skipValue;
	SharedPreferences prefs;
	public static boolean enabled = true;

	@Override
	public void onReceive(Context context, Intent intent) {
		prefs = PreferenceManager.getDefaultSharedPreferences(context);

		lockerValue = prefs.getString("Locker", "");
		onValue = prefs.getString("on", "");
		skipValue = prefs.getString("skip", "0");
	}

}
