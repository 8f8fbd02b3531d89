/*
 * Holds string key constants for values kept in shared preferences.
 */
package com.seldalia.spreference;

public class SharedPreferencesTag {
    public static final String DEMO_KEY = "lv_key";
    public static final String TOKEN_KEY = "token";
}
