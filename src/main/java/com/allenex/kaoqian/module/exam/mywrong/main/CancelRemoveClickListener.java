/*
 * Handles the close button of the auto-remove rule dialog. It dismisses the activity's dialog and
 * sets the shared option index back to 0, the "不移出" entry.
 */
package com.allenex.kaoqian.module.exam.mywrong.main;

import android.view.View;

class CancelRemoveClickListener implements View.OnClickListener {
    final MyWrongQuestionActivity activity;

    CancelRemoveClickListener(MyWrongQuestionActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.removeDialog.dismiss();
        activity.tempOptionIndex = 0;
    }
}
