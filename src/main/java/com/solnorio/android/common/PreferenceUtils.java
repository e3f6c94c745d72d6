package com.solnorio.android.common;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * App-wide key/value settings in one SharedPreferences file; AppCore.init calls init before
 * anything stores a value.
 */
public final class PreferenceUtils {

    private static final String FILE_NAME = "app_preferences";

    private static SharedPreferences preferences;

    private PreferenceUtils() {
    }

    public static void init(Context context) {
        preferences = context.getApplicationContext().getSharedPreferences(FILE_NAME, Context.MODE_PRIVATE);
    }

    /**
     * Stores value under key: Boolean, Integer, Long and Float keep their type, anything else is
     * stored as its string; null removes the key. Throws IllegalStateException before init.
     */
    public static void put(String key, Object value) {
        if (preferences == null) {
            throw new IllegalStateException("PreferenceUtils.init has not been called (AppCore.init)");
        }
        SharedPreferences.Editor editor = preferences.edit();
        if (value == null) {
            editor.remove(key);
        } else if (value instanceof Boolean) {
            editor.putBoolean(key, (Boolean) value);
        } else if (value instanceof Integer) {
            editor.putInt(key, (Integer) value);
        } else if (value instanceof Long) {
            editor.putLong(key, (Long) value);
        } else if (value instanceof Float) {
            editor.putFloat(key, (Float) value);
        } else {
            editor.putString(key, value.toString());
        }
        editor.apply();
    }

    /** The boolean stored under key, or def when there is none (or before init). */
    public static boolean getBoolean(String key, boolean def) {
        return preferences == null ? def : preferences.getBoolean(key, def);
    }
}
