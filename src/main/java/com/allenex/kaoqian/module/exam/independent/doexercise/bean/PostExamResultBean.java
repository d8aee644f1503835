/*
 * Carries one answered question for submission: ids for the question and its subject and exam, two
 * type strings, and the group and correctness flags, all as strings. A single question keeps its
 * answer in myAnswer. A group question leaves myAnswer null and puts each sub-question's id,
 * correctness and answer in subQuestions instead. The outer class and the nested SubQuestionsBean
 * both implement Serializable, because Java serialization needs every object reachable from an
 * instance to be serializable.
 */
package com.allenex.kaoqian.module.exam.independent.doexercise.bean;

import java.io.Serializable;
import java.util.List;

public class PostExamResultBean implements Serializable {
    private String sSubjectId;
    private String subjectId;
    private String examId;
    private String questionId;
    private String choicetypeId;
    private String subObjType;
    private String isGroup;
    private String isRight;
    private String myAnswer;
    /**
     * Null for a single question built with the first constructor; filled only by the group
     * constructor or by setSubQuestions.
     */
    private List<SubQuestionsBean> subQuestions;

    /**
     * Single-question form: the answer goes in myAnswer and subQuestions stays null.
     */
    public PostExamResultBean(String sSubjectId, String subjectId, String examId, String questionId, String choicetypeId, String subObjType, String isGroup, String isRight, String myAnswer) {
        this.sSubjectId = sSubjectId;
        this.subjectId = subjectId;
        this.examId = examId;
        this.questionId = questionId;
        this.choicetypeId = choicetypeId;
        this.subObjType = subObjType;
        this.isGroup = isGroup;
        this.isRight = isRight;
        this.myAnswer = myAnswer;
    }
    
    /**
     * 题组：各小题的作答放在 subQuestions
     */
    public PostExamResultBean(String sSubjectId, String subjectId, String examId, String questionId, String choicetypeId, String subObjType, String isGroup, String isRight, List<SubQuestionsBean> subQuestions) {
        // The cast picks the String constructor, because a bare null in the last position would
        // match both the String and the List overloads and not compile. As a result myAnswer is
        // null for every group built here, and subQuestions is set only after delegation returns.
        this(sSubjectId, subjectId, examId, questionId, choicetypeId, subObjType, isGroup, isRight, (String) null);
        this.subQuestions = subQuestions;
    }

    /**
     * The accessors turn the leading lower-case s into a capital S, so the pair is getSSubjectId
     * and setSSubjectId.
     */
    public String getSSubjectId() {
        return sSubjectId;
    }

    public void setSSubjectId(String sSubjectId) {
        this.sSubjectId = sSubjectId;
    }

    public String getSubjectId() {
        return subjectId;
    }

    public void setSubjectId(String subjectId) {
        this.subjectId = subjectId;
    }

    public String getExamId() {
        return examId;
    }

    public void setExamId(String examId) {
        this.examId = examId;
    }

    public String getQuestionId() {
        return questionId;
    }

    public void setQuestionId(String questionId) {
        this.questionId = questionId;
    }

    public String getChoicetypeId() {
        return choicetypeId;
    }

    public void setChoicetypeId(String choicetypeId) {
        this.choicetypeId = choicetypeId;
    }

    public String getSubObjType() {
        return subObjType;
    }

    public void setSubObjType(String subObjType) {
        this.subObjType = subObjType;
    }

    public String getIsGroup() {
        return isGroup;
    }

    public void setIsGroup(String isGroup) {
        this.isGroup = isGroup;
    }

    public String getIsRight() {
        return isRight;
    }

    public void setIsRight(String isRight) {
        this.isRight = isRight;
    }

    public String getMyAnswer() {
        return myAnswer;
    }

    public void setMyAnswer(String myAnswer) {
        this.myAnswer = myAnswer;
    }

    public List<SubQuestionsBean> getSubQuestions() {
        return subQuestions;
    }

    public void setSubQuestions(List<SubQuestionsBean> subQuestions) {
        this.subQuestions = subQuestions;
    }

    /**
     * Holds only questionId, isRight and myAnswer; the subject and exam ids stay on the enclosing
     * group result.
     */
    public static class SubQuestionsBean implements Serializable {
        private String questionId;
        private String isRight;
        private String myAnswer;

        public SubQuestionsBean(String questionId, String isRight, String myAnswer) {
            this.questionId = questionId;
            this.isRight = isRight;
            this.myAnswer = myAnswer;
        }

        public String getQuestionId() {
            return questionId;
        }

        public void setQuestionId(String questionId) {
            this.questionId = questionId;
        }

        public String getIsRight() {
            return isRight;
        }

        public void setIsRight(String isRight) {
            this.isRight = isRight;
        }

        public String getMyAnswer() {
            return myAnswer;
        }

        public void setMyAnswer(String myAnswer) {
            this.myAnswer = myAnswer;
        }
    }
}
