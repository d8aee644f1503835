/*
 * Reports a page browse event on every activity resume and a leave event on every pause, both
 * through the EventProcessor. It also shows the network-tracking floating view when the app enters
 * the foreground and hides it when the app leaves. The creation time of each activity is kept so
 * that its first resume can report a load time. Later resumes report an empty time.
 */
package com.allenex.lib.track;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;

import com.allenex.lib.track.constants.Constants;
import com.allenex.lib.track.sp.TrackSp;
import com.allenex.lib.base.utils.ObjectUtils;
import com.allenex.lib.base.utils.ProcessUtils;

import java.util.HashMap;
import java.util.LinkedHashMap;

public class ActivityLifecycleCallbacks implements Application.ActivityLifecycleCallbacks {
    /**
     * Number of started but not yet stopped activities: going from 0 to 1 means the foreground was
     * entered, and going from 1 to 0 means it was left.
     */
    private int activityAmount = 0;
    private EventProcessor mProcessor;

    /**
     * Creation time for each activity, removed at its first resume or at destroy so the map does
     * not keep finished activities.
     */
    private LinkedHashMap<Activity, Long> mLinkedHashMap;

    public ActivityLifecycleCallbacks(EventProcessor processor) {
        this.mProcessor = processor;
        this.mLinkedHashMap = new LinkedHashMap<>();
    }

    @Override
    public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
        mLinkedHashMap.put(activity, System.currentTimeMillis());
    }

    @Override
    public void onActivityStarted(Activity activity) {
        activityAmount++;

        if (activityAmount == 1) {
            // The floating view is shown only when network tracking is on and this is the main
            // process.
            if (TrackSp.isEnableNetworkTrack() && ProcessUtils.isMainProcess()) {
                Track.getInstance().enableNetworkTrackWithShowFloating(activity, false);
            }
        }

    }

    @Override
    public void onActivityResumed(Activity activity) {
        HashMap<String, String> properMap;
        // Example: an activity created at 1000 ms and resumed at 1350 ms reports "350". Its entry
        // is then removed, so a resume after a later pause finds null and reports "".
        Long startTime = mLinkedHashMap.get(activity);
        properMap = new HashMap<>(3);
        if (ObjectUtils.isNotEmpty(startTime)) {
            long browseTime = System.currentTimeMillis() - startTime;
            properMap.put(Constants.PAGE_LOAD_TIME, String.valueOf(browseTime));
            mLinkedHashMap.remove(activity);
        } else {
            properMap.put(Constants.PAGE_LOAD_TIME, "");
        }
        properMap.put(Constants.PAGE_PAGE_NAME, activity.getClass().getName());
        properMap.put(Constants.PAGE_PAGE_TITLE, activity.getClass().getSimpleName());
        mProcessor.trackPageEvent(Constants.PAGE_EVENT_BROWSE, properMap);
    }

    @Override
    public void onActivityPaused(Activity activity) {

        // A leave event carries the page name and title but no timing.
        HashMap<String, String> properMap = new HashMap<>(2);
        properMap.put(Constants.PAGE_PAGE_NAME, activity.getClass().getName());
        properMap.put(Constants.PAGE_PAGE_TITLE, activity.getClass().getSimpleName());
        mProcessor.trackPageEvent(Constants.PAGE_EVENT_LEAVE, properMap);
    }

    @Override
    public void onActivityStopped(Activity activity) {
        activityAmount--;

        if (activityAmount == 0) {
            // Hiding checks only the network-track setting, not the process.
            if (TrackSp.isEnableNetworkTrack()) {
                Track.getInstance().hideFloating();
            }
        }

    }

    @Override
    public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
    }

    @Override
    public void onActivityDestroyed(Activity activity) {
        // Clears activities destroyed before their first resume.
        mLinkedHashMap.remove(activity);
    }
}
