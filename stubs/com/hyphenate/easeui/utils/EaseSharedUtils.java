/* Stand-in for EaseUI's EaseSharedUtils: per user and conversation, whether new messages ring (default yes). */
package com.hyphenate.easeui.utils;

import android.content.Context;

public class EaseSharedUtils {
    public static void setEnableMsgRing(Context context, String uid, String groupId, boolean enable) {
        context.getSharedPreferences("em_stub", Context.MODE_PRIVATE).edit().putBoolean("ring_" + uid + "_" + groupId, enable).apply();
    }

    public static boolean isEnableMsgRing(Context context, String uid, String groupId) {
        return context.getSharedPreferences("em_stub", Context.MODE_PRIVATE).getBoolean("ring_" + uid + "_" + groupId, true);
    }
}
