/*
 * A total error count plus one row per question type with its id, name and error count.
 */
package com.allenex.kaoqian.module.easylearn.bean;

import java.util.List;

public class WrongPracticeByQuestionType {
    public int totalErrorQuestionCount;
    public List<DataListBean> dataList;
    public static class DataListBean {
        public long questionTypeId;
        public String questionTypeName;
        public int errorQuestionCount;
    }
}
