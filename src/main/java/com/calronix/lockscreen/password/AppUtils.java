/*
 * Small helpers for the device carrier name, for opening or sharing this app's store page, and for
 * drawing random ints from one shared Random.
 */
package com.calronix.lockscreen.password;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.telephony.TelephonyManager;

import java.util.Random;

public final class AppUtils {
    private static final Random random = new Random();

    public static String getCarrierName(Context context) {
        TelephonyManager telephony = (TelephonyManager) context
                .getSystemService(Context.TELEPHONY_SERVICE);
        return telephony.getNetworkOperatorName();
    }

    public static void openMarketPage(Context context) {
        try {
            // If no app handles the market: scheme, the exception is caught and nothing opens.
            context.startActivity(new Intent(Intent.ACTION_VIEW,
                    Uri.parse("market://details?id=" + context.getPackageName())));
        } catch (ActivityNotFoundException e) {
        }
    }

    public static void shareApp(Context context) {
        Intent intent = new Intent(Intent.ACTION_SEND);
        intent.setType("text/plain");
        intent.putExtra(Intent.EXTRA_SUBJECT, context.getString(R.string.app_name));
        intent.putExtra(Intent.EXTRA_TEXT, context.getString(R.string.app_name)
                + ": https://play.google.com/store/apps/details?id=" + context.getPackageName());
        context.startActivity(Intent.createChooser(intent, "Share"));
    }

    // 0 <= result < n
    public static int randomInt(int n) {
        // n must be positive, or Random.nextInt throws IllegalArgumentException.
        return random.nextInt(n);
    }

    // min <= result <= max
    public static int randomInt(int min, int max) {
        // The bound is max - min + 1 so that max is included: min 3 and max 5 give nextInt(3), so
        // 3 + (0..2) = 3..5. max must not be below min, and the bound must fit in an int.
        return min + random.nextInt(max - min + 1);
    }
}
