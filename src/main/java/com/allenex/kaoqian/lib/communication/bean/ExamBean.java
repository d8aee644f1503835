/*
 * Serializable exam record with a name, code, id, image, two shop modules and a subject list, plus
 * int flags for question-bank and Q&A service that isAskService and hasService turn into booleans
 * by comparing with 1. equals and hashCode use only examAbbr, examId, examName and the two shop
 * modules. Two records that differ only in code, image, relNum, service flags or subjects
 * therefore count as equal. The nested SubjectBean and ShopModuleBean types describe one subject
 * and one shop link.
 */
package com.allenex.kaoqian.lib.communication.bean;

import java.io.Serializable;
import java.util.List;
import java.util.Objects;

/**
 * 说明 : 考试数据
 */
public class ExamBean implements Serializable{
    /**
     * examAbbr
     */
    private String examAbbr;

    /**
     * shopModuleOne
     */
    private ShopModuleBean shopModuleOne;

    /**
     * shopModuleTwo
     */
    private ShopModuleBean shopModuleTwo;

    /**
     * examCode
     */
    private String examCode;
    /**
     * examId
     */
    private long examId;
    /**
     * examImg
     */
    private String examImg;
    /**
     * examName
     */
    private String examName;
    /**
     * relNum
     */
    private String relNum;
    /**
     * 题库服务 1:有
     */
    private int service;

    /**
     * 答疑服务 1:有
     */
    private int courseEntry;
    /**
     * 科目列表
     */
    private List<SubjectBean> subjectList;

    public String getExamAbbr() {
        return examAbbr;
    }

    public void setExamAbbr(String examAbbr) {
        this.examAbbr = examAbbr;
    }

    public ShopModuleBean getShopModuleOne() {
        return shopModuleOne;
    }

    public void setShopModuleOne(ShopModuleBean shopModuleOne) {
        this.shopModuleOne = shopModuleOne;
    }

    public ShopModuleBean getShopModuleTwo() {
        return shopModuleTwo;
    }

    public void setShopModuleTwo(ShopModuleBean shopModuleTwo) {
        this.shopModuleTwo = shopModuleTwo;
    }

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

    public int getCourseEntry() {
        return courseEntry;
    }

    public void setCourseEntry(int courseEntry) {
        this.courseEntry = courseEntry;
    }

    /**
     * 是否有答疑服务
     */
    public boolean isAskService(){
        // Only the value 1 means the service is present; 0, 2 or any other value gives false.
        return this.courseEntry==1;
    }

    /**
     * 是否有题库
     */
    public boolean hasService(){
        // Same rule as isAskService but applied to the service field: service 1 gives true, and
        // anything else gives false.
        return this.service==1;
    }

    @Override
    public String toString() {
        // Leaves out examAbbr, though equals uses it. ShopModuleBean does not override toString,
        // so the two modules print as a class name and hash rather than as a link and title.
        return "ExamBean{" +
                "shopModuleOne='" + shopModuleOne + '\'' +
                ", courseEntry=" + courseEntry +
                ", shopModuleTwo='" + shopModuleTwo + '\'' +
                ", examCode='" + examCode + '\'' +
                ", examId=" + examId +
                ", examImg='" + examImg + '\'' +
                ", examName='" + examName + '\'' +
                ", relNum='" + relNum + '\'' +
                ", service=" + service+
                ", subjectList=" + subjectList +
                '}';
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        // Compares classes with getClass rather than instanceof, so an instance of a subclass
        // never equals a plain ExamBean.
        if (o == null || getClass() != o.getClass()) return false;
        ExamBean examBean = (ExamBean) o;
        // examId is compared numerically and the rest with Objects.equals, so a null field matches
        // only another null field.
        return examId == examBean.examId &&
                Objects.equals(examAbbr, examBean.examAbbr) &&
                Objects.equals(shopModuleOne, examBean.shopModuleOne) &&
                Objects.equals(shopModuleTwo, examBean.shopModuleTwo) &&
                Objects.equals(examName, examBean.examName);
    }

    @Override
    public int hashCode() {
        // Hashes exactly the fields that equals compares, so equal records hash alike. For
        // example, two records with examId 5 and the same names and modules get the same hash even
        // if their subject lists differ.
        return Objects.hash(examAbbr, shopModuleOne, shopModuleTwo, examId, examName);
    }


    /**
     * 科目类
     */
    public static class SubjectBean implements Serializable {

        /**
         * 无服务项
         */
        public static final int NO_SERVICE=2;
        /**
         * 体验试用项
         */
        public static final int EXPERIENCE=1;
        /**
         * 有服务项
         */
        public static final int SERVICE=0;
        /**
         * 描述
         */
        private String description;
        /**
         * 科目id
         */
        private String id;
        /**
         * 名字
         */
        private String name;
        /**
         * 服务状态，取值见 SERVICE / EXPERIENCE / NO_SERVICE
         */
        private int service;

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

        /**
         * Returns the raw service code, to be compared with SERVICE (0), EXPERIENCE (1) or
         * NO_SERVICE (2); nothing here restricts the value. An unset int is 0, so a subject never
         * given a service value reads as SERVICE.
         */
        public int getService() {
            return service;
        }

        public void setService(int service) {
            this.service = service;
        }
    }


    /**
     * 商店模块类
     */
    public static class ShopModuleBean implements Serializable {
        /**
         * link
         */
        private String link="";
        /**
         * title
         */
        private String title="";

        /**
         * link and title start as empty strings, so a module built without setters has non-null
         * values, though the setters accept null.
         */
        public String getLink() {
            return link;
        }

        public void setLink(String link) {
            this.link = link;
        }

        public String getTitle() {
            return title;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        @Override
        public boolean equals(Object o) {
            if (this == o) return true;
            if (o == null || getClass() != o.getClass()) return false;
            ShopModuleBean that = (ShopModuleBean) o;
            // Two modules are equal when both link and title match; ExamBean.equals and hashCode
            // depend on this.
            return Objects.equals(link, that.link) &&
                    Objects.equals(title, that.title);
        }

        @Override
        public int hashCode() {
            // Built from the same two fields as equals, so equal modules hash alike and ExamBean's
            // hash stays consistent with its equals.
            return Objects.hash(link, title);
        }
    }
}
