/*
 * Callback that receives the result of trying to connect to a cast device for CoursePlayActivity.
 * On success it disables the activity's listener, shows the cast controller, reports the
 * visibility change to the analytics agent and pauses local playback. On failure it shows a retry
 * toast and clears the selected device. In both cases it stores the result in isCasting and sends
 * a trace event whose status is the success or failure text.
 */
package com.allenex.kaoqian.module.course.play;

import android.view.View;

import com.allenex.lib.upnp.CastControllerView;
import com.allenex.lib.upnp.CastManager;
import com.growingio.android.sdk.autoburry.VdsAgent;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

/**
 * 投屏逻辑
 */
class CastResultFunction implements Function1<Boolean, Unit> {

    final CoursePlayActivity activity;

    CastResultFunction(CoursePlayActivity activity) {
        this.activity = activity;
    }

    @Override
    public Unit invoke(Boolean aBoolean) {
        String trace = "失败";

        if (aBoolean) {
            activity.listener.setEnabled(false);
            CastControllerView castControllerView = activity.castControllerView;
            castControllerView.setVisibility(View.VISIBLE);
            VdsAgent.onSetViewVisibility((View) castControllerView, View.VISIBLE);
            activity.inPause = true;
            activity.player.pause();
        } else {
            activity.showToast("连接失败，请重试");
            // With the selected device cleared, the next attempt starts with no device chosen.
            CastManager.getInstance().setSelectedDevice(null);
        }
        activity.isCasting = aBoolean;

        trace = aBoolean ? "成功" : "失败";
        activity.castOrUpnpTraceClickEvent("b-expe-video.for_screen_result.$", "status", trace);

        // Function1 needs a Unit return type; null is returned in its place and carries no
        // information.
        return null;
    }
}
