/*
 * Runnable for LockActivity that disables the keyguard through the same static lock in
 * LockerService and skips the call when the lock is null.
 */
package com.calronix.lockscreen.password;

final class DisableKeyguardTask implements Runnable {
    final LockActivity activity;

    DisableKeyguardTask(LockActivity activity) {
        super();
        this.activity = activity;
    }

    @Override
    public final void run() {
        if (LockerService.keyguardLock != null) {
            LockerService.keyguardLock.disableKeyguard();
        }
    }
}
