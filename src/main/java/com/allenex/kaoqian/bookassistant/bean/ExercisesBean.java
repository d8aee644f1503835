/*
 * Groups the questions of one question type, with its name, numeric type code and a stored total
 * that is not derived from the list size.
 */
package com.allenex.kaoqian.bookassistant.bean;

import java.io.Serializable;
import java.util.List;

/**
 * Describe: 习题下的各分类题目
 */
public class ExercisesBean implements Serializable {

    private String TypeName;

    private int QuestionType;
    private int Total;
    private List<QuestionsBean> Questions;

    public String getTypeName() {
        return TypeName;
    }

    public void setTypeName(String typeName) {
        TypeName = typeName;
    }

    /**
     * Converts through ExerciseEnum.get, so an unset code of 0 or any unlisted code yields UNKNOW.
     */
    public ExerciseEnum getQuestionTypeEnum() {
        return ExerciseEnum.get(QuestionType);
    }

    public int getQuestionType() {
        return QuestionType;
    }

    public void setQuestionType(int QuestionType) {
        this.QuestionType = QuestionType;
    }

    public int getTotal() {
        return Total;
    }

    public void setTotal(int Total) {
        this.Total = Total;
    }

    public List<QuestionsBean> getQuestions() {
        return Questions;
    }

    public void setQuestions(List<QuestionsBean> Questions) {
        this.Questions = Questions;
    }
}
