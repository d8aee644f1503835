package com.allenex.kaoqian.lib.communication.bean;

import java.util.List;

public class KnowledgePatternSelectBean {
    public List<SeasonListBean> seasonList;

    public void setSeasonList(List<SeasonListBean> seasonList) {
        this.seasonList = seasonList;
    }

    public static class SeasonListBean {
        public long seasonId;
        public String subjectId;
        public String name;
        public int count;
        public List<KpListBean> kpList;

        public void setSeasonId(long seasonId) {
            this.seasonId = seasonId;
        }

        public void setSubjectId(String subjectId) {
            this.subjectId = subjectId;
        }

        public void setName(String name) {
            this.name = name;
        }

        public void setCount(int count) {
            this.count = count;
        }

        public void setKpList(List<KpListBean> kpList) {
            this.kpList = kpList;
        }

        public static class KpListBean {
            public long kpId;
            public int sequence;
            public int hasChecked;
            public int permission;

            public void setKpId(long kpId) {
                this.kpId = kpId;
            }

            public void setHasChecked(int hasChecked) {
                this.hasChecked = hasChecked;
            }

            public void setPermission(int permission) {
                this.permission = permission;
            }
        }
    }
}
