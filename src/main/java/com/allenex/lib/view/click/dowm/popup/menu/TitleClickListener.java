/*
 * Handles clicks on a MenuTitle. onClick wraps the work in a TitleClickListener$AjcClosure1 and
 * passes it to ActionAspect, and handleClick then opens or closes the menu and reports the new
 * state. The static join-point description is built once, at class load, before any click.
 */
package com.allenex.lib.view.click.dowm.popup.menu;

import android.view.View;

import com.allenex.lib.track.ActionAspect;
import com.growingio.android.sdk.autoburry.VdsAgent;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.reflect.Factory;

class TitleClickListener implements View.OnClickListener {
    /**
     * Set once in ajc$preClinit and shared by the join point of every click.
     */
    private static JoinPoint.StaticPart ajc$tjp_0;
    final MenuTitle menuTitle;

    static {
        ajc$preClinit();
    }

    private static void ajc$preClinit() {
        Factory factory = new Factory("MenuTitle.java", TitleClickListener.class);
        ajc$tjp_0 = factory.makeSJP("method-execution", factory.makeMethodSig("1", "onClick", "com.allenex.lib.view.click.dowm.popup.menu.TitleClickListener", "android.view.View", "v", "", "void"), 0);
    }

    /**
     * Routes the click through ActionAspect, which then runs handleClick.
     */
    @Override
    public void onClick(View view) {
        try {
            JoinPoint makeJP = Factory.makeJP(ajc$tjp_0, this, this, view);
            ActionAspect.aspectOf().onClickMethodAround(new TitleClickListener$AjcClosure1(new Object[]{this, view, makeJP}).linkClosureAndJoinPoint(69648));
        } catch (Throwable th) {
            throw rethrow(th);
        }
    }

    TitleClickListener(MenuTitle tss) {
        this.menuTitle = tss;
    }

    /**
     * Does nothing while a close animation runs. Otherwise it opens or closes according to isOpen,
     * then reports isOpen, which openMenu and closeMenu have already updated, so listeners get the
     * state after the click.
     */
    static final void handleClick(TitleClickListener listener, View v, JoinPoint point) {
        // Called first, so VdsAgent sees even the clicks that are ignored below.
        VdsAgent.onClick(listener, v);
        if (listener.menuTitle.isDuringAnimation) {
            return;
        }
        if (listener.menuTitle.isOpen) {
            listener.menuTitle.closeMenu();
        } else {
            listener.menuTitle.openMenu();
        }
        if (listener.menuTitle.onMenuStatusChangeListener != null) {
            listener.menuTitle.onMenuStatusChangeListener.onMenuStatusChange(listener.menuTitle, listener.menuTitle.isOpen);
        }
    }

    // Rethrows any throwable unchanged, without wrapping checked ones.
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
