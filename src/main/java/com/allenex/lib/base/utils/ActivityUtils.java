package com.allenex.lib.base.utils;

import android.app.Activity;

import java.util.List;

/**
 * Access to the activities tracked by {@link Utils}.
 */
public final class ActivityUtils {

    private ActivityUtils() {
    }

    /**
     * The most recently created or resumed activity that is not finishing, or null when there is
     * none.
     */
    public static Activity getTopActivity() {
        List<Activity> list = Utils.getActivityList();
        for (int i = list.size() - 1; i >= 0; i--) {
            Activity activity = list.get(i);
            if (!activity.isFinishing() && !activity.isDestroyed()) {
                return activity;
            }
        }
        return null;
    }

    /**
     * Finishes every live activity of the given class.
     */
    public static void finishActivity(Class<? extends Activity> clz) {
        for (Activity activity : Utils.getActivityList()) {
            if (activity.getClass().equals(clz) && !activity.isFinishing()) {
                activity.finish();
            }
        }
    }

    /**
     * Finishes every live activity whose class name is not the given one.
     */
    public static void finishOtherActivities(String className) {
        finishOtherActivities(className, false);
    }

    /**
     * Finishes every live activity whose class name is not the given one; without isLoadAnim the
     * close transition is skipped.
     */
    public static void finishOtherActivities(String className, boolean isLoadAnim) {
        List<Activity> list = Utils.getActivityList();
        for (int i = list.size() - 1; i >= 0; i--) {
            Activity activity = list.get(i);
            if (!activity.getClass().getName().equals(className) && !activity.isFinishing()) {
                activity.finish();
                if (!isLoadAnim) {
                    activity.overridePendingTransition(0, 0);
                }
            }
        }
    }

    static void finishAllActivities() {
        List<Activity> list = Utils.getActivityList();
        for (int i = list.size() - 1; i >= 0; i--) {
            Activity activity = list.get(i);
            if (!activity.isFinishing()) {
                activity.finish();
            }
        }
    }
}
