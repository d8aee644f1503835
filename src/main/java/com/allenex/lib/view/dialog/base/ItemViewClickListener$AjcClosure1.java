package com.allenex.lib.view.dialog.base;

import android.view.View;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;

public class ItemViewClickListener$AjcClosure1 extends AroundClosure {
    public ItemViewClickListener$AjcClosure1(Object[] args) {
        super(args);
    }

    /**
     * state holds listener, clicked view and join point in that order, as packed in
     * ItemViewClickListener.onClick. Proceeding runs the actual click body.
     */
    public Object run(Object[] args) {
        Object[] state = this.state;
        final Object listener = state[0];
        final Object v = state[1];
        final Object point = state[2];
        ItemViewClickListener.onClickAround(((ItemViewClickListener) listener), ((View) v), ((JoinPoint) point));
        return null;
    }
}
