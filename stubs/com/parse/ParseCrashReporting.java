// Stand-in for the Parse analytics service (com.parse): sends nothing anywhere.
package com.parse;

import android.content.Context;

public final class ParseCrashReporting {
    public static void enable(Context context) {
    }
}
