/*
 * Serializable holder of one week of live sessions, nested three levels deep. The week holds a
 * list of days, each day holds a date string and a list of sessions, and each session holds its
 * ids, names, times and two int codes. No level computes or checks anything; all lists and strings
 * stay null until set. Since every level is Serializable, the whole tree can be put in a Bundle or
 * Intent as one object.
 */
package com.allenex.kaoqian.module.live.bean;

import java.io.Serializable;
import java.util.List;

/**
 * This week's lives, day by day.
 */
public class LiveListWeekBean implements Serializable {
    /**
     * May be null or empty when not set, so callers must check it before iterating.
     */
    private List<WeekLiveNumberListBean> weekLiveNumberList;

    public List<WeekLiveNumberListBean> getWeekLiveNumberList() {
        return weekLiveNumberList;
    }

    public void setWeekLiveNumberList(List<WeekLiveNumberListBean> weekLiveNumberList) {
        this.weekLiveNumberList = weekLiveNumberList;
    }

    /**
     * Static nested, so it can be built and serialized without a LiveListWeekBean instance.
     */
    public static class WeekLiveNumberListBean implements Serializable {
        /**
         * The day's label, kept as a plain string; no date parsing happens here.
         */
        private String dateString;
        private List<LiveNumberListBean> liveNumberList;

        public String getDateString() {
            return dateString;
        }

        public void setDateString(String dateString) {
            this.dateString = dateString;
        }

        public List<LiveNumberListBean> getLiveNumberList() {
            return liveNumberList;
        }

        public void setLiveNumberList(List<LiveNumberListBean> liveNumberList) {
            this.liveNumberList = liveNumberList;
        }

        /**
         * One session of a day. It is static and Serializable like its parents, because
         * serializing the week also serializes every session in it.
         */
        public static class LiveNumberListBean implements Serializable {
            private String id;
            private String name;
            /**
             * Both name and liveName are stored, and this class does not relate them.
             */
            private String liveName;
            private String liveCourseId;
            private String liveCourseName;
            private String channelId;
            private String lecturerPic;
            /**
             * Start and end times are plain strings, and no order between them is checked.
             */
            private String startTime;
            private String endTime;
            /**
             * An int state code that is 0 when never set; this class gives its values no meaning.
             */
            private int realState;
            /**
             * Another int code, also 0 by default, which nothing here ties to realState.
             */
            private int vmsLiveType;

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

            public String getLiveName() {
                return liveName;
            }

            public void setLiveName(String liveName) {
                this.liveName = liveName;
            }

            public String getLiveCourseId() {
                return liveCourseId;
            }

            public void setLiveCourseId(String liveCourseId) {
                this.liveCourseId = liveCourseId;
            }

            public String getLiveCourseName() {
                return liveCourseName;
            }

            public void setLiveCourseName(String liveCourseName) {
                this.liveCourseName = liveCourseName;
            }

            public String getChannelId() {
                return channelId;
            }

            public void setChannelId(String channelId) {
                this.channelId = channelId;
            }

            public String getLecturerPic() {
                return lecturerPic;
            }

            public void setLecturerPic(String lecturerPic) {
                this.lecturerPic = lecturerPic;
            }

            public String getStartTime() {
                return startTime;
            }

            public void setStartTime(String startTime) {
                this.startTime = startTime;
            }

            public String getEndTime() {
                return endTime;
            }

            public void setEndTime(String endTime) {
                this.endTime = endTime;
            }

            public int getRealState() {
                return realState;
            }

            public void setRealState(int realState) {
                this.realState = realState;
            }

            public int getVmsLiveType() {
                return vmsLiveType;
            }

            public void setVmsLiveType(int vmsLiveType) {
                this.vmsLiveType = vmsLiveType;
            }
        }
    }
}
