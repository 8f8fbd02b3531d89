package com.seldalia.spreference;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * Values kept in the "lv_key" preferences file (SharedPreferencesTag.DEMO_KEY), e.g. the push
 * registration id under "token".
 */
public class SharedPreferencesHelper {
    private final SharedPreferences preferences;

    private SharedPreferencesHelper(Context context) {
        preferences = context.getApplicationContext().getSharedPreferences(SharedPreferencesTag.DEMO_KEY, Context.MODE_PRIVATE);
    }

    /**
     * A light wrapper made per call, so it always reads the caller's current application.
     */
    public static SharedPreferencesHelper getInstance(Context context) {
        return new SharedPreferencesHelper(context);
    }

    /**
     * null when the key was never stored.
     */
    public String getStringValue(String key) {
        return preferences.getString(key, null);
    }

    public void putStringValue(String key, String value) {
        preferences.edit().putString(key, value).apply();
    }
}
