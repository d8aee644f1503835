/*
 * Holds a summary with hint text and value items with units, a startStudy string, and a curriculum
 * of plan items, each with a title, explanation and int state.
 */
package com.allenex.kaoqian.module.easylearn.bean;

import java.util.List;

public class LearnHomeBean {
    public SummaryBean summary;
    public String startStudy;
    public CurriculumBean curriculum;
    public static class SummaryBean {
        public String hintContent;
        public List<ItemBean> list;
        public static class ItemBean {
            public String itemName;
            public String itemValue;
            public String itemUnit;
        }
    }
    public static class CurriculumBean {
        public String name;
        public List<PlanItemBean> planList;
        public static class PlanItemBean {
            public String title;
            public String explanation;
            public int state;
        }
    }
}
