/*
 * Shows or hides the lock screen on screen on and off broadcasts, depending on the phone's call
 * state at that moment.
 */
package com.calronix.lockscreen.password;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.telephony.TelephonyManager;

import com.util.log.DebugLog;

final class ScreenStateReceiver extends BroadcastReceiver {
    final LockerService service;

    ScreenStateReceiver(LockerService service) {
        super();
        this.service = service;
    }

    @Override
    public final void onReceive(Context context, Intent myIntent) {
        DebugLog.log(this.service.getBaseContext(), "receive screen state changed");
        TelephonyManager telephony = (TelephonyManager) context
                .getSystemService(Context.TELEPHONY_SERVICE);
        // The call state is read once and used by both checks below.
        int callState = telephony.getCallState();

        // Screen off while idle asks the service to show the lock screen; during a ringing or
        // active call, screen off changes nothing.
        if (myIntent.getAction().equals(Intent.ACTION_SCREEN_OFF)
                && callState == TelephonyManager.CALL_STATE_IDLE) {
            DebugLog
                    .log(this.service.getBaseContext(),
                            "try to show lock screen if it is not displayed");
            this.service.show();
        }
        // Screen on while ringing hides the lock screen and sets pending, so the call-end handling
        // in PhonecallStateHandler shows it again.
        if (myIntent.getAction().equals(Intent.ACTION_SCREEN_ON)
                && callState == TelephonyManager.CALL_STATE_RINGING) {
            this.service.hide();
            this.service.pending = true;
        }

    }
}
