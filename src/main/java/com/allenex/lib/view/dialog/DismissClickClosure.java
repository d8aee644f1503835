/*
 * AspectJ around-closure that unpacks the saved listener, clicked view and join point from its
 * state array and runs the close-icon click body.
 */
package com.allenex.lib.view.dialog;

import android.view.View;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;

public class DismissClickClosure extends AroundClosure {
    public DismissClickClosure(Object[] state) {
        super(state);
    }

    public Object run(Object[] args) {
        Object[] state = this.state;
        DismissClickListener.onClickBody((DismissClickListener) state[0], (View) state[1], (JoinPoint) state[2]);
        return null;
    }
}
