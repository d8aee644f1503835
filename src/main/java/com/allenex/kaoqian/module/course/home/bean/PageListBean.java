/*
 * Bundles one page of results: a subject id, exam stages, season subjects, a serve flag and two
 * lists of PageTypesBean. It holds no logic, and each getter hands back the stored list itself, so
 * changes a caller makes to that list show up in this object.
 */
package com.allenex.kaoqian.module.course.home.bean;

import java.util.List;

public class PageListBean {
        /**
         * A String here, while PageTypesBean keeps an int under the same name, so moving a value
         * between the two needs a conversion.
         */
        private String sSubjectId;
        private List<ExamStageBean> examStage;
        private List<SSubjectBean> seasonSubjectList;
        /**
         * An int code that this class gives no meaning; it is 0 until set.
         */
        private int serveFlag;

        private List<PageTypesBean> subjectList;
        private List<PageTypesBean> tenThousands;

        public List<PageTypesBean> getTenThousands() {
                return tenThousands;
        }

        public void setTenThousands(List<PageTypesBean> tenThousands) {
                this.tenThousands = tenThousands;
        }

        public List<PageTypesBean> getSubjectList() {
                return subjectList;
        }

        public void setSubjectList(List<PageTypesBean> subjectList) {
                this.subjectList = subjectList;
        }

        public int getServeFlag() {
                return serveFlag;
        }

        public void setServeFlag(int serveFlag) {
                this.serveFlag = serveFlag;
        }

        public List<SSubjectBean> getSeasonSubjectList() {
                return seasonSubjectList;
        }

        public void setSeasonSubjectList(List<SSubjectBean> seasonSubjectList) {
                this.seasonSubjectList = seasonSubjectList;
        }

        public List<ExamStageBean> getExamStage() {
                return examStage;
        }

        public void setExamStage(List<ExamStageBean> examStage) {
                this.examStage = examStage;
        }

        public String getsSubjectId() {
                return sSubjectId;
        }

        public void setsSubjectId(String sSubjectId) {
                this.sSubjectId = sSubjectId;
        }
}
