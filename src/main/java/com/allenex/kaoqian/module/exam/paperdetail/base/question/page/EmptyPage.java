/*
 * Placeholder question page shown while questions load. Its status view is switched to the empty
 * state as soon as the view is created, and it fills the IQuestionPage role with hooks that do
 * nothing.
 */
package com.allenex.kaoqian.module.exam.paperdetail.base.question.page;

import android.os.Bundle;
import android.view.View;

import com.allenex.kaoqian.module.exam.R;
import com.allenex.kaoqian.module.exam.paperdetail.base.question.IQuestionPage;
import com.allenex.lib.base.core.fragment.BaseStatusFragment;

/**
 * 试题加载中页面
 */

public class EmptyPage extends BaseStatusFragment implements IQuestionPage {

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        showEmpty("");
    }

    @Override
    protected int getStatusId() {
        return R.id.status_view;
    }

    @Override
    protected int getLayoutRes() {
        return R.layout.exam_paper_question_loading;
    }

    /**
     * There is no question text here, so a font change has nothing to redraw.
     */
    @Override
    public void resetFontSize(int fontSize) {

    }

    @Override
    public void updateView() {

    }

}
