/*
 * Writes every message under one fixed tag; e and error both log at error level.
 */
package utils;

import android.util.Log;

public class LogUtil {
    private static final String TAG = "emecloud";

    public static void i(String msg) {
        Log.i(TAG, msg);
    }

    public static void e(String msg) {
        Log.e(TAG, msg);
    }

    public static void error(String msg) {
        Log.e(TAG, msg);
    }
}
