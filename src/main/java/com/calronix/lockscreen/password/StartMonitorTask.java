package com.calronix.lockscreen.password;

final class StartMonitorTask implements Runnable {
    final PhonecallStateHandler receiver;
    private final Thread monitorThread;

    StartMonitorTask(PhonecallStateHandler receiver2, Thread callMonitor) {
        super();
        receiver = receiver2;
        monitorThread = callMonitor;
    }

    @Override
    public final void run() {
        this.receiver.monitoring = true;
        monitorThread.start();
    }
}
