/*
 * Shows an objective question's options in a RecyclerView that does not scroll by itself. In anys
 * mode, or once the question's answer has been shown, the options use AnysOptionAdapter and an
 * extra empty view is made visible; otherwise they use PaperOptionAdapter.
 */
package com.allenex.kaoqian.module.exam.paperdetail.base.question.page;

import android.os.Bundle;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.allenex.kaoqian.module.exam.R;
import com.allenex.kaoqian.module.exam.paperdetail.base.question.adapter.AnysOptionAdapter;
import com.allenex.kaoqian.module.exam.paperdetail.base.question.adapter.PaperOptionAdapter;
import com.allenex.lib.base.utils.L;

public class ObjectiveQuestionFragment extends BaseQuestionFragment {

    RecyclerView mRecyclerView;
    private PaperOptionAdapter mOptionAdapter;
    private View mEmptyView;

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        mRecyclerView = view.findViewById(R.id.exam_question_option);
        mEmptyView = view.findViewById(R.id.exam_question_empty_view);
    }

    @Override
    protected void initQuestionDataView() {
        super.initQuestionDataView();
        L.i(TAG, "initQuestionDataView()" + mSeasonQuestion);
        // The answer-revealing adapter is chosen both in anys mode and for any question already
        // marked as having shown its answer.
        if (isAnysMode() || mSeasonQuestion.isHaveShowAns()) {
            mOptionAdapter = new AnysOptionAdapter(getActivity(),mSeasonQuestion,0);
            mEmptyView.setVisibility(View.VISIBLE);
        } else {
            mOptionAdapter = new PaperOptionAdapter(getActivity(),mSeasonQuestion,0);
        }
        // Vertical scrolling is turned off so the list lays out at full height and scrolls with
        // the page that contains it.
        mRecyclerView.setLayoutManager(new LinearLayoutManager(getActivity()){
            @Override
            public boolean canScrollVertically() {
                return false;
            }
        });
        mRecyclerView.setAdapter(mOptionAdapter);
        // Nested scrolling is off so drags pass to the outer scrolling container rather than this
        // list.
        mRecyclerView.setNestedScrollingEnabled(false);
        mRecyclerView.setHasFixedSize(true);
        mRecyclerView.setFocusable(false);
    }

    @Override
    protected int getLayoutRes() {
        return R.layout.exam_paper_question_objective;
    }

}
