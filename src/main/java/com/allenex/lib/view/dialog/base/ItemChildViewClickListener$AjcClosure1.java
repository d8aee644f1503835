package com.allenex.lib.view.dialog.base;

import android.view.View;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;

public class ItemChildViewClickListener$AjcClosure1 extends AroundClosure {
    public ItemChildViewClickListener$AjcClosure1(Object[] args) {
        super(args);
    }

    /**
     * state holds listener, clicked view and join point in that order, as packed in
     * ItemChildViewClickListener.onClick. Proceeding runs the actual click body.
     */
    public Object run(Object[] args) {
        Object[] state = this.state;
        final Object listener = state[0];
        final Object v = state[1];
        final Object point = state[2];
        ItemChildViewClickListener.onClickAround(((ItemChildViewClickListener) listener), ((View) v), ((JoinPoint) point));
        return null;
    }
}
