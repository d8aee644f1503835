/*
 * Routes retry-button clicks on a BaseStatusFragment's status view through ActionAspect's around
 * advice. onClick builds a join point from the static part prepared at class load, packs itself,
 * the view and the join point into a closure, and hands that closure to the aspect. Running the
 * closure leads to onClickBody, which reports the click to VdsAgent and calls the fragment's
 * onRetryClick.
 */
package com.allenex.lib.base.core.fragment;

import android.view.View;

import com.allenex.lib.track.ActionAspect;
import com.growingio.android.sdk.autoburry.VdsAgent;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.reflect.Factory;

/**
 * 重试按钮点击监听，点击经由ActionAspect转发到BaseStatusFragment.onRetryClick()
 */
class FragmentRetryClickListener implements View.OnClickListener {
    private static JoinPoint.StaticPart ajc$tjp_0 = null;
    final BaseStatusFragment outer;

    static {
        // Must run before any onClick, because makeJP needs ajc$tjp_0 already set.
        ajc$preClinit();
    }

    FragmentRetryClickListener(BaseStatusFragment fragment) {
        outer = fragment;
    }

    static final void onClickBody(FragmentRetryClickListener listener, View v, JoinPoint joinPoint) {
        VdsAgent.onClick(listener, v);
        // outer is the fragment passed to the constructor.
        listener.outer.onRetryClick();
    }

    private static void ajc$preClinit() {
        Factory factory = new Factory("BaseStatusFragment.java", FragmentRetryClickListener.class);
        ajc$tjp_0 = factory.makeSJP("method-execution", factory.makeMethodSig("1", "onClick", "com.allenex.lib.base.core.fragment.FragmentRetryClickListener", "android.view.View", "view", "", "void"), 0);
    }

    @Override
    public void onClick(View v) {
        try {
            JoinPoint joinPoint = Factory.makeJP(ajc$tjp_0, this, this, v);
            ActionAspect aspect = ActionAspect.aspectOf();
            Object[] closureArgs = new Object[]{this, v, joinPoint};
            aspect.onClickMethodAround((new FragmentRetryClickListener$AjcClosure1(closureArgs)).linkClosureAndJoinPoint(69648));
        } catch (Throwable throwable) {
            // Any Throwable from the aspect, checked or not, propagates unchanged to the click
            // dispatcher.
            throw rethrow(throwable);
        }
    }

    // 不经包装地重新抛出受检异常
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        // The generic cast is erased at runtime, so a checked Throwable is thrown from a method
        // that declares none.
        throw (T) thrown;
    }
}
