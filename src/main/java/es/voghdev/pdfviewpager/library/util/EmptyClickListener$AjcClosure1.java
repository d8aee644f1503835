/*
 * Wraps the listener's click body as an AspectJ around-closure, so an aspect's around advice can
 * run it by calling run.
 */
package es.voghdev.pdfviewpager.library.util;

import android.view.View;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;

public class EmptyClickListener$AjcClosure1 extends AroundClosure {
    public EmptyClickListener$AjcClosure1(Object[] state) {
        super(state);
    }

    @Override
    public Object run(Object[] args) {
        Object[] state = this.state;
        // The state array is unpacked in the order onClick packed it: listener, view, join point.
        // The args parameter is not read.
        EmptyClickListener.onClickBody((EmptyClickListener)state[0], (View)state[1], (JoinPoint)state[2]);
        return null;
    }
}
