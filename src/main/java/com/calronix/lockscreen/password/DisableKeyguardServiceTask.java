/*
 * Runnable that disables the system keyguard through LockerService's shared static lock and does
 * nothing while that lock is null.
 */
package com.calronix.lockscreen.password;

final class DisableKeyguardServiceTask implements Runnable {
    final LockerService service;

    DisableKeyguardServiceTask(LockerService service) {
        super();
        this.service = service;
    }

    @Override
    public final void run() {
        if (LockerService.keyguardLock != null) {
            LockerService.keyguardLock.disableKeyguard();
        }
    }
}
