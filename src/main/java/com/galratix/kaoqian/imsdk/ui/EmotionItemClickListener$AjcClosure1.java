package com.galratix.kaoqian.imsdk.ui;

import android.view.View;
import android.widget.AdapterView;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;
import org.aspectj.runtime.internal.Conversions;

/**
 * aspectj 生成的代码.
 */
public class EmotionItemClickListener$AjcClosure1 extends AroundClosure {
    public EmotionItemClickListener$AjcClosure1(Object[] args) {
        super(args);
    }

    /**
     * Reads the state array by position: listener, adapter view, view, boxed position, boxed id,
     * join point. It must stay in step with the array built in EmotionItemClickListener.onItemClick.
     */
    public Object run(Object[] args) {
        Object[] state = this.state;
        EmotionItemClickListener.onItemClick_aroundBody0((EmotionItemClickListener) state[0],
                (AdapterView) state[1],
                (View) state[2],
                Conversions.intValue(state[3]),
                Conversions.longValue(state[4]),
                (JoinPoint) state[5]);
        return null;
    }
}
