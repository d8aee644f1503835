/*
 * Lists chapter test papers in a vertical RecyclerView through AnalysisChapterAdapter, which also
 * gets the exam and subject ids. The caller sets the papers and ids through the setters;
 * onSaveInstanceState stores the list as a fastjson string plus both ids, and onViewCreated reads
 * them back before initView, so a recreated page rebuilds from its saved state rather than from
 * setters that were never called again.
 */
package com.allenex.kaoqian.bookassistant.fragment;

import android.os.Bundle;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.fastjson.JSON;
import com.allenex.kaoqian.bookassistant.R;
import com.allenex.kaoqian.bookassistant.adapter.AnalysisChapterAdapter;
import com.allenex.kaoqian.bookassistant.bean.ExerciseAnalysisChapterBean;
import com.allenex.lib.base.core.fragment.BaseStatusFragment;
import com.allenex.lib.base.utils.ObjectUtils;

import java.util.List;

/**
 * 章节练习列表
 */
public class ExerciseAnalysisChapterFragment extends BaseStatusFragment {

    /**
     * Set through setPapersBeans before the view is created, and kept with the ids in the saved
     * state for a page the system creates again. A null or empty list shows the empty state instead
     * of the list.
     */
    private List<ExerciseAnalysisChapterBean.SubjectsBean.TestPapersBean> papersBeans;
    /**
     * Exam and subject ids passed through to the adapter; 0 unless setExamidAndSubjectId or saved
     * state sets them.
     */
    private long examId;
    private long subjectId;

    public void setExamidAndSubjectId(long examId, long subjectId) {
        this.examId = examId;
        this.subjectId = subjectId;
    }

    public void setPapersBeans(List<ExerciseAnalysisChapterBean.SubjectsBean.TestPapersBean> papersBeans) {
        this.papersBeans = papersBeans;
    }


    @Override
    public void onSaveInstanceState(@NonNull Bundle outState) {
        super.onSaveInstanceState(outState);
        // The bean list is stored as JSON text, so TestPapersBean must round-trip through fastjson
        // for the list to survive recreation.
        outState.putString("papersBeans", JSON.toJSONString(papersBeans));
        outState.putLong("examId", examId);
        outState.putLong("subjectId", subjectId);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        if (savedInstanceState != null) {
            // Saved values replace anything set through the setters, since this branch runs only
            // when saved state exists.
            papersBeans = JSON.parseArray(savedInstanceState.getString("papersBeans"), ExerciseAnalysisChapterBean.SubjectsBean.TestPapersBean.class);
            examId = savedInstanceState.getLong("examId");
            subjectId = savedInstanceState.getLong("subjectId");
        }
        initView(view);
    }

    private void initView(View view) {

        // Returning here leaves the RecyclerView without a layout manager or adapter; only the
        // empty state shows.
        if (ObjectUtils.isEmpty(papersBeans)) {
            showEmpty("暂无数据");
            return;
        }

        RecyclerView recyclerView = view.findViewById(R.id.rv_exercise_analysis_all);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getContext());
        linearLayoutManager.setOrientation(RecyclerView.VERTICAL);
        recyclerView.setLayoutManager(linearLayoutManager);
        recyclerView.setAdapter(new AnalysisChapterAdapter(papersBeans, getActivity(), examId, subjectId));
    }

    @Override
    protected int getStatusId() {
        return R.id.msv_exercise_analysis;
    }

    @Override
    protected int getLayoutRes() {
        return R.layout.exercise_analysis_all_fragment;
    }
}
