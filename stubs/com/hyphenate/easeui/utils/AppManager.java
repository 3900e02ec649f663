/* Stand-in for EaseUI's AppManager: the activities added to it, to finish them all at once. */
package com.hyphenate.easeui.utils;

import android.app.Activity;

import java.util.ArrayList;
import java.util.List;

public class AppManager {
    private static final AppManager instance = new AppManager();
    private final List<Activity> activities = new ArrayList<>();

    public static AppManager getAppManager() {
        return instance;
    }

    public synchronized void addActivity(Activity activity) {
        for (int i = activities.size() - 1; i >= 0; i--) if (activities.get(i).isDestroyed()) activities.remove(i);
        if (!activities.contains(activity)) activities.add(activity);
    }

    public synchronized void finishAllActivity() {
        for (Activity a : activities) if (!a.isFinishing()) a.finish();
        activities.clear();
    }
}
