/*
 * Holds one question type's numeric code, name and sort value in boxed fields that stay null until
 * set.
 */
package com.allenex.kaoqian.bookassistant.bean;

import java.io.Serializable;

/**
 * Describe: 试题类型，例如，单选题、多选题
 */
public class QuestionTypeBean implements Serializable {

    private Integer QuestionType;
    private String Name;
    private Integer Sort;

    public Integer getQuestionType() {
        return QuestionType;
    }

    public void setQuestionType(Integer QuestionType) {
        this.QuestionType = QuestionType;
    }

    public String getName() {
        return Name;
    }

    /**
     * The parameter is named typeName, but it writes the Name field read by getName.
     */
    public void setName(String typeName) {
        Name = typeName;
    }

    public Integer getSort() {
        return Sort;
    }

    public void setSort(Integer Sort) {
        this.Sort = Sort;
    }


}
