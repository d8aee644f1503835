/*
 * Shows the answer sheet for an exercise with ungrouped questions as a single-column grid of
 * cards. The exercise is looked up by the index in the fragment arguments. Tapping a card opens
 * the analysis screen for that question and logs a click event.
 */
package com.allenex.kaoqian.bookassistant.answer;

import android.os.Bundle;
import android.view.View;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.allenex.kaoqian.bookassistant.ExerciseAnalysisSingleton;
import com.allenex.kaoqian.bookassistant.R;
import com.allenex.kaoqian.bookassistant.bean.ExercisesBean;
import com.allenex.kaoqian.bookassistant.bean.QuestionsBean;
import com.allenex.lib.analytics.AnalyticsManager;
import com.allenex.lib.base.core.fragment.BaseStatusFragment;
import com.allenex.lib.base.utils.SizeUtils;
import com.allenex.lib.router.Router;
import com.allenex.lib.view.recycler.SpaceItemDecoration;

public class NormalAnswerPageFragment extends BaseStatusFragment implements OnQuestionClickListener {
    private RecyclerView mRecycler;
    private int mPageIndex;
    private ExercisesBean mExercise;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The arguments bundle must exist, as AnswerPageFactory sets it.
        mPageIndex = getArguments().getInt("exercise_index");
        ExerciseAnalysisSingleton.getInstance().getExercisesListBean();
        mExercise = ExerciseAnalysisSingleton.getInstance().getExercisesByIndex(mPageIndex);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // When no exercise matches the index, the page shows its empty state and skips the list
        // setup.
        if (mExercise == null) {
            this.showEmpty("");
            return;
        }
        mRecycler = (RecyclerView) view.findViewById(R.id.recycler);

        mRecycler.setLayoutManager(new GridLayoutManager(getActivity(), 1, RecyclerView.VERTICAL, false));
        mRecycler.addItemDecoration(new SpaceItemDecoration(SizeUtils.dp2px(10), SizeUtils.dp2px(-8), 0, 1));
        // This constructor leaves the group index at -1, so taps arrive as (position, -1).
        mRecycler.setAdapter(new AnswerAdapter(mExercise.getQuestions(), this));
    }

    @Override
    protected int getStatusId() {
        return R.id.multiple_status_view;
    }

    @Override
    protected int getLayoutRes() {
        return R.layout.book_assistant_normal_answer_fragment;
    }

    @Override
    public void onQuestionClick(int questionIndex, int groupIndex) {
        Router.goToExerciseAnalysis(mPageIndex, questionIndex, groupIndex);
        QuestionsBean questionsBean = mExercise.getQuestions().get(questionIndex);
        AnalyticsManager.getInstance().traceClickEvent("b-question-list-page" + ".model_list." + questionIndex,
                        "examId",questionsBean.getCategoryId(),
                        "subjectId",questionsBean.getSubjectId(),
                        "modelLevel1",mExercise.getTypeName(),
                        "paperId",ExerciseAnalysisSingleton.getInstance().getExercisesListBean().getPaperId(),
                        "paperName",ExerciseAnalysisSingleton.getInstance().getExercisesListBean().getPaperName(),
                        "questionId",questionsBean.getId(),
                        "choicetypeId",mExercise.getQuestionType(),
                        "choicetypeName",mExercise.getTypeName());
    }

}
