/*
 * An AspectJ closure that holds the listener, the clicked view and the join point in its state
 * array, so that around advice can run the real click body later.
 */
package com.allenex.lib.track;

import android.view.View;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;

public class UploadClickListener$OnClickClosure extends AroundClosure {
    public UploadClickListener$OnClickClosure(Object[] args) {
        super(args);
    }

    @Override
    public Object run(Object[] args) {
        Object[] state = this.state;
        // Reads state in the order onClick packs it: listener, view, join point.
        UploadClickListener.onClickBody((UploadClickListener) state[0], (View) state[1],
                (JoinPoint) state[2]);
        return null;
    }
}
