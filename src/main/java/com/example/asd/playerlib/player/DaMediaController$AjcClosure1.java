/*
 * Holds the controller, the clicked view and the join point in its state array. When the around
 * advice runs it, it calls onClick_aroundBody0 with them and returns null.
 */
package com.example.asd.playerlib.player;

import android.view.View;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;

public class DaMediaController$AjcClosure1 extends AroundClosure {
    public DaMediaController$AjcClosure1(Object[] args) {
        super(args);
    }

    public Object run(Object[] args) {
        Object[] state = this.state;
        DaMediaController.onClick_aroundBody0((DaMediaController) state[0], (View) state[1], (JoinPoint) state[2]);
        return null;
    }
}
