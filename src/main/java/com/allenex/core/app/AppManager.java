/*
 * Holds one process-wide stack of activities that callers push and pop by hand; finishActivity
 * drops an activity from it and finishes it unless it is already finishing.
 */
package com.allenex.core.app;

import android.app.Activity;

import java.util.Stack;

/** Keeps the open activities so one can be finished from elsewhere. */
public class AppManager {
    private static final AppManager INSTANCE = new AppManager();
    private final Stack<Activity> activities = new Stack<>();

    public static AppManager getAppManager() {
        return INSTANCE;
    }

    public void addActivity(Activity activity) {
        activities.add(activity);
    }

    public void removeActivity(Activity activity) {
        activities.remove(activity);
    }

    public void finishActivity(Activity activity) {
        if (activity != null) {
            activities.remove(activity);
            // Skips finish() on an activity that is already closing, so it is not asked twice.
            if (!activity.isFinishing()) {
                activity.finish();
            }
        }
    }
}
