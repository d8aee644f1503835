/*
 * Handles taps on the dimmed background behind a ClickDownListView by closing that list. Each
 * onClick is routed through AspectJ: it builds a join point for the call, packs the listener, view
 * and join point into an array, and passes the resulting closure to ActionAspect's around advice
 * rather than running the body directly. The body, onClick_aroundBody0, reports the click to
 * VdsAgent and then closes the owning list.
 */
package com.allenex.lib.view.click.dowm.popup.menu;

import android.view.View;

import com.allenex.lib.track.ActionAspect;
import com.growingio.android.sdk.autoburry.VdsAgent;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.reflect.Factory;

class BackgroundClickListener implements View.OnClickListener {
   private static JoinPoint.StaticPart ajc$tjp_0;
   final ClickDownListView this$0;

   static {
      ajc$preClinit();
   }

   /**
    * Runs once from the static initializer, so the static part describing onClick's signature is
    * ready before the first click.
    */
   private static void ajc$preClinit() {
      Factory factory = new Factory("ClickDownListView.java", BackgroundClickListener.class);
      ajc$tjp_0 = factory.makeSJP("method-execution", factory.makeMethodSig("1", "onClick", "com.allenex.lib.view.click.dowm.popup.menu.BackgroundClickListener", "android.view.View", "v", "", "void"), 0);
   }

   BackgroundClickListener(ClickDownListView view) {
      this.this$0 = view;
   }

   /**
    * Reports the click before closing, so the tracking call still sees the list while it is open.
    */
   static final void onClick_aroundBody0(BackgroundClickListener listener, View view, JoinPoint point) {
      VdsAgent.onClick(listener, view);
      listener.this$0.close();
   }

   @Override
   public void onClick(View view) {
      try {
         JoinPoint point = Factory.makeJP(ajc$tjp_0, this, this, view);
         ActionAspect aspect = ActionAspect.aspectOf();
         // These slots must stay in the order BackgroundClickListener$AjcClosure1.run reads them.
         Object[] state = new Object[3];
         state[0] = this;
         state[1] = view;
         state[2] = point;
         aspect.onClickMethodAround((new BackgroundClickListener$AjcClosure1(state)).linkClosureAndJoinPoint(69648));
      } catch (Throwable undeclared$) {
         // Any throwable from the advice, checked or not, leaves onClick unchanged instead of
         // being wrapped.
         throw rethrow$(undeclared$);
      }
   }

   // Rethrows any throwable without declaring it
   private static <T extends Throwable> RuntimeException rethrow$(Throwable thrown) throws T {
      throw (T) thrown;
   }
}
