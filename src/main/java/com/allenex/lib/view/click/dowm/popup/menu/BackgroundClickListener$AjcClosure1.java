/*
 * Carries the listener, view and join point that ActionAspect receives, and runs the click body
 * with them when the aspect proceeds. It returns null because the body returns nothing.
 */
package com.allenex.lib.view.click.dowm.popup.menu;

import android.view.View;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;

public class BackgroundClickListener$AjcClosure1 extends AroundClosure {
   public BackgroundClickListener$AjcClosure1(Object[] state) {
      super(state);
   }

   @Override
   public Object run(Object[] args) {
      // The state order is fixed by BackgroundClickListener.onClick: listener, view, join point.
      Object[] closureState = this.state;
      BackgroundClickListener.onClick_aroundBody0((BackgroundClickListener)closureState[0], (View)closureState[1], (JoinPoint)closureState[2]);
      return null;
   }
}
