/*
 * Runnable posted with a delay that sets the monitoring flag and then starts the prepared monitor
 * thread.
 */
package com.calronix.lockscreen.password;

final class StartMonitorTask implements Runnable {
    final PhonecallStateHandler receiver;
    private final Thread monitorThread;

    StartMonitorTask(PhonecallStateHandler receiver, Thread callMonitor) {
        super();
        this.receiver = receiver;
        monitorThread = callMonitor;
    }

    @Override
    public final void run() {
        // The flag is set before start so the thread's loop does not end after its first pass.
        this.receiver.monitoring = true;
        // A Thread can be started only once, so this task must run only once per monitor thread.
        monitorThread.start();
    }
}
