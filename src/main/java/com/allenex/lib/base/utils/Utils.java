/*
 * Keeps one Application, registers a single lifecycle callback object on it, and from those
 * callbacks keeps an ordered list of live activities and a count of started ones. When that count
 * goes from 0 to 1, or from 1 to 0, it notifies the foreground/background listeners stored in a
 * keyed map. Stops caused by a configuration change are not counted. Package-private accessors let
 * other classes in this package read this state, and runOnUiThread hands work to a handler on the
 * main looper.
 */
package com.allenex.lib.base.utils;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;

/**
 * Holds the application and tracks its activities. {@link #init(Application)} must run first,
 * from Application.onCreate.
 */
public final class Utils {

    private static Application sApplication;

    /**
     * Bound to the main looper when the class loads, so runnables posted from any thread run on
     * the main thread.
     */
    private static final Handler MAIN_HANDLER = new Handler(Looper.getMainLooper());

    /**
     * Created, not yet destroyed activities; the last one is the most recently created or resumed.
     */
    private static final LinkedList<Activity> ACTIVITY_LIST = new LinkedList<>();

    /**
     * Listeners are keyed by the caller's object. Adding under an existing key replaces the old
     * listener, and notification follows the order in which keys were first added.
     */
    private static final Map<Object, AppUtils.OnAppStatusChangedListener> STATUS_LISTENERS = new LinkedHashMap<>();

    /**
     * Activities started and not yet stopped; above zero means the app counts as foreground.
     */
    private static int sStartedCount = 0;

    /**
     * Configuration-change stops that are still waiting for the matching start of the recreated
     * activity.
     */
    private static int sConfigChangeCount = 0;

    private static final Application.ActivityLifecycleCallbacks LIFECYCLE_CALLBACKS = new Application.ActivityLifecycleCallbacks() {
        @Override
        public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
            moveToTop(activity);
        }

        @Override
        public void onActivityStarted(Activity activity) {
            // A start that matches a configuration-change stop is absorbed here without touching
            // sStartedCount. For a rotation: the stop raises this to 1, the new instance's start
            // brings it back to 0, and the started count stays at 1, so no background and
            // foreground pair fires.
            if (sConfigChangeCount > 0) {
                sConfigChangeCount--;
                return;
            }
            sStartedCount++;
            if (sStartedCount == 1) {
                notifyStatus(true);
            }
        }

        @Override
        public void onActivityResumed(Activity activity) {
            moveToTop(activity);
        }

        @Override
        public void onActivityPaused(Activity activity) {
        }

        @Override
        public void onActivityStopped(Activity activity) {
            // A configuration-change stop is recorded instead of counted, so the started count
            // never drops to zero during recreation.
            if (activity.isChangingConfigurations()) {
                sConfigChangeCount++;
                return;
            }
            // The guard keeps the count from going negative. That can happen when an activity was
            // started before init registered the callbacks, so its start was never counted.
            if (sStartedCount > 0) {
                sStartedCount--;
                if (sStartedCount == 0) {
                    notifyStatus(false);
                }
            }
        }

        @Override
        public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
        }

        @Override
        public void onActivityDestroyed(Activity activity) {
            ACTIVITY_LIST.remove(activity);
        }
    };

    private Utils() {
    }

    /**
     * Keeps the application and starts tracking activities. Calling it again with the same
     * application does nothing.
     */
    public static void init(Application app) {
        if (app == null || sApplication == app) {
            return;
        }
        // Switching to another application drops the old callbacks and resets the activity list
        // and both counters; the status listeners are kept.
        if (sApplication != null) {
            sApplication.unregisterActivityLifecycleCallbacks(LIFECYCLE_CALLBACKS);
            ACTIVITY_LIST.clear();
            sStartedCount = 0;
            sConfigChangeCount = 0;
        }
        sApplication = app;
        app.registerActivityLifecycleCallbacks(LIFECYCLE_CALLBACKS);
    }

    /**
     * The application given to {@link #init(Application)}.
     *
     * @throws NullPointerException when init has not run yet
     */
    public static Application getApp() {
        if (sApplication == null) {
            throw new NullPointerException("Utils.init(Application) has not been called");
        }
        return sApplication;
    }

    /**
     * Runs the task at once when already on the main thread, otherwise posts it there.
     */
    public static void runOnUiThread(Runnable runnable) {
        if (Looper.myLooper() == Looper.getMainLooper()) {
            runnable.run();
        } else {
            MAIN_HANDLER.post(runnable);
        }
    }

    /**
     * A result callback with a single untyped value.
     */
    public interface Callback {
        void onCall(Object data);
    }

    /**
     * Live activities, oldest first.
     */
    static List<Activity> getActivityList() {
        // Returns a copy, so callers can iterate while activities are created or destroyed.
        return new ArrayList<>(ACTIVITY_LIST);
    }

    static boolean isAppForeground() {
        return sStartedCount > 0;
    }

    static void addOnAppStatusChangedListener(Object key, AppUtils.OnAppStatusChangedListener listener) {
        STATUS_LISTENERS.put(key, listener);
    }

    private static void moveToTop(Activity activity) {
        // Moves the activity to the end. The check skips the list scan when it is already last,
        // and a new activity is simply appended.
        if (ACTIVITY_LIST.isEmpty() || ACTIVITY_LIST.getLast() != activity) {
            ACTIVITY_LIST.remove(activity);
            ACTIVITY_LIST.addLast(activity);
        }
    }

    private static void notifyStatus(boolean foreground) {
        // Iterates over a copy, so a listener that adds another listener during notification does
        // not disturb the loop.
        for (AppUtils.OnAppStatusChangedListener listener : new ArrayList<>(STATUS_LISTENERS.values())) {
            if (foreground) {
                listener.onForeground();
            } else {
                listener.onBackground();
            }
        }
    }
}
