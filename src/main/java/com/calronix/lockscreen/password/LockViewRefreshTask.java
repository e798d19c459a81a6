/*
 * Refreshes the LockView's shown time and then calls startClock on it, in that order.
 */
package com.calronix.lockscreen.password;

final class LockViewRefreshTask implements Runnable {
    final LockView view;

    LockViewRefreshTask(LockView view) {
        super();
        this.view = view;
    }

    @Override
    public final void run() {
        this.view.updateTime();
        this.view.startClock();
    }
}
