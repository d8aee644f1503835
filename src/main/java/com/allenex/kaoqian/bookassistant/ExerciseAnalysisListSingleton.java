package com.allenex.kaoqian.bookassistant;

import com.allenex.kaoqian.bookassistant.bean.QuestionsBean;

import java.util.ArrayList;
import java.util.List;

/**
 * Holds the questions of the error book or teacher list, so the analysis screen opens one by its
 * position.
 */
public class ExerciseAnalysisListSingleton {
    private static final ExerciseAnalysisListSingleton INSTANCE = new ExerciseAnalysisListSingleton();
    private List<QuestionsBean> questionsListBean = new ArrayList<>();

    public static ExerciseAnalysisListSingleton getInstance() {
        return INSTANCE;
    }

    public List<QuestionsBean> getQuestionsListBean() {
        return questionsListBean;
    }

    public void setQuestionsListBean(List<QuestionsBean> questionsListBean) {
        this.questionsListBean = questionsListBean == null ? new ArrayList<>() : new ArrayList<>(questionsListBean);
    }
}
