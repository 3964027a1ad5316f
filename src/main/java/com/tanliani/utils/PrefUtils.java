/*
 * Reads and writes the app's default SharedPreferences and reads the screen's pixel size from the
 * context's display metrics. Each call fetches the preferences again from the context. Writes use
 * apply, so they are queued in memory and reach storage asynchronously, after the method returns.
 */
package com.tanliani.utils;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

/** The app's default preferences, and the screen size. */
public class PrefUtils {
    private static SharedPreferences prefs(Context context) {
        return PreferenceManager.getDefaultSharedPreferences(context);
    }

    public static String getString(Context context, String key) {
        // Passing null as the default means an absent key gives null, not an empty string.
        return prefs(context).getString(key, null);
    }

    public static boolean getBoolean(Context context, String key, boolean def) {
        return prefs(context).getBoolean(key, def);
    }

    public static void putBoolean(Context context, String key, boolean value) {
        prefs(context).edit().putBoolean(key, value).apply();
    }

    public static int getScreenWidth(Context context) {
        return context.getResources().getDisplayMetrics().widthPixels;
    }

    public static int getScreenHeight(Context context) {
        return context.getResources().getDisplayMetrics().heightPixels;
    }
}
