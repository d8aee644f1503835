package com.allenex.kaoqian.lib.communication.bean;

public class KnowledgePatternSelectBean {
    public static class SeasonListBean {
        public static class KpListBean {
        }
    }
}
