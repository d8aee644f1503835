/*
 * Click listener for each line AutoVerticalTextView creates. onClick builds a join point from the
 * static part prepared at class load and routes the call through ActionAspect's around advice
 * using a ClickClosure. When the advice proceeds, handleClick runs VdsAgent.onClick and then
 * reports the owner's current index. Throwables from that path are rethrown unchecked.
 */
package com.allenex.lib.view.TextView;

import android.view.View;

import com.allenex.lib.track.ActionAspect;
import com.growingio.android.sdk.autoburry.VdsAgent;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.reflect.Factory;

class TextClickListener implements View.OnClickListener{
    final AutoVerticalTextView owner;

    @Override
    public void onClick(View v)
    {
        try {
            //经由 ActionAspect 的环绕通知执行点击处理
            JoinPoint joinPoint = Factory.makeJP(clickStaticPart, this, this, v);
            ActionAspect.aspectOf().onClickMethodAround(new ClickClosure(new Object[]{
                    this, v, joinPoint
            }).linkClosureAndJoinPoint(69648));
        } catch (Throwable throwable) {
            // rethrow never returns; the throw only lets this line compile.
            throw rethrow(throwable);
        }
    }

    private static JoinPoint.StaticPart clickStaticPart = null;

    private static void initJoinPoint()
    {
        Factory factory = new Factory("AutoVerticalTextView.java", TextClickListener.class);
        clickStaticPart = factory.makeSJP("method-execution", factory.makeMethodSig("1", "onClick", "com.allenex.lib.view.TextView.AutoVerticalTextView$2", "android.view.View", "v", "", "void"), 0);
    }

    static {
        // The static part must exist before any onClick builds a join point, so it is made when
        // the class loads.
        initJoinPoint();
    }


    TextClickListener(AutoVerticalTextView owner) {
        this.owner = owner;
    }

    static final void handleClick(TextClickListener listener, View v, JoinPoint joinPoint) {
        VdsAgent.onClick(listener, v);
        // Fires only when a listener is set, the list is non-empty and a line has been shown. The
        // index is taken modulo the list size, so currentId 7 with 3 strings reports 1.
        if (listener.owner.itemClickListener != null && listener.owner.textList.size() > 0 && listener.owner.currentId != -1) {
            listener.owner.itemClickListener.onItemClick(listener.owner.currentId % listener.owner.textList.size());
        }
    }

    //不受检地重新抛出异常
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        // The cast to the generic type is unchecked and erased, so the original Throwable is
        // thrown without being wrapped.
        throw (T) thrown;
    }

}
