/*
 * Shows the lock screen as a full activity. It uses a ViewPager filled by LockPagerAdapter, a
 * LockPageTransformer, and a LockPageChangeListener, all given this activity. The pager opens on
 * page 1, and the tests reach the keypad by moving to page 0. A BatteryStatusReceiver updates the
 * battery views only while the activity is in the foreground. unlock finishes the activity and
 * runs DisableKeyguardTask shortly afterwards.
 */
package com.calronix.lockscreen.password;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

// The lock screen as an activity: the same pages as LockerService's window.
public class LockActivity extends Activity {
    AppPreferences settings = AppPreferences.getInstance();
    ViewPager pager;
    View mask;
    KeypadView keypad;
    ImageView batteryIcon;
    TextView batteryPercentageView;
    /**
     * Given this activity; the tests show it writing the level into batteryPercentageView.
     */
    private BroadcastReceiver batteryReceiver = new BatteryStatusReceiver(this);

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_lock);
        mask = findViewById(R.id.mask);
        pager = (ViewPager) findViewById(R.id.pager);
        batteryIcon = (ImageView) findViewById(R.id.batteryIcon);
        batteryPercentageView = (TextView) findViewById(R.id.batteryPercentage);
        keypad = new KeypadView(this, this);
        pager.setAdapter(new LockPagerAdapter(this));
        pager.setPageTransformer(false, new LockPageTransformer(this));
        // Page 1 is shown first; moving to page 0 brings up the keypad, or closes the activity
        // when no passcode is set.
        pager.setCurrentItem(1);
        pager.setOnPageChangeListener(new LockPageChangeListener(this));
    }

    @Override
    protected void onResume() {
        super.onResume();
        // ACTION_BATTERY_CHANGED is a sticky broadcast, so registering delivers the current level
        // at once. It pairs with the unregister in onPause.
        registerReceiver(batteryReceiver, new IntentFilter(Intent.ACTION_BATTERY_CHANGED));
    }

    @Override
    protected void onPause() {
        super.onPause();
        unregisterReceiver(batteryReceiver);
    }

    public final void unlock() {
        // The Handler uses the main looper; the task runs 100 ms after finish is requested.
        new Handler().postDelayed(new DisableKeyguardTask(this), 100);
        finish();
    }
}
