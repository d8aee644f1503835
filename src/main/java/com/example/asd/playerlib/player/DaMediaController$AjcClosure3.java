/*
 * Holds the controller, the button, the boxed checked flag and the join point in its state array.
 * When the around advice runs it, it unboxes the flag with Conversions, calls
 * onCheckedChanged_aroundBody2 and returns null.
 */
package com.example.asd.playerlib.player;

import android.widget.CompoundButton;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;
import org.aspectj.runtime.internal.Conversions;

public class DaMediaController$AjcClosure3 extends AroundClosure {
    public DaMediaController$AjcClosure3(Object[] args) {
        super(args);
    }

    public Object run(Object[] args) {
        Object[] state = this.state;
        DaMediaController.onCheckedChanged_aroundBody2((DaMediaController) state[0], (CompoundButton) state[1], Conversions.booleanValue(state[2]), (JoinPoint) state[3]);
        return null;
    }
}
