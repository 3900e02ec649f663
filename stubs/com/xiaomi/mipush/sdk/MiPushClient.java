/* Stand-in for Xiaomi push's MiPushClient: records the alias in SharedPreferences "mipush_stub" (key "alias"); no push service. */
package com.xiaomi.mipush.sdk;

import android.content.Context;
import android.content.SharedPreferences;

public class MiPushClient {
    private static SharedPreferences prefs(Context context) {
        return context.getSharedPreferences("mipush_stub", Context.MODE_PRIVATE);
    }

    public static void setAlias(Context context, String alias, String category) {
        prefs(context).edit().putString("alias", alias).apply();
    }

    public static void unsetAlias(Context context, String alias, String category) {
        if (alias != null && alias.equals(prefs(context).getString("alias", null))) {
            prefs(context).edit().remove("alias").apply();
        }
    }
}
