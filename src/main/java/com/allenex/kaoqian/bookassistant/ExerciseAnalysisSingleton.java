/*
 * Keeps one process-wide paper that screens set and read, with getters that fall back to 0, an
 * empty string or null when no paper is set. It also turns one question type into the rows of a
 * multi-type list.
 */
package com.allenex.kaoqian.bookassistant;

import com.allenex.kaoqian.bookassistant.bean.ExerciseAnalysisTitleNumBean;
import com.allenex.kaoqian.bookassistant.bean.ExercisesBean;
import com.allenex.kaoqian.bookassistant.bean.ExercisesListBean;
import com.allenex.kaoqian.bookassistant.bean.QuestionsBean;
import com.chad.library.adapter.base.entity.MultiItemEntity;

import java.util.ArrayList;
import java.util.List;

/**
 * Holds the paper whose exercises the analysis screens show.
 */
public class ExerciseAnalysisSingleton {
    /**
     * Created when the class loads, so every caller shares the same paper.
     */
    private static final ExerciseAnalysisSingleton INSTANCE = new ExerciseAnalysisSingleton();
    /**
     * Null until setExercisesListBean is called, which is why each getter checks it first.
     */
    private ExercisesListBean exercisesListBean;

    public static ExerciseAnalysisSingleton getInstance() {
        return INSTANCE;
    }

    public ExercisesListBean getExercisesListBean() {
        return exercisesListBean;
    }

    public void setExercisesListBean(ExercisesListBean exercisesListBean) {
        this.exercisesListBean = exercisesListBean;
    }

    public long getPaperId() {
        return exercisesListBean == null ? 0 : exercisesListBean.getPaperId();
    }

    public String getPaperName() {
        return exercisesListBean == null ? "" : exercisesListBean.getPaperName();
    }

    public String getPrintUrl() {
        return exercisesListBean == null ? "" : exercisesListBean.getPrintUrl();
    }

    /**
     * Returns null when there is no paper, no exercise list, or the index is outside it; for
     * example, index 3 on a list of three gives null.
     */
    public ExercisesBean getExercisesByIndex(int index) {
        if (exercisesListBean == null || exercisesListBean.getExercises() == null
                || index < 0 || index >= exercisesListBean.getExercises().size()) {
            return null;
        }
        return exercisesListBean.getExercises().get(index);
    }

    /**
     * The rows of one question type: a group question gives a numbered title row followed by its
     * child questions; every question gets its running position.
     */
    public List<MultiItemEntity> getListTypeOfExercise(int index) {
        List<MultiItemEntity> list = new ArrayList<>();
        ExercisesBean exercises = getExercisesByIndex(index);
        if (exercises == null || exercises.getQuestions() == null) return list;
        // position counts only questions and never title rows, while titleNum counts groups. For
        // example, [single, group of two, single] gives q(0), title 1, child(1), child(2), q(3).
        int position = 0;
        int titleNum = 0;
        for (QuestionsBean question : exercises.getQuestions()) {
            // A question flagged as a group whose children are null falls to the else branch and
            // is listed as a plain question.
            if (question.getIsGroup() == 1 && question.getGroup() != null) {
                list.add(new ExerciseAnalysisTitleNumBean(++titleNum));
                for (QuestionsBean child : question.getGroup()) {
                    // The position is written into the shared beans, so each call reassigns the
                    // same values.
                    child.setQuestionPosition(position++);
                    list.add(child);
                }
            } else {
                question.setQuestionPosition(position++);
                list.add(question);
            }
        }
        return list;
    }
}
