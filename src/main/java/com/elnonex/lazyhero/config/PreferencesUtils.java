/*
 * Thin wrappers over one private SharedPreferences file named by PREFERENCE_NAME, looked up from
 * the given context on each call. Every put uses commit(), which writes synchronously and returns
 * whether the write succeeded.
 */
package com.elnonex.lazyhero.config;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * The app's settings, kept in one SharedPreferences file.
 */
public class PreferencesUtils {
    private static final String PREFERENCE_NAME = "lazyhero";

    private static SharedPreferences prefs(Context context) {
        return context.getSharedPreferences(PREFERENCE_NAME, Context.MODE_PRIVATE);
    }

    public static boolean putString(Context context, String key, String value) {
        return prefs(context).edit().putString(key, value).commit();
    }

    public static String getString(Context context, String key) {
        return getString(context, key, null);
    }

    public static String getString(Context context, String key, String defaultValue) {
        return prefs(context).getString(key, defaultValue);
    }

    public static boolean putInt(Context context, String key, int value) {
        return prefs(context).edit().putInt(key, value).commit();
    }

    /**
     * Returns -1 for a missing key, so a stored -1 cannot be told apart from no value.
     */
    public static int getInt(Context context, String key) {
        return prefs(context).getInt(key, -1);
    }

    public static boolean putBoolean(Context context, String key, boolean value) {
        return prefs(context).edit().putBoolean(key, value).commit();
    }

    /**
     * A missing key reads as false here; callers that need another default use the three-argument
     * form.
     */
    public static boolean getBoolean(Context context, String key) {
        return getBoolean(context, key, false);
    }

    public static boolean getBoolean(Context context, String key, boolean defaultValue) {
        return prefs(context).getBoolean(key, defaultValue);
    }
}
