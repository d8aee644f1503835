package com.allenex.kaoqian.module.easylearn.bean;

public class LearnHomeBean {
    public static class CurriculumBean {
        public static class PlanItemBean {
        }
    }
    public static class SummaryBean {
        public static class ItemBean {
        }
    }
}
