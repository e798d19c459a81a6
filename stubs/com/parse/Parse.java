// Stand-in for the Parse analytics service (com.parse): sends nothing anywhere.
package com.parse;

import android.content.Context;

public final class Parse {
    public static void initialize(Context context, String applicationId, String clientKey) {
    }
}
