/*
 * Typed get and set helpers over the default SharedPreferences; each call looks up the preferences
 * for the given context, and every setter writes with apply.
 */
package com.seldalia.utils;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

/**
 * All values live in the app's default preferences file.
 */
public class PreferenceUtils {

    private static SharedPreferences getPrefs(Context context) {
        // Every helper goes through this, so all keys share one file and one name space whatever
        // their type.
        return PreferenceManager.getDefaultSharedPreferences(context);
    }

    public static String getPrefString(Context context, String key, String defaultValue) {
        // Returns defaultValue when the key is absent.
        return getPrefs(context).getString(key, defaultValue);
    }

    public static void setPrefString(Context context, String key, String value) {
        // apply saves in the background and returns at once, so no write result is reported; a
        // read right after still sees the new value from memory.
        getPrefs(context).edit().putString(key, value).apply();
    }

    public static boolean getPrefBoolean(Context context, String key, boolean defaultValue) {
        return getPrefs(context).getBoolean(key, defaultValue);
    }

    public static void setPrefBoolean(Context context, String key, boolean value) {
        getPrefs(context).edit().putBoolean(key, value).apply();
    }

    public static int getPrefInt(Context context, String key, int defaultValue) {
        return getPrefs(context).getInt(key, defaultValue);
    }

    public static void setPrefInt(Context context, String key, int value) {
        getPrefs(context).edit().putInt(key, value).apply();
    }

    public static long getPrefLong(Context context, String key, long defaultValue) {
        return getPrefs(context).getLong(key, defaultValue);
    }

    public static void setPrefLong(Context context, String key, long value) {
        getPrefs(context).edit().putLong(key, value).apply();
    }
}
