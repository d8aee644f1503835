/*
 * Click listener for a whole dialog list row. The join point's static part is created once at
 * class load. Each click packs this listener, the view and a new join point into an
 * ItemViewClickListener$AjcClosure1 for ActionAspect.onClickMethodAround. The closure's run calls
 * onClickAround, which reports to VdsAgent and then calls the adapter's item click listener.
 */
package com.allenex.lib.view.dialog.base;

import android.view.View;

import com.allenex.lib.track.ActionAspect;
import com.growingio.android.sdk.autoburry.VdsAgent;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.reflect.Factory;

class ItemViewClickListener implements View.OnClickListener {
    private static JoinPoint.StaticPart clickPoint;
    final BaseAdapter outer;
    final BindViewHolder holder;
    final int position;

    static {
        preClinit();
    }

    private static void preClinit() {
        Factory factory = new Factory("BaseAdapter.java", ItemViewClickListener.class);
        clickPoint = factory.makeSJP("method-execution", factory.makeMethodSig("1", "onClick", "com.allenex.lib.view.dialog.base.ItemViewClickListener", "android.view.View", "v", "", "void"), 0);
    }

    @Override
    public void onClick(View view) {
        try {
            JoinPoint point = Factory.makeJP(clickPoint, this, this, view);
            ActionAspect aspect = ActionAspect.aspectOf();
            Object[] args = {this, view, point};
            // The closure reads its state as this, view, point, so the array must keep that order.
            aspect.onClickMethodAround(new ItemViewClickListener$AjcClosure1(args).linkClosureAndJoinPoint(69648));
        } catch (Throwable e) {
            throw rethrow(e);
        }
    }

    ItemViewClickListener(BaseAdapter baseAdapter, BindViewHolder bindViewHolder, int i) {
        this.outer = baseAdapter;
        this.holder = bindViewHolder;
        this.position = i;
    }

    static final void onClickAround(ItemViewClickListener listener, View view, JoinPoint point) {
        VdsAgent.onClick(listener, view);
        if (BaseAdapter.itemClickListenerOf(listener.outer) != null) {
            // The item is read from the adapter's list at click time, at the position captured
            // when the row was bound.
            BaseAdapter.itemClickListenerOf(listener.outer).onItemClick(listener.holder, listener.position, BaseAdapter.datasOf(listener.outer).get(listener.position), BaseAdapter.dialogOf(listener.outer));
        }
    }

    /**
     * Throws the throwable unchanged; the erased cast lets checked exceptions pass without a
     * declaration.
     */
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
