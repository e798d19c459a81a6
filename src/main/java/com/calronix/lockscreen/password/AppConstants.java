package com.calronix.lockscreen.password;

public final class AppConstants {
    public static final String EXTRA_PREVIEW_MODE = "extra_preview_mode";
    public static final String EXTRA_LOCK_ON_BOOT = "extra_lock_on_boot";

    // true while a preview started from the main screen is shown
    public static boolean previewActive = false;
}
