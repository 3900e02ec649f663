/* Stand-in for JPush's JPushInterface: records the alias in SharedPreferences "jpush_stub" (key "alias") and answers success on the main thread; no push service. */
package cn.jpush.android.api;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Handler;
import android.os.Looper;

import java.util.HashMap;
import java.util.Map;
import java.util.Set;

public class JPushInterface {
    private static final Map<Integer, CustomPushNotificationBuilder> BUILDERS = new HashMap<>();

    private static SharedPreferences prefs(Context context) {
        return context.getSharedPreferences("jpush_stub", Context.MODE_PRIVATE);
    }

    public static void init(Context context) {
    }

    /**
     * Stores the alias only in local preferences and always reports code 0 on the main thread,
     * unlike JPush, which registers the alias with its push servers and can report failure codes.
     */
    public static void setAliasAndTags(Context context, final String alias, final Set<String> tags, final TagAliasCallback callback) {
        prefs(context).edit().putString("alias", alias).apply();
        if (callback != null) {
            new Handler(Looper.getMainLooper()).post(new Runnable() {
                @Override
                public void run() {
                    callback.gotResult(0, alias, tags);
                }
            });
        }
    }

    public static void deleteAlias(Context context, int sequence) {
        prefs(context).edit().remove("alias").apply();
    }

    public static void setPushNotificationBuilder(Integer id, CustomPushNotificationBuilder builder) {
        BUILDERS.put(id, builder);
    }
}
