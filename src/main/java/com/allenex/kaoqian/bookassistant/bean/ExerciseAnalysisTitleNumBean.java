/*
 * A list item carrying only a title number; it reports the adapter's EXERCISE_ANALYSIS_TITLE type
 * so a multi-item adapter can choose its layout.
 */
package com.allenex.kaoqian.bookassistant.bean;

import com.chad.library.adapter.base.entity.MultiItemEntity;
import com.allenex.kaoqian.bookassistant.adapter.ExerciseAnalysisListAdapter;

public class ExerciseAnalysisTitleNumBean implements MultiItemEntity {
    private int titleNum;

    public ExerciseAnalysisTitleNumBean(int titleNum) {
        this.titleNum = titleNum;
    }

    public int getTitleNum() {
        return titleNum;
    }

    @Override
    public int getItemType() {
        return ExerciseAnalysisListAdapter.EXERCISE_ANALYSIS_TITLE;
    }
}
