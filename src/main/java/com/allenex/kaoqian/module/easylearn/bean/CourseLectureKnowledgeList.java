/*
 * Holds knowledge points, each with a long id, a name, and season and subject ids.
 */
package com.allenex.kaoqian.module.easylearn.bean;

import java.util.List;

public class CourseLectureKnowledgeList {
    public List<KpListBean> kpList;
    public static class KpListBean {
        public long kpId;
        public String kpName;
        public String seasonId;
        public String subjectId;
    }
}
