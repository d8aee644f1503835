/*
 * Handles the confirm button of the auto-remove rule dialog by sending the chosen option to the
 * presenter. It does not dismiss the dialog; the activity's saveRuleFinished does that.
 */
package com.allenex.kaoqian.module.exam.mywrong.main;

import android.view.View;

class ConfirmRemoveClickListener implements View.OnClickListener {
    final MyWrongQuestionActivity activity;

    ConfirmRemoveClickListener(MyWrongQuestionActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        // Option 0 is sent as 999, and showRemoveDialog maps a current value of 999 back to option
        // 0, so the two stay in step. Options 1 to 5 pass through unchanged.
        int index = activity.tempOptionIndex == 0 ? 999 : activity.tempOptionIndex;
        activity.getPresenter().saveRemoveRule(index);
        activity.tempOptionIndex = 0;
    }
}
