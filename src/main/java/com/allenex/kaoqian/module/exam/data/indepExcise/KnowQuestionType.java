/*
 * Stores the id, name, rules and two counts of one question type, along with the asc, des and
 * lastc state. It only stores values and enforces no relation between them.
 */
package com.allenex.kaoqian.module.exam.data.indepExcise;

import java.io.Serializable;

/**
 * Every field is a primitive or a String, so instances can pass through Java serialization as they
 * are.
 */
public class KnowQuestionType  implements Serializable {

    /**
     * asc and des are separate booleans, so both can be true at once; nothing here keeps them
     * exclusive.
     */
    private boolean asc;
    private boolean des;
    /**
     * Starts at -1 rather than the int default 0, so a new instance can be told apart from one set
     * to index 0.
     */
    private int lastc=-1;//选中的哪一项


    public boolean isAsc() {
        return asc;
    }

    public void setAsc(boolean asc) {
        this.asc = asc;
    }

    public boolean isDes() {
        return des;
    }

    public void setDes(boolean des) {
        this.des = des;
    }

    public int getLastc() {
        return lastc;
    }

    public void setLastc(int lastc) {
        this.lastc = lastc;
    }

    /**
     * 试题类型名称
     */
    private String choicetypeName;
    private int questionNum;
    /**
     * Nothing checks limitNums against questionNum; both read 0 until set.
     */
    private int limitNums;
    private String choicetypeId;
    private String rules;

    public String getRules() {
        return rules;
    }

    public void setRules(String rules) {
        this.rules = rules;
    }

    public String getChoicetypeId() {
        return choicetypeId;
    }

    public void setChoicetypeId(String choicetypeId) {
        this.choicetypeId = choicetypeId;
    }

    public String getChoicetypeName() {
        return choicetypeName;
    }

    public void setChoicetypeName(String choicetypeName) {
        this.choicetypeName = choicetypeName;
    }

    /**
     * 类型对应题目数量
     */
    public int getQuestionNum() {
        return questionNum;
    }

    public void setQuestionNum(int questionNum) {
        this.questionNum = questionNum;
    }

    /**
     * 推送选择该道题型需要的最少的题目数量
     */
    public int getLimitNums() {
        return limitNums;
    }

    public void setLimitNums(int limitNums) {
        this.limitNums = limitNums;
    }
}
