/*
 * Retry-click listener for the multi-status view. Each click builds a join point and passes it
 * through ActionAspect's around advice with a closure. The closure then runs onClickBody, which
 * reports the click to VdsAgent and calls the owning activity's onRetryClick.
 */
package com.allenex.lib.base.core;

import android.view.View;

import com.allenex.lib.track.ActionAspect;
import com.growingio.android.sdk.autoburry.VdsAgent;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.reflect.Factory;

/**
 * 多状态view的重试点击监听，点击经 ActionAspect 埋点后回调 onRetryClick
 */
class ActivityRetryClickListener implements View.OnClickListener {

    /**
     * Built once in the static initializer and reused for every click's join point.
     */
    private static JoinPoint.StaticPart ajc$tjp_0 = null;
    final BaseToolBarStatusActivity owner;

    static {
        ajc$preClinit();
    }

    private static void ajc$preClinit() {
        Factory factory = new Factory("BaseToolBarStatusActivity.java", ActivityRetryClickListener.class);
        ajc$tjp_0 = factory.makeSJP("method-execution", factory.makeMethodSig("1", "onClick", "com.allenex.lib.base.core.ActivityRetryClickListener", "android.view.View", "view", "", "void"), 0);
    }

    @Override
    public void onClick(View view) {
        try {
            JoinPoint jp = Factory.makeJP(ajc$tjp_0, this, this, view);
            ActionAspect actionAspect = ActionAspect.aspectOf();
            Object[] state = new Object[]{this, view, jp};
            // The state array order must match the casts in
            // ActivityRetryClickListener$AjcClosure1.run.
            actionAspect.onClickMethodAround(new ActivityRetryClickListener$AjcClosure1(state).linkClosureAndJoinPoint(69648));
        } catch (Throwable thrown) {
            // onClick cannot declare checked exceptions, so whatever the advice throws is passed
            // on unchanged rather than wrapped.
            throw rethrow(thrown);
        }
    }

    ActivityRetryClickListener(BaseToolBarStatusActivity baseToolBarStatusActivity) {
        owner = baseToolBarStatusActivity;
    }

    static final void onClickBody(ActivityRetryClickListener listener, View v, JoinPoint joinPoint) {

        VdsAgent.onClick(listener, v);
        listener.owner.onRetryClick();
    }

    // 原样抛出异常，不包装
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
