/*
 * Shows the sub-questions of one grouped question as pages in a ViewPager. newInstance passes the
 * serialized parent question and a start position as arguments; onCreate copies the parent's
 * knowledge and title into each sub-question, and init gives the group to
 * ExerciseAnalysisNormalAdapter and jumps to the start position when it is in range.
 */
package com.allenex.kaoqian.bookassistant.fragment;

import android.os.Bundle;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewpager.widget.ViewPager;

import com.allenex.kaoqian.bookassistant.R;
import com.allenex.kaoqian.bookassistant.adapter.ExerciseAnalysisNormalAdapter;
import com.allenex.kaoqian.bookassistant.bean.QuestionsBean;
import com.allenex.lib.base.core.fragment.BaseFragment;
import com.allenex.lib.base.utils.ObjectUtils;

public class ExerciseAnalysisGroupFragment extends BaseFragment {

    private QuestionsBean data;
    private ViewPager rvpExerciseAnalysis;
    private int questionPosition;

    public static ExerciseAnalysisGroupFragment newInstance(QuestionsBean questionsBean, int questionPosition) {
        Bundle args = new Bundle();
        args.putSerializable("data", questionsBean);
        args.putInt("questionPosition", questionPosition);

        ExerciseAnalysisGroupFragment fragment = new ExerciseAnalysisGroupFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    protected int getLayoutRes() {
        return R.layout.exercise_analysis_group_fragment;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        data = (QuestionsBean) getArguments().getSerializable("data");
        // -1 when no position was passed, which the range check in init treats as staying on the
        // first page.
        questionPosition = getArguments().getInt("questionPosition",-1);
        //将外层的章节及材料数据赋值给内层的问题数据
        if(ObjectUtils.isNotEmpty(data.getKnowledge())){
            for(int i = 0; i < data.getGroup().size(); i++){
                QuestionsBean bean = data.getGroup().get(i);
                bean.setKnowledge(data.getKnowledge());
                bean.setInformation(data.getTitle());
            }
        }
    }


    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        init(view);
    }

    private void init(View view) {
        rvpExerciseAnalysis = view.findViewById(R.id.rvp_exercise_analysis);
        // Child fragment manager, since the pages live inside this fragment.
        rvpExerciseAnalysis.setAdapter(new ExerciseAnalysisNormalAdapter(getChildFragmentManager(), data.getGroup()));
        // Out-of-range positions are ignored: for a group of 3, positions 0 to 2 move the pager,
        // while 3 or -1 leave it on the first page.
        if(questionPosition >= 0 && questionPosition <= data.getGroup().size() - 1){
            rvpExerciseAnalysis.setCurrentItem(questionPosition);
        }
    }
}
