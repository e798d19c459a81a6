package com.calronix.lockscreen.password;

final class DisableKeyguardTask implements Runnable {
    final LockActivity activity;

    DisableKeyguardTask(LockActivity activity2) {
        super();
        activity = activity2;
    }

    @Override
    public final void run() {
        if (LockerService.keyguardLock != null) {
            LockerService.keyguardLock.disableKeyguard();
        }
    }
}
