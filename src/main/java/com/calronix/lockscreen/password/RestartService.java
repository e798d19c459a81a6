package com.calronix.lockscreen.password;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.util.Log;

public class RestartService extends BroadcastReceiver {

	@Override
	public void onReceive(Context context, Intent intent) {
		Log.e("RestartService", "onReceive restart lockerservice");
		context.startService(new Intent(context, LockerService.class));
	}

}
