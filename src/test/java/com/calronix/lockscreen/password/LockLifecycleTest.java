/*
 * Robolectric tests for LockerService's life: when it shows the lock on screen off, boot and call
 * changes, and when it restarts or stops itself. Call states are driven through the shadow
 * TelephonyManager plus a phone-state broadcast. The running task list is faked so the service can
 * tell the in-call screen from another app on top. Preferences come from LockWindowTest.set, and
 * queued service starts are read one by one with nextStartedService.
 */
package com.calronix.lockscreen.password;

import static com.calronix.lockscreen.password.LockWindowTest.idle;
import static com.calronix.lockscreen.password.LockWindowTest.set;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.ActivityManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.telephony.TelephonyManager;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;

import java.time.Duration;
import java.util.Collections;

@RunWith(RobolectricTestRunner.class)
public class LockLifecycleTest {
    private final Context app = RuntimeEnvironment.getApplication();
    private ServiceController<LockerService> controller;

    @Before
    public void setUp() {
        // the receiver keeps its call listener in a static field: one per test here
        PhonecallReceiver.listener = null;
        // Every test starts with a launcher, not the in-call screen, as the top task.
        top("com.android.launcher.Launcher");
    }

    /**
     * create plus startCommand sends the intent through onStartCommand; idle flushes posted work.
     * The controller is kept for destroy.
     */
    private LockerService start(Intent intent) {
        controller = Robolectric.buildService(LockerService.class, intent).create()
                .startCommand(0, 1);
        idle();
        return controller.get();
    }

    private Intent lockerIntent() {
        return new Intent(app, LockerService.class);
    }

    /**
     * Fakes a single running task whose top activity has the given class name; only that name
     * varies between tests.
     */
    private void top(String activity) {
        ActivityManager.RunningTaskInfo task = new ActivityManager.RunningTaskInfo();
        task.topActivity = new ComponentName("any", activity);
        shadowOf((ActivityManager) app.getSystemService(Context.ACTIVITY_SERVICE))
                .setTasks(Collections.singletonList(task));
    }

    // the phone's call state changes, and the system says so
    private void call(int state) {
        // The broadcast carries no extras, so the state must be set on TelephonyManager first for
        // the service to read it.
        shadowOf((TelephonyManager) app.getSystemService(Context.TELEPHONY_SERVICE))
                .setCallState(state);
        app.sendBroadcast(new Intent(TelephonyManager.ACTION_PHONE_STATE_CHANGED));
        idle();
    }

    private void broadcast(String action) {
        app.sendBroadcast(new Intent(action));
        idle();
    }

    /**
     * Pops the next queued service start, or null when none is queued. Tests also call it just to
     * discard earlier starts.
     */
    private Intent nextStartedService() {
        return shadowOf((android.app.Application) app).getNextStartedService();
    }

    @Test
    public void screenOffShowsTheLockAndScreenOnWhileRingingStepsAsideUntilTheCallEnds() {
        LockerService service = start(lockerIntent());
        assertFalse(service.shown);
        broadcast(Intent.ACTION_SCREEN_OFF);
        assertTrue(service.shown);

        // The state is set without a broadcast, so ACTION_SCREEN_ON finds the phone already
        // ringing and hides the lock.
        shadowOf((TelephonyManager) app.getSystemService(Context.TELEPHONY_SERVICE))
                .setCallState(TelephonyManager.CALL_STATE_RINGING);
        broadcast(Intent.ACTION_SCREEN_ON);
        assertFalse(service.shown);
        call(TelephonyManager.CALL_STATE_RINGING);
        call(TelephonyManager.CALL_STATE_IDLE);
        assertTrue(service.shown);
    }

    @Test
    public void screenOffDuringACallDoesNotLock() {
        LockerService service = start(lockerIntent());
        // Off-hook before screen off means a call is in progress, so no lock appears.
        call(TelephonyManager.CALL_STATE_OFFHOOK);
        broadcast(Intent.ACTION_SCREEN_OFF);
        assertFalse(service.shown);
    }

    @Test
    public void ringingHidesTheLockAndItReturnsWhenTheCallEndsOrIsMissed() {
        LockerService service = start(lockerIntent());
        broadcast(Intent.ACTION_SCREEN_OFF);
        call(TelephonyManager.CALL_STATE_RINGING);
        assertFalse(service.shown);
        // An answered call keeps the lock hidden until idle; the second ring ending in idle is a
        // missed call.
        call(TelephonyManager.CALL_STATE_OFFHOOK);
        assertFalse(service.shown);
        call(TelephonyManager.CALL_STATE_IDLE);
        assertTrue(service.shown);

        call(TelephonyManager.CALL_STATE_RINGING);
        assertFalse(service.shown);
        call(TelephonyManager.CALL_STATE_IDLE);
        assertTrue(service.shown);
    }

    @Test
    public void anotherAppOnTopDuringACallLocksAgainButTheInCallScreenDoesNot()
            throws InterruptedException {
        set("pref_password_enabled", true);
        start(lockerIntent());
        // Discards the start already queued, so a later non-null value can only come from the
        // relock.
        nextStartedService();
        call(TelephonyManager.CALL_STATE_RINGING);
        top("com.android.incallui.InCallActivity");
        call(TelephonyManager.CALL_STATE_OFFHOOK);
        // Advances the main looper a second and also sleeps 1.2 s of real time, so any check timed
        // either way has run while the in-call screen was on top.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        Thread.sleep(1200);
        assertNull(nextStartedService());

        top("com.example.OtherActivity");
        Intent relock = null;
        // Polls up to 50 times, 100 ms apart, about 5 s in all, for the relock start.
        for (int i = 0; i < 50 && relock == null; i++) {
            Thread.sleep(100);
            relock = nextStartedService();
        }
        assertTrue(relock.getBooleanExtra(AppConstants.EXTRA_PREVIEW_MODE, false));
        // Ends the call so nothing keeps running after the test.
        call(TelephonyManager.CALL_STATE_IDLE);
    }

    @Test
    public void bootShowsTheLockOnlyWhenEnabled() {
        // The boot broadcast must queue a LockerService start with EXTRA_LOCK_ON_BOOT, which then
        // shows the lock.
        broadcast(Intent.ACTION_BOOT_COMPLETED);
        Intent boot = nextStartedService();
        assertTrue(boot.getBooleanExtra(AppConstants.EXTRA_LOCK_ON_BOOT, false));
        assertTrue(start(boot).shown);

        set("pref_enabled", false);
        // The same boot intent with the lock off shows nothing, and the service stops itself.
        LockerService disabled = start(boot);
        assertFalse(disabled.shown);
        assertTrue(shadowOf(disabled).isStoppedBySelf());
    }

    @Test
    public void destroyedWhileEnabledTheServiceIsStartedAgain() {
        start(lockerIntent());
        nextStartedService();
        // Destroying an enabled service queues a plain restart with no extras.
        controller.destroy();
        idle();
        Intent restart = nextStartedService();
        assertEquals(LockerService.class.getName(), restart.getComponent().getClassName());
        assertNull(restart.getExtras());
    }

    @Test
    public void withTheLockOffTheServiceStopsItselfAndNothingLocks() {
        set("pref_enabled", false);
        // With pref_enabled false, the service stops itself, screen off shows nothing, and destroy
        // queues no restart.
        LockerService service = start(lockerIntent());
        assertTrue(shadowOf(service).isStoppedBySelf());
        broadcast(Intent.ACTION_SCREEN_OFF);
        assertFalse(service.shown);
        controller.destroy();
        idle();
        assertNull(nextStartedService());
    }
}
