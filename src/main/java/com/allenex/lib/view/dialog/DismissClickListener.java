/*
 * Handles the close icon of the common dialog. Clicks pass through ActionAspect's around advice,
 * and the wrapped body reports the click and dismisses the dialog without calling
 * CommonDialogListener.
 */
package com.allenex.lib.view.dialog;

import android.view.View;

import com.allenex.lib.track.ActionAspect;
import com.growingio.android.sdk.autoburry.VdsAgent;

import org.aspectj.lang.JoinPoint;
import org.aspectj.lang.ProceedingJoinPoint;
import org.aspectj.runtime.reflect.Factory;

class DismissClickListener implements View.OnClickListener {

    // Static part of the click join point handed to the tracking aspect
    private static JoinPoint.StaticPart clickPoint = null;

    final CommonDialog dialog;

    static {
        preClinit();
    }

    private static void preClinit() {
        // Built once at class load, so every click shares one static part for an onClick(View v)
        // method execution.
        org.aspectj.runtime.reflect.Factory factory = new org.aspectj.runtime.reflect.Factory("CommonDialog.java", DismissClickListener.class);
        clickPoint = factory.makeSJP("method-execution", factory.makeMethodSig("1", "onClick", "com.allenex.lib.view.dialog.CommonDialog$1", "android.view.View", "v", "", "void"), 0);
    }

    DismissClickListener(CommonDialog dialog) {
        this.dialog = dialog;
    }

    public void onClick(View v) {
        try {
            JoinPoint joinPoint = Factory.makeJP(clickPoint, this, this, v);
            ActionAspect aspectOf = ActionAspect.aspectOf();
            // The closure carries this listener, the view and the join point; onClickBody runs
            // only if the aspect's advice proceeds the join point.
            ProceedingJoinPoint linkClosureAndJoinPoint = new DismissClickClosure(new Object[]{this, v, joinPoint}).linkClosureAndJoinPoint(69648);
            aspectOf.onClickMethodAround(linkClosureAndJoinPoint);
        } catch (Throwable throwable) {
            throw rethrow(throwable);
        }
    }

    static final void onClickBody(DismissClickListener dismissClickListener, View view, JoinPoint joinPoint) {
        // Unlike the cancel and confirm bodies, no CommonDialogListener callback runs here.
        // dismiss() closes the dialog and notifies its OnDismissListener only while the dialog is
        // marked shown.
        VdsAgent.onClick(dismissClickListener, view);
        dismissClickListener.dialog.dismiss();
    }

    // Rethrows any throwable without declaring it
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
