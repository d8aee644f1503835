/*
 * Question page for a descriptive question: it uses its own layout and puts the question's
 * choice-type name into the type tag.
 */
package com.allenex.kaoqian.module.exam.paperdetail.base.question.page;

import com.allenex.kaoqian.module.exam.R;

public class QusetionDescriptFragment extends BaseQuestionFragment {
    @Override
    protected int getLayoutRes() {
        return R.layout.exam_paper_question_descripton;
    }

    @Override
    protected void initQuestionDataView() {
        super.initQuestionDataView();
        mQuestionTypeTag.setText(mSeasonQuestion.getChoicetypeName());
    }


}
