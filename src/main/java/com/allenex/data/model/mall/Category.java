/*
 * Describes an exam category by int id, name and catPid, with a list of SubjectBean entries under
 * it.
 */
package com.allenex.data.model.mall;

import java.io.Serializable;
import java.util.List;

public class Category implements Serializable {
    /**
     * catPid appears both here and in each SubjectBean; nothing here requires a subject's value to
     * match its category's.
     */
    private int catPid;
    private int examId;
    private String examName;
    private List<SubjectBean> subject;

    public int getCatPid() { return catPid; }
    public void setCatPid(int catPid) { this.catPid = catPid; }

    public int getExamId() { return examId; }
    public void setExamId(int examId) { this.examId = examId; }

    public String getExamName() { return examName; }
    public void setExamName(String examName) { this.examName = examName; }

    public List<SubjectBean> getSubject() { return subject; }
    public void setSubject(List<SubjectBean> subject) { this.subject = subject; }

    /**
     * Static nested, so SubjectBean objects can be built and serialized on their own; each holds
     * only a catPid, defaulting to 0, and a subject name.
     */
    public static class SubjectBean implements Serializable {
        private int catPid;
        private String subjectName;

        public int getCatPid() { return catPid; }
        public void setCatPid(int catPid) { this.catPid = catPid; }

        public String getSubjectName() { return subjectName; }
        public void setSubjectName(String subjectName) { this.subjectName = subjectName; }
    }
}
