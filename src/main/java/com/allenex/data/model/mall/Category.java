package com.allenex.data.model.mall;

import java.io.Serializable;

public class Category implements Serializable {
    private String catPid;
    private String examId;
    private String examName;
    private SubjectBean subject;

    public String getCatPid() { return catPid; }
    public void setCatPid(String catPid) { this.catPid = catPid; }

    public String getExamId() { return examId; }
    public void setExamId(String examId) { this.examId = examId; }

    public String getExamName() { return examName; }
    public void setExamName(String examName) { this.examName = examName; }

    public SubjectBean getSubject() { return subject; }
    public void setSubject(SubjectBean subject) { this.subject = subject; }

    public static class SubjectBean implements Serializable {
        private String catPid;
        private String subjectName;

        public String getCatPid() { return catPid; }
        public void setCatPid(String catPid) { this.catPid = catPid; }

        public String getSubjectName() { return subjectName; }
        public void setSubjectName(String subjectName) { this.subjectName = subjectName; }
    }
}
