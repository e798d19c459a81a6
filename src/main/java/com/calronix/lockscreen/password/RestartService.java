/*
 * Starts LockerService on every broadcast it receives; only boot-completed adds the lock-on-boot
 * extra, which makes the service show the lock screen when locking is enabled.
 */
package com.calronix.lockscreen.password;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.util.Log;

public class RestartService extends BroadcastReceiver {

	@Override
	public void onReceive(Context context, Intent intent) {
		Log.e("RestartService", "onReceive restart lockerservice");
		Intent service = new Intent(context, LockerService.class);
		if (Intent.ACTION_BOOT_COMPLETED.equals(intent.getAction())) {
			service.putExtra(AppConstants.EXTRA_LOCK_ON_BOOT, true);
		}
		context.startService(service);
	}

}
