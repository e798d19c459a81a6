/*
 * Updates LockerService's battery icon and percentage text from a battery-changed broadcast.
 */
package com.calronix.lockscreen.password;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.BatteryManager;

final class LockerBatteryReceiver extends BroadcastReceiver {
    final LockerService service;

    LockerBatteryReceiver(LockerService service) {
        super();
        this.service = service;
    }

    @Override
    public final void onReceive(Context context, Intent intent) {
        boolean isCharging;
        // The level extra is shown as given, with 0 when it is absent; it is not divided by a
        // scale.
        int level = intent.getIntExtra("level", 0);
        boolean statusCharging = true;
        // Any status other than charging, including a missing one (-1), starts the flag as false.
        if (intent.getIntExtra("status", -1) != BatteryManager.BATTERY_STATUS_CHARGING) {
            statusCharging = false;
        }
        isCharging = statusCharging;
        // plugged into AC or USB counts as charging
        switch (intent.getIntExtra("plugged", -1)) {
            case BatteryManager.BATTERY_PLUGGED_AC:
                isCharging = true;
            case BatteryManager.BATTERY_PLUGGED_USB:
                isCharging = true;
            default:
                if (isCharging) {
                    this.service.batteryIcon.setImageResource(R.drawable.battery_charging);
                } else {
                    this.service.batteryIcon.setImageResource(R.drawable.battery);
                }
                this.service.batteryPercentageView.setText(String.valueOf(level));
                // Asks the parent to lay out again because the text width may change.
                this.service.batteryPercentageView.getParent().requestLayout();
        }
    }
}
