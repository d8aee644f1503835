/*
 * Represents an exam as an AbstractMenu entry whose label, from getName, is the exam name.
 * Alongside the exam's identity, image and subjects it keeps two web links and two int flags,
 * which isAskService and hasService turn into booleans. equals relies on the links and name being
 * non-null, which is why both links start as empty strings.
 */
package com.allenex.kaoqian.bookassistant.bean;

import com.allenex.lib.view.click.dowm.popup.menu.AbstractMenu;

import java.io.Serializable;
import java.util.List;

public class ExerciseAnalysisExamBean extends AbstractMenu {
    private String examAbbr;
    //考情详情网页地址
    private String bookLink = "";

    public String getExamAbbr() {
        return examAbbr;
    }

    public void setExamAbbr(String examAbbr) {
        this.examAbbr = examAbbr;
    }

    public String getBookLink() {
        return bookLink;
    }

    public void setBookLink(String bookLink) {
        this.bookLink = bookLink;
    }
    /**
     * Read by isAskService; only the value 1 counts as true.
     */
    private int courseEntry;
    //课程信息网页地址
    private String courseLink;

    public int getCourseEntry() {
        return courseEntry;
    }

    public void setCourseEntry(int courseEntry) {
        this.courseEntry = courseEntry;
    }

    public String getCourseLink() {
        return courseLink;
    }

    public void setCourseLink(String courseLink) {
        this.courseLink = courseLink;
    }

    public ExerciseAnalysisExamBean() {
        // Repeats the field initializer for bookLink and also covers courseLink, so equals can
        // call equals on both links until a setter stores null.
        courseLink = "";
        bookLink = "";
    }

    private String examCode;

    private long examId;

    private String examImg;

    private String examName;

    private String relNum;

    /**
     * Read by hasService; only 1 counts, so 0, 2 or -1 all give false.
     */
    private int service;

    private List<SubjectBean> subjectList;

    public String getExamCode() {
        return examCode;
    }

    public void setExamCode(String examCode) {
        this.examCode = examCode;
    }

    public long getExamId() {
        return examId;
    }

    public void setExamId(long examId) {
        this.examId = examId;
    }

    public String getExamImg() {
        return examImg;
    }

    public void setExamImg(String examImg) {
        this.examImg = examImg;
    }

    public String getExamName() {
        return examName;
    }

    public void setExamName(String examName) {
        this.examName = examName;
    }

    public String getRelNum() {
        return relNum;
    }

    public void setRelNum(String relNum) {
        this.relNum = relNum;
    }

    public int getService() {
        return service;
    }

    public void setService(int service) {
        this.service = service;
    }

    public List<SubjectBean> getSubjectList() {
        return subjectList;
    }

    public void setSubjectList(List<SubjectBean> subjectList) {
        this.subjectList = subjectList;
    }

    public boolean isAskService() {
        return courseEntry == 1;
    }

    public boolean hasService() {
        return service == 1;
    }

    @Override
    public boolean equals(Object obj) {
        if (obj instanceof ExerciseAnalysisExamBean) {
            ExerciseAnalysisExamBean examBean = (ExerciseAnalysisExamBean) obj;
            // Compares examId, examName and both links only, so two beans with examId 5, name A
            // and empty links are equal even if examCode differs; examName on this side must be
            // non-null. Other argument types fall back to the superclass equality.
            return examId == examBean.examId && examName.equals(examBean.examName) && courseLink.equals(examBean.courseLink) && bookLink.equals(examBean.bookLink);
        } else {
            return super.equals(obj);
        }
    }

    @Override
    public String toString() {
        // subjectList elements print in Object's default class@hash form, since SubjectBean does
        // not override toString.
        return "ExamBean{" +
                "bookLink='" + bookLink + '\'' +
                ", courseEntry=" + courseEntry +
                ", courseLink='" + courseLink + '\'' +
                ", examCode='" + examCode + '\'' +
                ", examId=" + examId +
                ", examImg='" + examImg + '\'' +
                ", examName='" + examName + '\'' +
                ", relNum='" + relNum + '\'' +
                ", service=" + service +
                ", subjectList=" + subjectList +
                '}';
    }

    /**
     * A null examName yields a null menu label.
     */
    @Override
    public String getName() {
        return examName;
    }


    /**
     * Static nested and Serializable; its id is a String, unlike the long examId.
     */
    public static class SubjectBean implements Serializable {
        private String description;
        private String id;
        private String name;

        public String getDescription() {
            return description;
        }

        public void setDescription(String description) {
            this.description = description;
        }

        public String getId() {
            return id;
        }

        public void setId(String id) {
            this.id = id;
        }

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }
    }
}
