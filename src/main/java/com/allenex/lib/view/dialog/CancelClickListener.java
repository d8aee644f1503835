/*
 * Handles the common dialog's cancel button. Each click is routed through the ActionAspect
 * tracking advice. The wrapped body reports the click, tells the dialog's listener that cancel was
 * pressed and closes the dialog.
 */
package com.allenex.lib.view.dialog;

import android.view.View;

import com.allenex.lib.track.ActionAspect;
import com.growingio.android.sdk.autoburry.VdsAgent;

import org.aspectj.lang.JoinPoint;
import org.aspectj.lang.ProceedingJoinPoint;
import org.aspectj.runtime.reflect.Factory;

class CancelClickListener implements View.OnClickListener {

    // Static part of the click join point handed to the tracking aspect
    private static JoinPoint.StaticPart clickPoint = null;

    final CommonDialog dialog;

    static {
        preClinit();
    }

    private static void preClinit() {
        // Runs once at class load, so every click reuses one static part describing an
        // onClick(View v) method execution.
        org.aspectj.runtime.reflect.Factory factory = new org.aspectj.runtime.reflect.Factory("CommonDialog.java", CancelClickListener.class);
        clickPoint = factory.makeSJP("method-execution", factory.makeMethodSig("1", "onClick", "com.allenex.lib.view.dialog.CommonDialog$3", "android.view.View", "v", "", "void"), 0);
    }

    CancelClickListener(CommonDialog dialog) {
        this.dialog = dialog;
    }

    public void onClick(View v) {
        try {
            JoinPoint joinPoint = Factory.makeJP(clickPoint, this, this, v);
            ActionAspect aspectOf = ActionAspect.aspectOf();
            // The closure captures this listener, the view and the join point; the body in
            // onClickBody runs only if the aspect proceeds this join point.
            ProceedingJoinPoint linkClosureAndJoinPoint = new CancelClickClosure(new Object[]{this, v, joinPoint}).linkClosureAndJoinPoint(69648);
            aspectOf.onClickMethodAround(linkClosureAndJoinPoint);
        } catch (Throwable throwable) {
            throw rethrow(throwable);
        }
    }

    static final void onClickBody(CancelClickListener dismissClickListener, View view, JoinPoint joinPoint) {
        VdsAgent.onClick(dismissClickListener, view);
        CommonDialog dialog = dismissClickListener.dialog;
        // The listener is optional and the dialog is dismissed either way; the callback runs
        // first, while the dialog is still marked shown.
        if (dialog.listener != null){
            dialog.listener.dialogCancelBtn();
        }
        dialog.dismiss();
    }

    // Rethrows any throwable without declaring it
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
