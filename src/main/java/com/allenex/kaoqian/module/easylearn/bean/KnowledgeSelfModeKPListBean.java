package com.allenex.kaoqian.module.easylearn.bean;

public class KnowledgeSelfModeKPListBean {
    public static class ChapterListBean {
        public static class KnowLedgeListBean {
        }
    }
}
