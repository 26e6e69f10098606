/*
 * Wraps one private preferences file with string and int getters and setters, keyed by whatever
 * key the caller passes.
 */
package com.brilevel.green.keyboard.tech.theme.Utils;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * The app's saved settings, in one preferences file. Unset keys read as "" and 0.
 */
public class SharedPrefs {

    private static final String PREFS_NAME = "keyboard_theme_prefs";

    private static SharedPreferences get(Context context) {
        return context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
    }

    public static String getString(Context context, String key) {
        return get(context).getString(key, "");
    }

    public static int getInt(Context context, String key) {
        return get(context).getInt(key, 0);
    }

    /**
     * apply writes in the background and returns at once, but a read made right afterwards still
     * sees the new value.
     */
    public static void save(Context context, String key, String value) {
        get(context).edit().putString(key, value).apply();
    }

    /**
     * A key saved as an int must be read back with getInt; reading it with getString throws
     * ClassCastException.
     */
    public static void save(Context context, String key, int value) {
        get(context).edit().putInt(key, value).apply();
    }
}
