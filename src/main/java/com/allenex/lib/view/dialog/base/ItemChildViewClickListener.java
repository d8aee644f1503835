/*
 * Click listener for one child view inside a dialog list row. The join point's static part is
 * built once at class load. Each click packs the listener, the clicked view and a new join point
 * into an ItemChildViewClickListener$AjcClosure1 and hands it to ActionAspect.onClickMethodAround.
 * The closure's run calls onClickAround, which reports the click to VdsAgent and then calls the
 * adapter's child click listener.
 */
package com.allenex.lib.view.dialog.base;

import android.view.View;

import com.allenex.lib.track.ActionAspect;
import com.growingio.android.sdk.autoburry.VdsAgent;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.reflect.Factory;

class ItemChildViewClickListener implements View.OnClickListener {
    private static JoinPoint.StaticPart clickPoint;
    final BaseAdapter outer;
    final BindViewHolder holder;
    final View view;
    final int position;

    static {
        preClinit();
    }

    private static void preClinit() {
        Factory factory = new Factory("BaseAdapter.java", ItemChildViewClickListener.class);
        clickPoint = factory.makeSJP("method-execution", factory.makeMethodSig("1", "onClick", "com.allenex.lib.view.dialog.base.ItemChildViewClickListener", "android.view.View", "v", "", "void"), 0);
    }

    @Override
    public void onClick(View view) {
        try {
            JoinPoint point = Factory.makeJP(clickPoint, this, this, view);
            ActionAspect aspect = ActionAspect.aspectOf();
            Object[] args = {this, view, point};
            // The closure state must stay in the order this, view, point, because run casts its
            // slots in that order.
            aspect.onClickMethodAround(new ItemChildViewClickListener$AjcClosure1(args).linkClosureAndJoinPoint(69648));
        } catch (Throwable e) {
            // Any throwable, checked or not, leaves unchanged through rethrow.
            throw rethrow(e);
        }
    }

    ItemChildViewClickListener(BaseAdapter baseAdapter, BindViewHolder bindViewHolder, View view, int i) {
        this.outer = baseAdapter;
        this.holder = bindViewHolder;
        this.view = view;
        this.position = i;
    }

    static final void onClickAround(ItemChildViewClickListener listener, View view, JoinPoint point) {
        VdsAgent.onClick(listener, view);
        if (BaseAdapter.itemChildClickListenerOf(listener.outer) != null) {
            // The stored child view is passed on, not the onClick argument; with no adapter
            // listener the click ends after VdsAgent.
            BaseAdapter.itemChildClickListenerOf(listener.outer).onItemChildClick(listener.holder, listener.view, listener.position, BaseAdapter.datasOf(listener.outer).get(listener.position), BaseAdapter.dialogOf(listener.outer));
        }
    }

    /**
     * The cast to T is erased, so the throwable is thrown as is; the declared return type only
     * lets callers write throw.
     */
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
