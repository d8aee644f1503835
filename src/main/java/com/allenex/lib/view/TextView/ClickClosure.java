/*
 * An AspectJ around-closure whose run passes the listener, view and join point stored at
 * construction to TextClickListener.handleClick, then returns null.
 */
package com.allenex.lib.view.TextView;

import android.view.View;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;

public class ClickClosure extends AroundClosure {
    public ClickClosure(Object[] args) {
        super(args);
    }

    @Override
    public Object run(Object[] args) {
        Object[] state = this.state;
        TextClickListener.handleClick((TextClickListener) state[0], (View) state[1], (JoinPoint) state[2]);
        return null;
    }
}
