/*
 * Describes one paper or exam entry, shown as a child row of type 1 beneath ExamStageBean headers
 * and also held in PageListBean's flat subjectList and tenThousands lists. It stores exam open and
 * end times, display windows, lock and update flags, ids, links and a recommend status, all as
 * plain fields with no validation or parsing. Several names overlap: two paper type ids differ
 * only in case and type, and sSubjectId is reachable through two pairs of accessors, so check
 * which one a caller uses before renaming anything.
 */
package com.allenex.kaoqian.module.course.home.bean;

import com.chad.library.adapter.base.entity.MultiItemEntity;

public class PageTypesBean implements MultiItemEntity {

        private String frontAnalogExamName;
        /**
         * The exam open and end times, like the show window below, are kept as raw strings;
         * nothing here compares them or checks that a start comes before its end.
         */
        private String examOpenTime;
        private String examEndTime;
        private String showStartTime;
        private String showEndTime;
        private int numberParticipants;
        /**
         * Exposed as isFree and setFree, the same naming CourseBean uses.
         */
        private boolean isFree;
        /**
         * An int here but a String in PageListBean and SeasonSortLecturers.Item under the same
         * name.
         */
        private int sSubjectId;
        /**
         * Distinct from papertypeId below: this one is a long reached through get/setPaperTypeId,
         * the other an int through get/setPapertypeId, and setting one leaves the other at its
         * default 0.
         */
        private long paperTypeId;
        private int papertypeId;
        private String papertypeName;
        /**
         * Two display flags that default to false; this class sets neither, so they stay false
         * unless a setter or the incoming data fills them.
         */
        private boolean showLock;
        private boolean showUpdate;
        private long subjectId;
        /**
         * A single string rather than a list, so any splitting into separate tags happens outside
         * this class.
         */
        private String tags;
        private String icon;
        private String description;
        private String stage;
        private String estimatedOpeningTime;
        private String actualOpeningTime;
        /**
         * An int code with no values defined here; it is 0 until set.
         */
        private int recommendStatus;
        private String buyingLinks;
        /**
         * A long id, as wide as paperTypeId and subjectId, while sSubjectId and papertypeId are
         * ints.
         */
        private long analogExamId;
        private String frontUrl;




        public String getFrontUrl() {
                return frontUrl;
        }

        public void setFrontUrl(String frontUrl) {
                this.frontUrl = frontUrl;
        }

        public long getAnalogExamId() {
                return analogExamId;
        }

        public void setAnalogExamId(long analogExamId) {
                this.analogExamId = analogExamId;
        }

        /**
         * Uses the same field as getSSubjectId, so either accessor spelling reads the one value;
         * for example, setsSubjectId(5) followed by getSSubjectId() returns 5.
         */
        public int getsSubjectId() {
                return sSubjectId;
        }

        public void setsSubjectId(int sSubjectId) {
                this.sSubjectId = sSubjectId;
        }

        public long getSubjectId() {
                return subjectId;
        }

        public void setSubjectId(long subjectId) {
                this.subjectId = subjectId;
        }

        public long getPaperTypeId() {
                return paperTypeId;
        }

        public void setPaperTypeId(long paperTypeId) {
                this.paperTypeId = paperTypeId;
        }

        public String getFrontAnalogExamName() {
                return frontAnalogExamName;
        }

        public void setFrontAnalogExamName(String frontAnalogExamName) {
                this.frontAnalogExamName = frontAnalogExamName;
        }

        public String getExamOpenTime() {
                return examOpenTime;
        }

        public void setExamOpenTime(String examOpenTime) {
                this.examOpenTime = examOpenTime;
        }

        public String getExamEndTime() {
                return examEndTime;
        }

        public void setExamEndTime(String examEndTime) {
                this.examEndTime = examEndTime;
        }

        public String getShowStartTime() {
                return showStartTime;
        }

        public void setShowStartTime(String showStartTime) {
                this.showStartTime = showStartTime;
        }

        public String getShowEndTime() {
                return showEndTime;
        }

        public void setShowEndTime(String showEndTime) {
                this.showEndTime = showEndTime;
        }

        public int getNumberParticipants() {
                return numberParticipants;
        }

        public void setNumberParticipants(int numberParticipants) {
                this.numberParticipants = numberParticipants;
        }

        public boolean isFree() {
                return isFree;
        }

        public void setFree(boolean free) {
                isFree = free;
        }

        /**
         * Second accessor pair for sSubjectId; writing through it also changes what getsSubjectId
         * returns.
         */
        public int getSSubjectId() {
                return sSubjectId;
        }

        public void setSSubjectId(int sSubjectId) {
                this.sSubjectId = sSubjectId;
        }

        public int getPapertypeId() {
                return papertypeId;
        }

        public void setPapertypeId(int papertypeId) {
                this.papertypeId = papertypeId;
        }

        public String getPapertypeName() {
                return papertypeName;
        }

        public void setPapertypeName(String papertypeName) {
                this.papertypeName = papertypeName;
        }

        public boolean isShowLock() {
                return showLock;
        }

        public void setShowLock(boolean showLock) {
                this.showLock = showLock;
        }

        public boolean isShowUpdate() {
                return showUpdate;
        }

        public void setShowUpdate(boolean showUpdate) {
                this.showUpdate = showUpdate;
        }

        public String getIcon() {
                return icon;
        }

        public void setIcon(String icon) {
                this.icon = icon;
        }

        public String getTags() {
                return tags;
        }

        public void setTags(String tags) {
                this.tags = tags;
        }

        public String getDescription() {
                return description;
        }

        public void setDescription(String description) {
                this.description = description;
        }

        public String getStage() {
                return stage;
        }

        public void setStage(String stage) {
                this.stage = stage;
        }

        public String getEstimatedOpeningTime() {
                return estimatedOpeningTime;
        }

        public void setEstimatedOpeningTime(String estimatedOpeningTime) {
                this.estimatedOpeningTime = estimatedOpeningTime;
        }

        public String getActualOpeningTime() {
                return actualOpeningTime;
        }

        public void setActualOpeningTime(String actualOpeningTime) {
                this.actualOpeningTime = actualOpeningTime;
        }

        public int getRecommendStatus() {
                return recommendStatus;
        }

        public void setRecommendStatus(int recommendStatus) {
                this.recommendStatus = recommendStatus;
        }

        public String getBuyingLinks() {
                return buyingLinks;
        }

        public void setBuyingLinks(String buyingLinks) {
                this.buyingLinks = buyingLinks;
        }


        /**
         * Must stay different from ExamStageBean's 0 so the adapter draws headers and paper rows
         * with separate layouts.
         */
        @Override
        public int getItemType() {
                return 1;
        }
}
