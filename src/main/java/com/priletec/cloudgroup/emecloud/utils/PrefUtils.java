/*
 * Reads and writes booleans in the private preferences file named config. Writes use apply, so
 * they return before the data reaches disk.
 */
package com.priletec.cloudgroup.emecloud.utils;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * 应用设置(与 SPUtils 的用户缓存分开存放)
 */
public class PrefUtils {
    private static final String NAME = "config";

    public static boolean getBoolean(Context context, String key, boolean defValue) {
        // defValue is returned when the key was never written.
        return prefs(context).getBoolean(key, defValue);
    }

    public static void setBoolean(Context context, String key, boolean value) {
        prefs(context).edit().putBoolean(key, value).apply();
    }

    private static SharedPreferences prefs(Context context) {
        return context.getSharedPreferences(NAME, Context.MODE_PRIVATE);
    }
}
