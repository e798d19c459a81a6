/*
 * Reads and writes the app's settings in the default SharedPreferences through one shared
 * instance. init must run before getInstance is used, since the instance is only created there.
 * Each getter supplies its own default for an unset key, and each setter commits at once.
 */
package com.calronix.lockscreen.password;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

// The app's settings, over its default SharedPreferences; the keys are those of res/xml/settings.xml.
public final class AppPreferences {
    /**
     * Stays null until init runs; a second init replaces it with a new wrapper.
     */
    private static AppPreferences instance;
    private final SharedPreferences prefs;

    private AppPreferences(Context context) {
        prefs = PreferenceManager.getDefaultSharedPreferences(context);
    }

    public static void init(Context context) {
        instance = new AppPreferences(context);
    }

    /**
     * Returns null if init has not run, so classes that read it in field initializers must be
     * built after init.
     */
    public static AppPreferences getInstance() {
        return instance;
    }

    public boolean isEnabled() {
        return prefs.getBoolean("pref_enabled", true);
    }

    public boolean isPasswordEnabled() {
        return prefs.getBoolean("pref_password_enabled", false);
    }

    public String getPassword() {
        // Empty string when no password has been stored.
        return prefs.getString("pref_password", "");
    }

    public String getTimeFormat() {
        return prefs.getString("pref_time_format", "12");
    }

    public String getSlidingText() {
        return prefs.getString("pref_sliding_text", "slide to unlock");
    }

    public boolean isShowStatusBar() {
        return prefs.getBoolean("pref_show_status_bar", false);
    }

    public boolean isDisplayMobileOperator() {
        return prefs.getBoolean("pref_display_operator", true);
    }

    public String getMobileOperator() {
        return prefs.getString("pref_operator_name", "");
    }

    public boolean isVibrate() {
        return prefs.getBoolean("pref_vibrate", false);
    }

    public boolean isSound() {
        return prefs.getBoolean("pref_sound", false);
    }

    public String getWallpaper() {
        return prefs.getString("wallpaper", "");
    }

    public void setWallpaper(String wallpaper) {
        // commit writes synchronously and returns success, which is dropped here.
        prefs.edit().putString("wallpaper", wallpaper).commit();
    }

    public int getInt(String key, int defValue) {
        return prefs.getInt(key, defValue);
    }

    public void putInt(String key, int value) {
        prefs.edit().putInt(key, value).commit();
    }
}
