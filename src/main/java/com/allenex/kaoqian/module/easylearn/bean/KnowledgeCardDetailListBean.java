package com.allenex.kaoqian.module.easylearn.bean;

public class KnowledgeCardDetailListBean {
    public static class KpListBean {
        public static class RelationKnowLedgeListBean {
        }
    }
}
