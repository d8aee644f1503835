/*
 * Plain data holders for a subject's course stages. CourseStages carries record ids, content and a
 * list of CourseStageBean; each stage carries a name, a flag and a list of CourseData, and each
 * CourseData carries one course's fields. Every field is a String or a list, even counts, flags
 * and times, and the classes do no parsing or checking, so an unset field reads as null.
 */
package com.allenex.kaoqian.module.course.handoutdown.bean;

import java.util.List;

public class CourseStages {

    /**
     * id :
     * user_id :
     * content :
     * s_subject_id :
     * course_stage : [{"stageName":"阶段名称","stageFlag":"阶段标识","courseList":[{"clazzName":"课程名称","id":"课程ID","updateTime":"课程创更新时间","cwNumber":"此课程下讲义数量","progressSuggested":"建议学习进度","endLectureTime":"末次学习时间","endLectureId":"末次学习章节id","endLectureOrder":"末次学习章节次序","lecturerName":"授课老师","updateInWeek":"是否一周内有更新,1是0否","cartoonPicPath":"课程封面图"}]}]
     */

    private String id;
    /**
     * The documented keys include user_id, s_subject_id and course_stage, while the fields use
     * camelCase names, and nothing in these classes maps one name to the other.
     */
    private String userId;
    private String content;
    /**
     * Held as a String here, whereas HandoutSeasonListBean keeps its subject id as an int, so
     * comparing the two needs a conversion.
     */
    private String sSubjectId;
    /**
     * Null until setCourseStage is called, so callers must check it before iterating.
     */
    private List<CourseStageBean> courseStage;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    /**
     * The accessors are named getsSubjectId and setsSubjectId, with a lowercase s after get and
     * set.
     */
    public String getsSubjectId() {
        return sSubjectId;
    }

    public void setsSubjectId(String sSubjectId) {
        this.sSubjectId = sSubjectId;
    }

    public List<CourseStageBean> getCourseStage() {
        return courseStage;
    }

    public void setCourseStage(List<CourseStageBean> courseStage) {
        this.courseStage = courseStage;
    }

    /**
     * Static, so a stage can be built without an outer CourseStages instance.
     */
    public static class CourseStageBean {
        /**
         * stageName : 阶段名称
         * stageFlag : 阶段标识
         * courseList : [{"clazzName":"课程名称","id":"课程ID","updateTime":"课程创更新时间","cwNumber":"此课程下讲义数量","progressSuggested":"建议学习进度","endLectureTime":"末次学习时间","endLectureId":"末次学习章节id","endLectureOrder":"末次学习章节次序","lecturerName":"授课老师","updateInWeek":"是否一周内有更新,1是0否","cartoonPicPath":"课程封面图"}]
         */

        private String stageName;
        /**
         * Kept as an opaque string; nothing here compares or interprets it.
         */
        private String stageFlag;
        /**
         * The setter stores the given list object itself, so later changes to that list show
         * through here.
         */
        private List<CourseData> courseList;

        public String getStageName() {
            return stageName;
        }

        public void setStageName(String stageName) {
            this.stageName = stageName;
        }

        public String getStageFlag() {
            return stageFlag;
        }

        public void setStageFlag(String stageFlag) {
            this.stageFlag = stageFlag;
        }

        public List<CourseData> getCourseList() {
            return courseList;
        }

        public void setCourseList(List<CourseData> courseList) {
            this.courseList = courseList;
        }

        /**
         * Static for the same reason as CourseStageBean; all twelve of its fields are Strings.
         */
        public static class CourseData {
            /**
             * clazzName : 课程名称
             * id : 课程ID
             * updateTime : 课程创更新时间
             * cwNumber : 此课程下讲义数量
             * progressSuggested : 建议学习进度
             * endLectureTime :  末次学习时间
             * endLectureId : 末次学习章节ID
             * endLectureOrder : 末次学习章节次序
             * lecturerName : 授课老师
             * updateInWeek : 是否一周内有更新,1是0否  小标红标志
             * name : 课程名称
             * cartoonPicPath : 课程封面图
             */

            private String clazzName;
            private String id;
            private String updateTime;
            /**
             * The handout count arrives as text, so a caller must parse it and handle null or
             * non-numeric values before doing arithmetic.
             */
            private String cwNumber;
            private String progressSuggested;
            private String endLectureTime;
            private String endLectureId;
            /**
             * Also text, so sorting it as a string puts "10" before "9".
             */
            private String endLectureOrder;
            private String lecturerName;
            /**
             * Compared as text: per the field notes, "1" marks an update within the week and "0"
             * marks none.
             */
            private String updateInWeek;
            /**
             * name and clazzName are separate fields that both describe the course name, so one
             * can be null while the other is set.
             */
            private String name;
            private String cartoonPicPath;

            /**
             * The accessors below return and replace the stored references without any checks.
             */
            public String getEndLectureTime() {
                return endLectureTime;
            }

            public void setEndLectureTime(String endLectureTime) {
                this.endLectureTime = endLectureTime;
            }

            public String getId() {
                return id;
            }

            public void setId(String id) {
                this.id = id;
            }

            public String getCwNumber() {
                return cwNumber;
            }

            public void setCwNumber(String cwNumber) {
                this.cwNumber = cwNumber;
            }

            public String getUpdateTime() {
                return updateTime;
            }

            public void setUpdateTime(String updateTime) {
                this.updateTime = updateTime;
            }

            public String getProgressSuggested() {
                return progressSuggested;
            }

            public void setProgressSuggested(String progressSuggested) {
                this.progressSuggested = progressSuggested;
            }

            public String getEndLectureOrder() {
                return endLectureOrder;
            }

            public void setEndLectureOrder(String endLectureOrder) {
                this.endLectureOrder = endLectureOrder;
            }

            public String getName() {
                return name;
            }

            public void setName(String name) {
                this.name = name;
            }

            public String getClazzName() {
                return clazzName;
            }

            public void setClazzName(String clazzName) {
                this.clazzName = clazzName;
            }

            public String getEndLectureId() {
                return endLectureId;
            }

            public void setEndLectureId(String endLectureId) {
                this.endLectureId = endLectureId;
            }

            public String getCartoonPicPath() {
                return cartoonPicPath;
            }

            public void setCartoonPicPath(String cartoonPicPath) {
                this.cartoonPicPath = cartoonPicPath;
            }

            public String getUpdateInWeek() {
                return updateInWeek;
            }

            public void setUpdateInWeek(String updateInWeek) {
                this.updateInWeek = updateInWeek;
            }

            public String getLecturerName() {
                return lecturerName;
            }

            public void setLecturerName(String lecturerName) {
                this.lecturerName = lecturerName;
            }
        }
    }
}
