package com.allenex.kaoqian.lib.communication.bean;

import java.util.List;

public class KnowledgePatternSelectBean {
    public List<SeasonListBean> seasonList;
    public static class SeasonListBean {
        public long seasonId;
        public String subjectId;
        public String name;
        public int count;
        public List<KpListBean> kpList;
        public static class KpListBean {
            public long kpId;
            public int sequence;
            public int hasChecked;
            public int permission;
        }
    }
}
