// Stand-in for the Flurry analytics service (com.flurry.android): sends nothing anywhere.
package com.flurry.android;

import android.content.Context;

public final class FlurryAgent {
    public static void init(Context context, String apiKey) {
    }
}
