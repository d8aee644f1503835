/*
 * Carries the listener, the view and the join point as state so that ActionAspect can run the
 * retry click body; run unpacks them in that order and calls onClickBody.
 */
package com.allenex.lib.base.core.fragment;

import android.view.View;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;

public class FragmentRetryClickListener$AjcClosure1 extends AroundClosure {
    public FragmentRetryClickListener$AjcClosure1(Object[] args) {
        super(args);
    }

    @Override
    public Object run(Object[] args) {
        Object[] state = this.state;
        FragmentRetryClickListener.onClickBody((FragmentRetryClickListener) state[0], (View) state[1], (JoinPoint) state[2]);
        return null;
    }
}
