// Stand-in for the Parse analytics service (com.parse): sends nothing anywhere.
package com.parse;

import android.content.Intent;

public final class ParseAnalytics {
    public static void trackAppOpenedInBackground(Intent intent) {
    }
}
