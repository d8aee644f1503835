/*
 * Same fields as Ssubject, but memberSeasonSubjectList holds Ssubject objects, which gives a
 * two-level tree: a Subject with its Ssubject children, whose own lists are plain Strings.
 */
package com.allenex.data.model.play;

import java.io.Serializable;

import java.util.List;

public class Subject implements Serializable {
    private List<Ssubject> memberSeasonSubjectList;
    private String subjectId;
    private String subjectName;
    private String sSubjectId;
    private String sSubjectYear;

    public List<Ssubject> getMemberSeasonSubjectList() { return memberSeasonSubjectList; }
    public void setMemberSeasonSubjectList(List<Ssubject> memberSeasonSubjectList) { this.memberSeasonSubjectList = memberSeasonSubjectList; }

    public String getSubjectId() { return subjectId; }
    public void setSubjectId(String subjectId) { this.subjectId = subjectId; }

    public String getSubjectName() { return subjectName; }
    public void setSubjectName(String subjectName) { this.subjectName = subjectName; }

    /**
     * As with the other sSubject accessors, the lower-case s follows get and set directly; keep
     * these names so that binding by property name still finds sSubjectId.
     */
    public String getsSubjectId() { return sSubjectId; }
    public void setsSubjectId(String sSubjectId) { this.sSubjectId = sSubjectId; }

    public String getsSubjectYear() { return sSubjectYear; }
    public void setsSubjectYear(String sSubjectYear) { this.sSubjectYear = sSubjectYear; }
}
