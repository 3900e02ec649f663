/* Stand-in for ViseLog: writes to android.util.Log. */
package com.vise.log;

import android.util.Log;

/**
 * Always writes to Logcat, whereas ViseLog prints only after ViseLog.plant adds a tree.
 */
public final class ViseLog {
    private static final String TAG = "ViseLog";

    private ViseLog() {
    }

    public static void d(Object msg) {
        Log.d(TAG, String.valueOf(msg));
    }

    public static void i(Object msg) {
        Log.i(TAG, String.valueOf(msg));
    }

    public static void e(Object msg) {
        Log.e(TAG, String.valueOf(msg));
    }
}
