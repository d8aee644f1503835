/*
 * Serializable holder for one stage's live courses, nested as stageCourse, then liveCourseList,
 * then each course. Every level only stores and returns its fields, so callers must check for a
 * null stageCourse or a null list before reading the courses.
 */
package com.allenex.kaoqian.module.live.bean;

import java.io.Serializable;
import java.util.List;

/**
 * The lives of one stage of a subject.
 */
public class PhashLiveListBean implements Serializable {
    private StageCourseBean stageCourse;

    public StageCourseBean getStageCourse() {
        return stageCourse;
    }

    public void setStageCourse(StageCourseBean stageCourse) {
        this.stageCourse = stageCourse;
    }

    /**
     * Wraps the course list in one more object, so reaching a course takes
     * getStageCourse().getLiveCourseList().get(i).
     */
    public static class StageCourseBean implements Serializable {
        private List<LiveCourseListBean> liveCourseList;

        public List<LiveCourseListBean> getLiveCourseList() {
            return liveCourseList;
        }

        public void setLiveCourseList(List<LiveCourseListBean> liveCourseList) {
            this.liveCourseList = liveCourseList;
        }

        /**
         * One course entry. It is static and Serializable so that the whole tree serializes
         * together with its parent.
         */
        public static class LiveCourseListBean implements Serializable {
            private String id;
            private String name;
            /**
             * Subject id, subject name and stageId are stored side by side, and none of the three
             * is checked against the others.
             */
            private String sSubjectId;
            private String sSubjectName;
            private String stageId;
            private String backgroundPath;
            /**
             * The counts are strings, not ints, so callers have to parse them before comparing; as
             * text, "10" sorts before "9".
             */
            private String lectureCount;
            private String finishLectureCount;
            private String learningMemberCount;
            /**
             * A list of picture paths rather than a single one, null until set.
             */
            private List<String> lecturerPicPaths;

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
             * The accessor uses an upper-case S (getSSubjectId), unlike getsSubjectId in
             * LiveReviewCourseBean.
             */
            public String getSSubjectId() {
                return sSubjectId;
            }

            public void setSSubjectId(String sSubjectId) {
                this.sSubjectId = sSubjectId;
            }

            public String getSSubjectName() {
                return sSubjectName;
            }

            public void setSSubjectName(String sSubjectName) {
                this.sSubjectName = sSubjectName;
            }

            public String getStageId() {
                return stageId;
            }

            public void setStageId(String stageId) {
                this.stageId = stageId;
            }

            public String getBackgroundPath() {
                return backgroundPath;
            }

            public void setBackgroundPath(String backgroundPath) {
                this.backgroundPath = backgroundPath;
            }

            public String getLectureCount() {
                return lectureCount;
            }

            public void setLectureCount(String lectureCount) {
                this.lectureCount = lectureCount;
            }

            public String getFinishLectureCount() {
                return finishLectureCount;
            }

            public void setFinishLectureCount(String finishLectureCount) {
                this.finishLectureCount = finishLectureCount;
            }

            public String getLearningMemberCount() {
                return learningMemberCount;
            }

            public void setLearningMemberCount(String learningMemberCount) {
                this.learningMemberCount = learningMemberCount;
            }

            public List<String> getLecturerPicPaths() {
                return lecturerPicPaths;
            }

            public void setLecturerPicPaths(List<String> lecturerPicPaths) {
                this.lecturerPicPaths = lecturerPicPaths;
            }
        }
    }
}
