/*
 * Closure handed to the tracking aspect; running it calls the real item-click body with the
 * listener, view and join point stored in state.
 */
package com.allenex.lib.view.popup;

import android.view.View;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;

public class ItemClickAroundClosure extends AroundClosure {
    public ItemClickAroundClosure(Object[] state) {
        super(state);
    }

    @Override
    public Object run(Object[] args) {
        Object[] state = this.state;
        // Depends on the slot order that ItemClickListener.onClick uses when it builds the state
        // array.
        ItemClickListener.onClickAroundBody((ItemClickListener) state[0], (View) state[1], (JoinPoint) state[2]);
        return null;
    }
}
