package com.allenex.kaoqian.lib.communication.bean;

import java.io.Serializable;
import java.util.List;

public class KnowledgePatternSelectBean implements Serializable {
    private List<SeasonListBean> seasonList;

    public List<SeasonListBean> getSeasonList() {
        return seasonList;
    }

    public void setSeasonList(List<SeasonListBean> seasonList) {
        this.seasonList = seasonList;
    }

    public static class SeasonListBean implements Serializable {
        private long seasonId;
        private String subjectId;
        private String name;
        private int count;
        private List<KpListBean> kpList;

        public long getSeasonId() {
            return seasonId;
        }

        public void setSeasonId(long seasonId) {
            this.seasonId = seasonId;
        }

        public String getSubjectId() {
            return subjectId;
        }

        public void setSubjectId(String subjectId) {
            this.subjectId = subjectId;
        }

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public int getCount() {
            return count;
        }

        public void setCount(int count) {
            this.count = count;
        }

        public List<KpListBean> getKpList() {
            return kpList;
        }

        public void setKpList(List<KpListBean> kpList) {
            this.kpList = kpList;
        }

        public static class KpListBean implements Serializable {
            private long kpId;
            private int permission;
            private int hasChecked;

            public long getKpId() {
                return kpId;
            }

            public void setKpId(long kpId) {
                this.kpId = kpId;
            }

            public int getPermission() {
                return permission;
            }

            public void setPermission(int permission) {
                this.permission = permission;
            }

            public int getHasChecked() {
                return hasChecked;
            }

            public void setHasChecked(int hasChecked) {
                this.hasChecked = hasChecked;
            }
        }
    }
}
