/*
 * Click handler for the upload view that sends every click through ActionAspect's around advice.
 * onClick builds a join point from the static part prepared at class load and wraps it, together
 * with the listener and the view, in an OnClickClosure. It then hands that closure to
 * onClickMethodAround. When the closure runs, it calls onClickBody, which requests the floating
 * window and marks the activity so that its onResume retries.
 */
package com.allenex.lib.track;

import android.view.View;

import com.growingio.android.sdk.autoburry.VdsAgent;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.reflect.Factory;

class UploadClickListener implements View.OnClickListener {
    private static JoinPoint.StaticPart onClickJoinPoint = null;
    final TrackUploadActivity activity;

    static {
        // Runs at class load, so onClickJoinPoint is set before any onClick uses it.
        initJoinPoints();
    }

    private static void initJoinPoints() {
        Factory factory = new Factory("TrackUploadActivity.java",
                UploadClickListener.class);
        onClickJoinPoint = factory.makeSJP("method-execution",
                factory.makeMethodSig("1", "onClick",
                        "com.allenex.lib.track.UploadClickListener",
                        "android.view.View", "v", "", "void"), 0);
    }

    UploadClickListener(TrackUploadActivity activity) {
        this.activity = activity;
    }

    static final void onClickBody(UploadClickListener listener, View v, JoinPoint joinPoint) {
        VdsAgent.onClick(listener, v);
        Track.getInstance().enableNetworkTrackWithShowFloating(listener.activity, true);
        listener.activity.isClickUpload = true;
    }

    @Override
    public void onClick(View view) {
        try {
            JoinPoint joinPoint = Factory.makeJP(onClickJoinPoint, this, this, view);
            ActionAspect aspectOf = ActionAspect.aspectOf();
            aspectOf.onClickMethodAround(new UploadClickListener$OnClickClosure(new Object[]{this, view, joinPoint}).linkClosureAndJoinPoint(69648));
        } catch (Throwable th) {
            // Lets any throwable from the advice, checked ones included, propagate unchanged
            // instead of being wrapped.
            throw rethrow(th);
        }
    }

    // Rethrows any throwable without wrapping it or declaring it
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
