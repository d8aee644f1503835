/*
 * Shows one exercise list as a vertical RecyclerView, taken from ExerciseAnalysisSingleton by an
 * index that getInstance stores in a field. onSaveInstanceState writes that index and
 * onViewCreated reads it back before initView builds the list, so a page the system recreates
 * shows the same list.
 */
package com.allenex.kaoqian.bookassistant.fragment;

import android.os.Bundle;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.allenex.kaoqian.bookassistant.ExerciseAnalysisSingleton;
import com.allenex.kaoqian.bookassistant.R;
import com.allenex.kaoqian.bookassistant.adapter.ExerciseAnalysisListAdapter;
import com.allenex.lib.base.core.fragment.BaseStatusFragment;

public class ExerciseAnalysisAllFragment extends BaseStatusFragment {
    private static final String KEY_EXERCISE_INDEX = "exercise_index";
    /**
     * Index handed to ExerciseAnalysisSingleton.getListTypeOfExercise; stays 0 if neither the
     * setter nor saved state supplies it.
     */
    private int exerciseIndex;
    public void setExerciseEnum(int exerciseIndex){
        this.exerciseIndex = exerciseIndex;
    }

    /**
     * The index is kept in a field and in the saved instance state, so it must be set before
     * onViewCreated runs.
     */
    public static ExerciseAnalysisAllFragment getInstance(int exerciseIndex) {
        ExerciseAnalysisAllFragment fragment = new ExerciseAnalysisAllFragment();
        fragment.setExerciseEnum(exerciseIndex);
        return fragment;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        if (savedInstanceState != null) {
            // The saved value wins over the field; the field is only the fallback when the key is
            // absent.
            exerciseIndex = savedInstanceState.getInt(KEY_EXERCISE_INDEX, exerciseIndex);
        }
        initView(view);
    }

    @Override
    public void onSaveInstanceState(@NonNull Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putInt(KEY_EXERCISE_INDEX, exerciseIndex);
    }

    private void initView(View view) {
        RecyclerView recyclerView = view.findViewById(R.id.rv_exercise_analysis_all);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getContext());
        linearLayoutManager.setOrientation(RecyclerView.VERTICAL);
        recyclerView.setLayoutManager(linearLayoutManager);
        // The list comes from the singleton when the view is created, so the singleton must
        // already hold a list for this index by then.
        recyclerView.setAdapter(new ExerciseAnalysisListAdapter<>(ExerciseAnalysisSingleton.getInstance().getListTypeOfExercise(exerciseIndex)));
    }

    @Override
    protected int getStatusId() {
        // Status view container and layout are shared with ExerciseAnalysisChapterFragment.
        return R.id.msv_exercise_analysis;
    }

    @Override
    protected int getLayoutRes() {
        return R.layout.exercise_analysis_all_fragment;
    }
}
