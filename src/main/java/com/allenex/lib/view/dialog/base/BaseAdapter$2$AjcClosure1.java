package com.allenex.lib.view.dialog.base;

import android.view.View;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;

public class BaseAdapter$2$AjcClosure1 extends AroundClosure {
    public BaseAdapter$2$AjcClosure1(Object[] args) {
        super(args);
    }

    /**
     * state holds listener, clicked view and join point in that order, as packed in
     * BaseAdapter$2.onClick. Proceeding runs the actual click body.
     */
    public Object run(Object[] args) {
        Object[] state = this.state;
        final Object listener = state[0];
        final Object v = state[1];
        final Object point = state[2];
        BaseAdapter$2.onClickAround(((BaseAdapter$2) listener), ((View) v), ((JoinPoint) point));
        return null;
    }
}
