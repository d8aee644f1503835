/*
 * Closure handed to the click aspect; running it unpacks the listener, view and join point from
 * its state and invokes the listener's click body.
 */
package com.allenex.lib.base.utils;

import android.view.View;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;

public class OnClickAroundClosure extends AroundClosure {
    public OnClickAroundClosure(Object[] args) {
        super(args);
    }

    @Override
    public Object run(Object[] args) {
        Object[] state = this.state;
        ViewClickListener.onClickAroundBody((ViewClickListener) state[0], (View) state[1], (JoinPoint) state[2]);
        return null;
    }
}
