package com.allenex.kaoqian.module.easylearn.bean;

import java.util.List;

public class LearnHomeBean {
    public SummaryBean summary;
    public String startStudy;
    public List<CurriculumBean> curriculum;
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
        public String title;
        public List<PlanItemBean> list;
        public static class PlanItemBean {
            public String title;
            public String explanation;
            public int state;
        }
    }
}
