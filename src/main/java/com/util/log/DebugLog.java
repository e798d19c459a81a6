/*
 * Sends each message to the Android debug log under one fixed tag.
 */
package com.util.log;

import android.content.Context;
import android.util.Log;

public final class DebugLog {
    private static final String TAG = "PhoneLock";

    public static void log(Context context, String message) {
        Log.d(TAG, message);
    }
}
