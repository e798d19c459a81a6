/*
 * Reacts to call callbacks from the PhonecallReceiver base. A ringing call hides a visible lock
 * screen, marks it pending and, after one second, starts CallMonitorTask on a new thread through
 * StartMonitorTask. Incoming or outgoing call end clears the monitoring flag that stops that
 * thread and shows the lock screen again if it was pending.
 */
package com.calronix.lockscreen.password;

import android.os.Handler;

import com.util.log.DebugLog;

final class PhonecallStateHandler extends PhonecallReceiver {
    final LockerService service;
    /**
     * Shared with the monitor thread as its loop condition: StartMonitorTask sets it true, and
     * call end or a relock by the monitor sets it false.
     */
    boolean monitoring = false;

    public PhonecallStateHandler(LockerService service) {
        super();
        this.service = service;
    }

    @Override
    protected final void onIncomingCallRinging() {
        DebugLog.log(this.service.getApplicationContext(), "incoming call start");
        if (this.service.shown) {
            this.service.hide();
            // pending records that the lock screen must be shown again when the call ends.
            this.service.pending = true;
        }
        // Captured at ring time so the monitor can tell when a different app comes to the front.
        final String topActivity = this.service.getCurrentActivity();
        DebugLog.log(this.service.getBaseContext(), "Top Activity when call started:" + topActivity);

        final Thread callMonitor = new Thread(
                new CallMonitorTask(this, topActivity));

        // new Handler() binds to the calling thread's looper, so this callback must run on a
        // looper thread.
        new Handler().postDelayed(new StartMonitorTask(this, callMonitor), 1000); // start performing
                                                           // check after 1
                                                           // second
    }

    @Override
    protected final void onIncomingCallAnswered() {
        DebugLog
                .log(this.service.getApplicationContext(), "outgoing call start");
    }

    @Override
    protected final void onIncomingCallEnded() {
        // Cleared before show so the monitor loop ends and does not start the service again.
        this.monitoring = false;
        DebugLog.log(this.service.getApplicationContext(), "incoming call end");
        if (this.service.pending) {
            this.service.show();
            this.service.pending = false;
        }

    }

    @Override
    protected final void onOutgoingCallStarted() {
        DebugLog
                .log(this.service.getApplicationContext(), "outgoing call end");
    }

    @Override
    protected final void onOutgoingCallEnded() {
        // Same end-of-call handling as the incoming case: stop the monitor, then show the lock
        // screen again if it was pending.
        this.monitoring = false;
        DebugLog.log(this.service.getApplicationContext(), "missed call");
        if (this.service.pending) {
            this.service.show();
            this.service.pending = false;
        }

    }
}
