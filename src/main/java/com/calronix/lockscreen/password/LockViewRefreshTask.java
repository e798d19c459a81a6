package com.calronix.lockscreen.password;

final class LockViewRefreshTask implements Runnable {
    final LockView view;

    LockViewRefreshTask(LockView view2) {
        super();
        view = view2;
    }

    @Override
    public final void run() {
        this.view.updateTime();
        this.view.startClock();
    }
}
