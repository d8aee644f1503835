/*
 * An AspectJ around-advice closure whose run replays a retry click by handing its stored state to
 * ActivityRetryClickListener.onClickBody.
 */
package com.allenex.lib.base.core;

import android.view.View;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;

/**
 * around 通知的闭包，执行原始的点击逻辑
 */
public class ActivityRetryClickListener$AjcClosure1 extends AroundClosure {
    public ActivityRetryClickListener$AjcClosure1(Object[] args) {
        super(args);
    }

    @Override
    public Object run(Object[] args) {
        Object[] state = this.state;
        {
            // The order is listener, view, join point, as packed in
            // ActivityRetryClickListener.onClick.
            ActivityRetryClickListener.onClickBody(((ActivityRetryClickListener) state[0]), ((View) state[1]), ((JoinPoint) state[2]));
        }
        return null;
    }
}
