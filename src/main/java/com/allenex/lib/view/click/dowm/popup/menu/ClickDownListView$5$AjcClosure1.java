package com.allenex.lib.view.click.dowm.popup.menu;

import android.view.View;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;

public class ClickDownListView$5$AjcClosure1 extends AroundClosure {
   public ClickDownListView$5$AjcClosure1(Object[] state) {
      super(state);
   }

   @Override
   public Object run(Object[] args) {
      // The state order is fixed by ClickDownListView$5.onClick: listener, view, join point.
      Object[] closureState = this.state;
      ClickDownListView$5.onClick_aroundBody0((ClickDownListView$5)closureState[0], (View)closureState[1], (JoinPoint)closureState[2]);
      return null;
   }
}
