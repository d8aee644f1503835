/*
 * Handles a click on a popup list row. onClick wraps the click in an AspectJ join point and passes
 * it to ActionAspect's around advice. The advice runs the real body, onClickAroundBody, through
 * ItemClickAroundClosure. That body reports the click to VdsAgent, calls the popup's item listener
 * if one is set, and then dismisses the popup.
 */
package com.allenex.lib.view.popup;

import android.view.View;

import com.chad.library.adapter.base.BaseViewHolder;
import com.allenex.lib.track.ActionAspect;
import com.growingio.android.sdk.autoburry.VdsAgent;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.reflect.Factory;

class ItemClickListener implements View.OnClickListener {

    /**
     * Built once in the static initializer and shared by every instance; each click only makes a
     * new dynamic join point from it.
     */
    private static JoinPoint.StaticPart clickJoinPoint = null;

    final ListPopupAdapter adapter;
    final BaseViewHolder helper;
    final Object item;

    static {
        initJoinPoints();
    }

    private static void initJoinPoints() {
        Factory factory = new Factory("ListPopup.java", ItemClickListener.class);
        // The signature describes an onClick(View v) method returning void, and this is what the
        // aspect sees as the intercepted method.
        clickJoinPoint = factory.makeSJP("method-execution",
                factory.makeMethodSig("1", "onClick", "com.allenex.lib.view.popup.ListPopup$1$1", "android.view.View",
                        "v", "", "void"), 0);
    }

    ItemClickListener(ListPopupAdapter adapter, BaseViewHolder helper, Object item) {
        this.adapter = adapter;
        this.helper = helper;
        this.item = item;
    }

    @Override
    public void onClick(View v) {
        // the click is routed through the tracking aspect, which runs onClickAroundBody
        try {
            JoinPoint joinPoint = Factory.makeJP(clickJoinPoint, this, this, v);
            ActionAspect aspect = ActionAspect.aspectOf();
            Object[] state = {this, v, joinPoint};
            aspect.onClickMethodAround(new ItemClickAroundClosure(state).linkClosureAndJoinPoint(69648));
        } catch (Throwable throwable) {
            // Any throwable from the advice, checked or not, is rethrown unchanged instead of
            // being wrapped.
            throw rethrow(throwable);
        }
    }

    static final void onClickAroundBody(ItemClickListener listener, View v, JoinPoint joinPoint) {
        VdsAgent.onClick(listener, v);
        // The popup's listener field is read at click time, so a listener set after the rows were
        // bound still gets the click.
        if (listener.adapter.popup.onItemClickListener != null) {
            //noinspection unchecked
            listener.adapter.popup.onItemClickListener.onItemClick(listener.adapter.popup,
                    listener.helper.getAdapterPosition(), listener.item);
        }
        //默认行为为点击选中后popup消失
        listener.adapter.popup.dismiss();
    }

    @SuppressWarnings("unchecked")
    private static <E extends Throwable> RuntimeException rethrow(Throwable thrown) throws E {
        throw (E) thrown;
    }
}
