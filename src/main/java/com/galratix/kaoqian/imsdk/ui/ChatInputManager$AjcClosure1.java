/*
 * Wraps ChatInputManager's click body as an AroundClosure so ActionAspect can run it; run unpacks
 * the state array as manager, view and join point.
 */
package com.galratix.kaoqian.imsdk.ui;

import android.view.View;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;

public class ChatInputManager$AjcClosure1 extends AroundClosure {
    public ChatInputManager$AjcClosure1(Object[] args) {
        super(args);
    }

    public Object run(Object[] args) {
        Object[] state = this.state;
        ChatInputManager.onClick_aroundBody0((ChatInputManager) state[0], (View) state[1], (JoinPoint) state[2]);
        return null;
    }
}
