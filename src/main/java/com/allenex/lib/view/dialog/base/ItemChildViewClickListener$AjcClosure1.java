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
        ItemChildViewClickListener.onClickAround(((ItemChildViewClickListener) state[0]), ((View) state[1]), ((JoinPoint) state[2]));
        return null;
    }
}
