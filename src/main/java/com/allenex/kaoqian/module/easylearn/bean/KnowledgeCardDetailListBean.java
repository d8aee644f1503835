package com.allenex.kaoqian.module.easylearn.bean;

import java.util.List;

public class KnowledgeCardDetailListBean {
    public List<KpListBean> kpList;
    public static class KpListBean {
        public long kpId;
        public String kpName;
        public String kpVoice;
        public int duration;
        public int permission;
        public int hasCollect;
        public String notesInfo;
        public int level;
        public int star;
        public int difficulty;
        public int page;
        public List<String> kpCards;
        public String seasonId;
        public String subjectId;
        public List<RelationKnowLedgeListBean> relationKnowLedgeList;
        public static class RelationKnowLedgeListBean {
            public long kpId;
            public String kpName;
            public String name;
            public int level;
            public int permission;
            public int relationLevel;
        }
    }
}
