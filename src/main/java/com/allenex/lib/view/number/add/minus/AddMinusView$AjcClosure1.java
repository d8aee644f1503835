/*
 * Holds the arguments captured in onClick and, when run, passes the stored view, clicked view and
 * join point on to AddMinusView's click body.
 */
package com.allenex.lib.view.number.add.minus;

import android.view.View;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;

public class AddMinusView$AjcClosure1 extends AroundClosure {
    public AddMinusView$AjcClosure1(Object[] args) {
        super(args);
    }

    @Override
    public Object run(Object[] args) {
        Object[] state = this.state;
        AddMinusView.onClick_aroundBody0((AddMinusView) state[0], (View) state[1], (JoinPoint) state[2]);
        return null;
    }
}
