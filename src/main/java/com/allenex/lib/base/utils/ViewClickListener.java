/*
 * Click listener for RxUtils.clicks that routes each click through ActionAspect before emitting.
 * onClick builds a join point from the static part set in the static initializer, packs listener,
 * view and join point into an OnClickAroundClosure, and passes it to the aspect's around advice.
 * When that advice proceeds, the closure calls onClickAroundBody.
 */
package com.allenex.lib.base.utils;

import android.view.View;

import com.allenex.lib.track.ActionAspect;
import com.growingio.android.sdk.autoburry.VdsAgent;

import io.reactivex.ObservableEmitter;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.reflect.Factory;

class ViewClickListener implements View.OnClickListener {
        final RxUtils.ViewClickOnSubscribe clickSubscribe;
        final ObservableEmitter emitter;

        ViewClickListener(RxUtils.ViewClickOnSubscribe listener, ObservableEmitter emitter) {
            this.clickSubscribe = listener;
            this.emitter = emitter;
        }

        // The click is routed through the tracking aspect, which then runs onClickAroundBody
        @Override
        public void onClick(View v) {
            try {
                JoinPoint joinPoint = Factory.makeJP(onClickJoinPoint, this, this, v);
                ActionAspect aspect = ActionAspect.aspectOf();
                // The order must match the casts in OnClickAroundClosure.run: listener, view, join
                // point.
                Object[] args = {this, v, joinPoint};
                aspect.onClickMethodAround(new OnClickAroundClosure(args).linkClosureAndJoinPoint(69648));
            } catch (Throwable throwable) {
                throw rethrow(throwable);
            }
        }

        final static void onClickAroundBody(ViewClickListener listener, View v, JoinPoint joinPoint) {
            VdsAgent.onClick(listener, v);
            // Disposing the subscription does not remove the listener, so this check keeps clicks
            // from reaching a disposed emitter.
            if (!listener.emitter.isDisposed()) {
                listener.emitter.onNext(listener.clickSubscribe.view);
            }
        }

        // Rethrows any throwable without declaring it
        @SuppressWarnings("unchecked")
        private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
            throw (T) thrown;
        }
    private static JoinPoint.StaticPart onClickJoinPoint;

    static {
        // Runs when the class loads, so onClickJoinPoint is set before any onClick.
        initJoinPoints();
    }

    private static void initJoinPoints() {
        Factory factory = new Factory("RxUtils.java", ViewClickListener.class);
        onClickJoinPoint = factory.makeSJP("method-execution", factory.makeMethodSig("1", "onClick",
                "com.allenex.lib.base" +
                        ".utils" +
                        ".RxUtils$ViewClickOnSubscribe$1", "android.view.View", "v", "",
                "void"), 0);
    }
}
