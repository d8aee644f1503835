/*
 * Keeps the listener, the clicked view and the join point in its state array and, when run, passes
 * them to TitleClickListener.handleClick, returning null because the handler returns nothing.
 */
package com.allenex.lib.view.click.dowm.popup.menu;

import android.view.View;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;

public class TitleClickListener$AjcClosure1 extends AroundClosure {
    public TitleClickListener$AjcClosure1(Object[] args) {
        super(args);
    }

    @Override
    public Object run(Object[] args) {
        Object[] state = this.state;
        TitleClickListener.handleClick((TitleClickListener) state[0], (View) state[1], (JoinPoint) state[2]);
        return null;
    }
}
