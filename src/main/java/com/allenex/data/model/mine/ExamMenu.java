/*
 * Holds a three-level menu: an exam with id and name owns a list of SubjectMenu, and each subject
 * owns a list of SeasonMenu entries with a sSubjectId and sSubjectYear. Walking from an exam to a
 * season id goes through
 * getMemberSubjectList().get(i).getMemberSeasonSubjectList().get(j).getSSubjectId(), and any unset
 * list along the way is null.
 */
package com.allenex.data.model.mine;

import java.io.Serializable;
import java.util.List;

public class ExamMenu implements Serializable {
    private String examId;
    private String examName;
    private List<SubjectMenu> memberSubjectList;

    public String getExamId() { return examId; }
    public void setExamId(String examId) { this.examId = examId; }

    public String getExamName() { return examName; }
    public void setExamName(String examName) { this.examName = examName; }

    public List<SubjectMenu> getMemberSubjectList() { return memberSubjectList; }
    public void setMemberSubjectList(List<SubjectMenu> memberSubjectList) { this.memberSubjectList = memberSubjectList; }

    public static class SubjectMenu implements Serializable {
        private String subjectId;
        private String subjectName;
        private List<SeasonMenu> memberSeasonSubjectList;

        public String getSubjectId() { return subjectId; }
        public void setSubjectId(String subjectId) { this.subjectId = subjectId; }

        public String getSubjectName() { return subjectName; }
        public void setSubjectName(String subjectName) { this.subjectName = subjectName; }

        public List<SeasonMenu> getMemberSeasonSubjectList() { return memberSeasonSubjectList; }
        public void setMemberSeasonSubjectList(List<SeasonMenu> memberSeasonSubjectList) { this.memberSeasonSubjectList = memberSeasonSubjectList; }

        public static class SeasonMenu implements Serializable {
            /**
             * The field sSubjectId starts lowercase while its accessors are getSSubjectId and
             * setSSubjectId. sSubjectYear is a String, not a number.
             */
            private String sSubjectId;
            private String sSubjectYear;

            public String getSSubjectId() { return sSubjectId; }
            public void setSSubjectId(String sSubjectId) { this.sSubjectId = sSubjectId; }

            public String getSSubjectYear() { return sSubjectYear; }
            public void setSSubjectYear(String sSubjectYear) { this.sSubjectYear = sSubjectYear; }
        }
    }
}
