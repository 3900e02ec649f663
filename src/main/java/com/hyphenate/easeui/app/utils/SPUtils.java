/*
 * Reads and writes string, boolean and long values in one private SharedPreferences file named by
 * NAME. Each setter saves through apply, which writes in the background. Getters fall back to ""
 * for strings, to the given default or false for booleans, and to 0 for longs.
 */
package com.hyphenate.easeui.app.utils;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * 用户缓存. getCache 在没有值时返回 "", 调用方直接对结果 equals
 */
public class SPUtils {
    private static final String NAME = "emecloud_cache";

    public static String getCache(Context context, String key) {
        return prefs(context).getString(key, "");
    }

    public static void setCache(Context context, String key, String value) {
        prefs(context).edit().putString(key, value).apply();
    }

    public static boolean getBooleanCache(Context context, String key) {
        return getBooleanCache(context, key, false);
    }

    public static boolean getBooleanCache(Context context, String key, boolean defValue) {
        return prefs(context).getBoolean(key, defValue);
    }

    public static void setBooleanCache(Context context, String key, boolean value) {
        prefs(context).edit().putBoolean(key, value).apply();
    }

    public static long getLongCache(Context context, String key) {
        return prefs(context).getLong(key, 0L);
    }

    public static void setLongCache(Context context, String key, long value) {
        prefs(context).edit().putLong(key, value).apply();
    }

    /**
     * Every call looks the file up again by NAME with MODE_PRIVATE, so all accessors share the
     * same store.
     */
    private static SharedPreferences prefs(Context context) {
        return context.getSharedPreferences(NAME, Context.MODE_PRIVATE);
    }
}
