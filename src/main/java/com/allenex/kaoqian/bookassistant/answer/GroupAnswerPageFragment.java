/*
 * Shows the answer sheet for an exercise whose questions are groups of sub-questions. The exercise
 * is looked up by the index in the fragment arguments, and each group becomes one titled row. Each
 * row nests a flat AnswerAdapter for that group's members. Taps on a sub-question come back
 * through onQuestionClick with the group and sub-question positions. They open the analysis screen
 * and log a click event.
 */
package com.allenex.kaoqian.bookassistant.answer;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.allenex.kaoqian.bookassistant.ExerciseAnalysisSingleton;
import com.allenex.kaoqian.bookassistant.R;
import com.allenex.kaoqian.bookassistant.bean.ExercisesBean;
import com.allenex.kaoqian.bookassistant.bean.QuestionsBean;
import com.allenex.lib.analytics.AnalyticsManager;
import com.allenex.lib.base.core.fragment.BaseStatusFragment;
import com.allenex.lib.base.utils.SizeUtils;
import com.allenex.lib.base.utils.StringUtils;
import com.allenex.lib.router.Router;
import com.allenex.lib.view.recycler.SpaceItemDecoration;

import java.util.ArrayList;
import java.util.List;

public class GroupAnswerPageFragment extends BaseStatusFragment implements OnQuestionClickListener {
    private RecyclerView mMainRecycler;
    private int mIndex;
    private ExercisesBean mExercise;


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The page needs its arguments bundle, which AnswerPageFactory sets; without it
        // getArguments() is null.
        mIndex = getArguments().getInt("exercise_index");
        ExerciseAnalysisSingleton.getInstance().getExercisesListBean();
        // May be null, which onViewCreated checks before building any list.
        mExercise = ExerciseAnalysisSingleton.getInstance().getExercisesByIndex(mIndex);

    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Without an exercise the page shows its empty state and sets up no list.
        if (mExercise == null) {
            this.showEmpty("");
            return;
        }
        mMainRecycler = (RecyclerView) view.findViewById(R.id.recycler);

        // One row per group, stacked vertically.
        GroupAnswerAdapter adapter = new GroupAnswerAdapter(mExercise.getQuestions());
        mMainRecycler.setLayoutManager(new LinearLayoutManager(getActivity()));
        mMainRecycler.setAdapter(adapter);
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
    public void onQuestionClick(int groupIndex, int questionIndex) {
        Router.goToExerciseAnalysis(mIndex, groupIndex, questionIndex);
        // The analytics fields come from the group's own bean, while the event name ends with the
        // sub-question position, so tapping the second member of any group logs "...model_list.1".
        QuestionsBean questionsBean = mExercise.getQuestions().get(groupIndex);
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

    private class GroupAnswerAdapter extends RecyclerView.Adapter<GroupViewHolder> {
        /**
         * Top-level questions of the exercise; each one's getGroup() returns its member questions.
         */
        List<QuestionsBean> mainQuestionList;

        public GroupAnswerAdapter(List<QuestionsBean> datas) {
            mainQuestionList = datas;
        }

        @Override
        public GroupViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View rootView = LayoutInflater.from(parent.getContext()).inflate(R.layout.book_assistant_card_item_group_view, parent, false);
            return new GroupViewHolder(rootView);
        }


        @Override
        public void onBindViewHolder(GroupViewHolder holder, int position) {
            // Groups are labelled with Chinese numerals in parentheses, counting from one.
            holder.title.setText("(" + StringUtils.numberToChinese(position + 1) + ")");
            // The list is refilled in place because the nested adapter holds a reference to this
            // same list; a null group leaves the row empty.
            holder.subQuestions.clear();
            List<QuestionsBean> subQuestions = mainQuestionList.get(position).getGroup();
            if(subQuestions != null) {
                holder.subQuestions.addAll(subQuestions);
            }
            // The layout manager, spacing decoration and adapter are set only on a holder's first
            // bind. Adding the decoration again on each rebind would stack spacing.
            if (holder.mRvAdapter == null) {
                holder.mRvAdapter = new AnswerAdapter(holder.subQuestions, position, GroupAnswerPageFragment.this);
                GridLayoutManager gridLayoutManager = new GridLayoutManager(getActivity(), 1);
                holder.recyclerView.setLayoutManager(gridLayoutManager);
                holder.recyclerView.addItemDecoration(new SpaceItemDecoration(SizeUtils.dp2px(10), SizeUtils.dp2px(-8), 0, 1));

                holder.recyclerView.setAdapter(holder.mRvAdapter);
            } else {
                // A recycled holder keeps its adapter, so only its group index and contents are
                // refreshed.
                holder.mRvAdapter.setGroupIndex(position);
                holder.mRvAdapter.notifyDataSetChanged();
            }
        }

        @Override
        public int getItemCount() {
            // Counts come from mExercise, and a null exercise or question list gives 0 rows.
            if (mExercise == null) {
                return 0;

            } else if (mExercise.getQuestions() == null) {
                return 0;
            }
            return mExercise.getQuestions().size();
        }
    }

    /**
     * Static, so a holder keeps no reference to the fragment. subQuestions belongs to the holder
     * and is shared with its nested adapter.
     */
    static class GroupViewHolder extends RecyclerView.ViewHolder {
        TextView title;
        RecyclerView recyclerView;
        public AnswerAdapter mRvAdapter;
        final List<QuestionsBean> subQuestions = new ArrayList<>();

        GroupViewHolder(View itemView) {
            super(itemView);
            title = (TextView) itemView.findViewById(R.id.bookassistant_card_item_group_title);
            recyclerView = (RecyclerView) itemView.findViewById(R.id.bookassistant_card_item_group_recycler);
        }

    }
}
