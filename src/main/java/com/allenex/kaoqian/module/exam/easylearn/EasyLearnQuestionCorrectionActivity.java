/*
 * Correction screen for easy-learn questions. It swaps in EasyLearnQuestionCorrectionPresenter,
 * passes it the questionId taken from the intent, and enables the toolbar submit item only when a
 * reason is chosen and the content is not blank.
 */
package com.allenex.kaoqian.module.exam.easylearn;

import android.os.Bundle;

import com.allenex.kaoqian.module.exam.R;
import com.allenex.kaoqian.module.exam.paperdetail.correction.QuestionCorrectionActivity;
import com.allenex.kaoqian.module.exam.paperdetail.correction.QuestionCorrectionPresenter;
import com.allenex.lib.base.utils.StringUtils;

/**
 * 易学纠错页面
 */

public class EasyLearnQuestionCorrectionActivity extends QuestionCorrectionActivity {

    public long questionId;

    private EasyLearnQuestionCorrectionPresenter presenter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // presenter is assigned in createPresenter, which must have run by the end of
        // super.onCreate for this call to work; questionId stays 0 unless the intent supplied it.
        presenter.setmQuestionId(questionId);
    }

    @Override
    protected QuestionCorrectionPresenter createPresenter() {
        presenter = new EasyLearnQuestionCorrectionPresenter();
        return presenter;
    }

    @Override
    protected void onEditTextonTextChanged() {
        // Greys out and disables the submit item when posting is not allowed; otherwise it gives
        // the item the primary colour and enables it.
        if (isPostBtUnEnable()) {
            getToolbar().setTextMenuColor(R.color.text_light).setEnabled(false);
        } else {
            getToolbar().setTextMenuColor(R.color.color_primary).setEnabled(true);
        }
    }

    @Override
    protected boolean isPostBtUnEnable() {
        // The content is trimmed first, so text made only of spaces still counts as empty and
        // blocks posting.
        if (StringUtils.isEmpty(getReasonStr())
                || StringUtils.isEmpty(mContent.getText().toString().trim())) {
            return true;
        }
        return false;
    }
}
