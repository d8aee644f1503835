/*
 * Both dialog callbacks call finish on the same activity, so the screen closes on a press of any
 * button, whatever its which value, and also when the dialog is cancelled.
 */
package com.allenex.kaoqian.module.scan.zxing;

import android.app.Activity;
import android.content.DialogInterface;

/**
 * Finishes the scan screen when the camera error dialog is confirmed or cancelled.
 */
public final class FinishListener implements DialogInterface.OnClickListener, DialogInterface.OnCancelListener {

    private final Activity activityToFinish;

    public FinishListener(Activity activityToFinish) {
        this.activityToFinish = activityToFinish;
    }

    @Override
    public void onCancel(DialogInterface dialogInterface) {
        activityToFinish.finish();
    }

    @Override
    public void onClick(DialogInterface dialogInterface, int which) {
        activityToFinish.finish();
    }
}
