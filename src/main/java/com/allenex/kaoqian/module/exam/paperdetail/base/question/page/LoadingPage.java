/*
 * Placeholder question page that only shows the loading state of its status view; it ignores font
 * size changes and update requests.
 */
package com.allenex.kaoqian.module.exam.paperdetail.base.question.page;

import android.os.Bundle;
import android.view.View;

import com.allenex.kaoqian.module.exam.R;
import com.allenex.kaoqian.module.exam.paperdetail.base.question.IQuestionPage;
import com.allenex.lib.base.core.fragment.BaseStatusFragment;

public class LoadingPage extends BaseStatusFragment implements IQuestionPage {

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // The loading state is shown as soon as the view exists, using the status view id given by
        // getStatusId.
        showLoading();
    }

    @Override
    protected int getStatusId() {
        return R.id.status_view;
    }

    @Override
    protected int getLayoutRes() {
        return R.layout.exam_paper_question_loading;
    }

    @Override
    public void resetFontSize(int fontSize) {

    }

    @Override
    public void updateView() {

    }
}
