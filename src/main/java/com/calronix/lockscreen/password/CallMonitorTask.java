/*
 * Polls every 500 ms during an incoming call and compares the foreground activity with the one
 * recorded when the call began. When the password is on and an app other than the in-call screen
 * is in front, it starts LockerService in preview mode. The loop runs while the handler's
 * monitoring flag is true and clears that flag itself once it asks for the lock.
 */
package com.calronix.lockscreen.password;

import android.content.Intent;

import com.util.log.DebugLog;

final class CallMonitorTask implements Runnable {
    final PhonecallStateHandler receiver;
    private final String topActivity;

    CallMonitorTask(PhonecallStateHandler receiver, String topActivity) {
        super();
        this.receiver = receiver;
        this.topActivity = topActivity;
    }

    @Override
    public final void run() {
        // The do-while makes one check even if monitoring was cleared before this thread ran.
        do {
            try {
                String currentActivity = this.receiver.service.getCurrentActivity();
                // another app came to the front during the call: lock again
                if (this.receiver.service.settings.isPasswordEnabled()
                        && !this.receiver.service.getCurrentActivity().contains(
                                "com.android.incallui")
                        && !currentActivity.equals(this.topActivity)) {
                    // Clearing the flag ends the loop after this pass's sleep, so one trigger
                    // starts the service once.
                    receiver.monitoring = false;
                    Intent i = new Intent(this.receiver.service
                            .getBaseContext(), LockerService.class);
                    i.putExtra(AppConstants.EXTRA_PREVIEW_MODE, true);
                    DebugLog
                            .log(this.receiver.service.getBaseContext(),
                                    "Lock screen now for security when call started ");
                    this.receiver.service.startService(i);
                }
                // Any exception, including an interrupted sleep, is printed and the loop goes on.
                Thread.sleep(500);
            } catch (Exception e) {
                e.printStackTrace();
            }
        } while (this.receiver.monitoring);
    }
}
