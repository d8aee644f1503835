/*
 * Holds chapters of knowledge points, each chapter with checked and enabled counts, and each point
 * with its checked state, level and star.
 */
package com.allenex.kaoqian.module.easylearn.bean;

import java.util.List;

public class KnowledgeSelfModeKPListBean {
    public List<ChapterListBean> chapterList;
    public static class ChapterListBean {
        public long chapterId;
        public String name;
        /**
         * sort is a String, so ordering by it compares text unless it is parsed first; "10" sorts
         * before "9".
         */
        public String sort;
        public int hasChecked;
        public int checkedCount;
        public int enableKpCount;
        public int permission;
        public List<KnowLedgeListBean> knowLedgeList;
        public static class KnowLedgeListBean {
            public long kpId;
            public String name;
            public String sort;
            public int hasChecked;
            public int permission;
            public int level;
            public int star;
        }
    }
}
