/* Stand-in for the Hyphenate chat SDK's EasyUtils: the app's live activities, watched from EMClient.init. */
package com.hyphenate.util;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.os.Bundle;

import java.util.ArrayList;
import java.util.List;

public class EasyUtils {
    private static final List<Activity> live = new ArrayList<>();
    private static int started;

    public static synchronized void watch(Application app) {
        live.clear();
        started = 0;
        app.registerActivityLifecycleCallbacks(new Application.ActivityLifecycleCallbacks() {
            public void onActivityCreated(Activity a, Bundle b) { synchronized (EasyUtils.class) { live.add(a); } }
            public void onActivityStarted(Activity a) { synchronized (EasyUtils.class) { started++; } }
            public void onActivityResumed(Activity a) { }
            public void onActivityPaused(Activity a) { }
            public void onActivityStopped(Activity a) { synchronized (EasyUtils.class) { started--; } }
            public void onActivitySaveInstanceState(Activity a, Bundle b) { }
            public void onActivityDestroyed(Activity a) { synchronized (EasyUtils.class) { live.remove(a); } }
        });
    }

    /** Class name of the activity on top of the app's task, "" when there is none. */
    public static synchronized String getTopActivity(Context context) {
        // Ignores context and sees only activities created after watch(), the last created
        // counting as top; the SDK asks the ActivityManager for the running top task instead.
        return live.isEmpty() ? "" : live.get(live.size() - 1).getClass().getName();
    }

    public static synchronized boolean isAppRunningForeground(Context context) {
        return started > 0;
    }
}
