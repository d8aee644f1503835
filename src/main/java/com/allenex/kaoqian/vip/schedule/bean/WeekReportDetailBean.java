/*
 * Holds one week's study report: its id, start and end times as longs, listening and live counts,
 * recorded course data, live course data and an exam summary. Recorded data nests RecordDataBean,
 * then ChapterBean, then SpeakerBean, and a SpeakerBean list can also hang directly on a course.
 * Live data nests LiveDataBean, then LiveSpeakerBean, and the exam part is a
 * WeekReportDetailExamBean with its own nested lists. Every list field is null until its setter
 * runs, and no value here is derived from another.
 */
package com.allenex.kaoqian.vip.schedule.bean;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class WeekReportDetailBean implements Serializable {

    private String id;
    /**
     * Kept as longs, whereas HomeYouWannaWeeklyReport keeps its start and end as strings; neither
     * class converts between the two.
     */
    private long startTime;
    private long endTime;
    /**
     * listenDurationAvg is stored on its own, not worked out from listenDuration, so setting one
     * leaves the other unchanged.
     */
    private int listenDuration;
    private int listenDurationAvg;
    /**
     * watchNum and allLiveNum are separate ints, and nothing checks that one stays within the
     * other.
     */
    private int watchNum;
    private int allLiveNum;
    private List<RecordDataBean> recordData;
    private List<LiveDataBean> liveData;
    /**
     * Holds the exam summary object by reference; it is null until its setter runs.
     */
    private WeekReportDetailExamBean weekReportDetailExamBean;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public long getStartTime() {
        return startTime;
    }

    public void setStartTime(long startTime) {
        this.startTime = startTime;
    }

    public long getEndTime() {
        return endTime;
    }

    public void setEndTime(long endTime) {
        this.endTime = endTime;
    }

    public int getListenDuration() {
        return listenDuration;
    }

    public void setListenDuration(int listenDuration) {
        this.listenDuration = listenDuration;
    }

    public int getListenDurationAvg() {
        return listenDurationAvg;
    }

    public void setListenDurationAvg(int listenDurationAvg) {
        this.listenDurationAvg = listenDurationAvg;
    }

    public int getWatchNum() {
        return watchNum;
    }

    public void setWatchNum(int watchNum) {
        this.watchNum = watchNum;
    }

    public int getAllLiveNum() {
        return allLiveNum;
    }

    public void setAllLiveNum(int allLiveNum) {
        this.allLiveNum = allLiveNum;
    }

    public List<RecordDataBean> getRecordData() {
        return recordData;
    }

    public void setRecordData(List<RecordDataBean> recordData) {
        this.recordData = recordData;
    }

    public List<LiveDataBean> getLiveData() {
        return liveData;
    }

    public void setLiveData(List<LiveDataBean> liveData) {
        this.liveData = liveData;
    }

    public WeekReportDetailExamBean getWeekReportDetailExamBean() {
        return weekReportDetailExamBean;
    }

    public void setWeekReportDetailExamBean(WeekReportDetailExamBean weekReportDetailExamBean) {
        this.weekReportDetailExamBean = weekReportDetailExamBean;
    }

    /**
     * One recorded course: its name, subject, hasChapter value, course number and two lists.
     * speakerList attaches speakers to the course itself, while chapterList attaches them per
     * chapter, so the same course can carry both.
     */
    public static class RecordDataBean implements Serializable {
        private String courseName;
        private String subjectName;
        /**
         * A long kept as given; nothing in this class ties it to whether chapterList is filled.
         */
        private long hasChapter;
        private int courseNo;
        private List<SpeakerBean> speakerList;
        private List<ChapterBean> chapterList;

        public String getCourseName() {
            return courseName;
        }

        public void setCourseName(String courseName) {
            this.courseName = courseName;
        }

        public String getSubjectName() {
            return subjectName;
        }

        public void setSubjectName(String subjectName) {
            this.subjectName = subjectName;
        }

        public long getHasChapter() {
            return hasChapter;
        }

        public void setHasChapter(long hasChapter) {
            this.hasChapter = hasChapter;
        }

        public int getCourseNo() {
            return courseNo;
        }

        public void setCourseNo(int courseNo) {
            this.courseNo = courseNo;
        }

        public List<SpeakerBean> getSpeakerList() {
            return speakerList;
        }

        public void setSpeakerList(List<SpeakerBean> speakerList) {
            this.speakerList = speakerList;
        }

        public List<ChapterBean> getChapterList() {
            return chapterList;
        }

        public void setChapterList(List<ChapterBean> chapterList) {
            this.chapterList = chapterList;
        }

    }

    /**
     * A chapter within a recorded course, with its own speaker list. It is a different type from
     * WeekReportDetailExamBean.ChapterBean, so code that uses both must name the outer class.
     */
    public static class ChapterBean implements Serializable {
        private String chapterName;
        private List<SpeakerBean> speakerList;

        public String getChapterName() {
            return chapterName;
        }

        public void setChapterName(String chapterName) {
            this.chapterName = chapterName;
        }

        public List<SpeakerBean> getSpeakerList() {
            return speakerList;
        }

        public void setSpeakerList(List<SpeakerBean> speakerList) {
            this.speakerList = speakerList;
        }

    }

    /**
     * One speaker's listening entry. allDuration and thisDuration are strings kept as given,
     * totalTime is an int, and no field is computed from another.
     */
    public static class SpeakerBean implements Serializable {
        private String speakerName;
        private String allDuration;
        private String thisDuration;
        private int totalTime;

        public String getSpeakerName() {
            return speakerName;
        }

        public void setSpeakerName(String speakerName) {
            this.speakerName = speakerName;
        }

        public String getAllDuration() {
            return allDuration;
        }

        public void setAllDuration(String allDuration) {
            this.allDuration = allDuration;
        }

        public String getThisDuration() {
            return thisDuration;
        }

        public void setThisDuration(String thisDuration) {
            this.thisDuration = thisDuration;
        }

        public int getTotalTime() {
            return totalTime;
        }

        public void setTotalTime(int totalTime) {
            this.totalTime = totalTime;
        }

    }

    /**
     * One live course: its name, subject, course number and a list of LiveSpeakerBean entries. Its
     * speaker list holds a different type from RecordDataBean's.
     */
    public static class LiveDataBean implements Serializable {
        private String liveCoursName;
        private String subjectName;
        private int courseNo;
        private List<LiveSpeakerBean> speakerList;

        public String getLiveCoursName() {
            return liveCoursName;
        }

        public void setLiveCoursName(String liveCoursName) {
            this.liveCoursName = liveCoursName;
        }

        public String getSubjectName() {
            return subjectName;
        }

        public void setSubjectName(String subjectName) {
            this.subjectName = subjectName;
        }

        public int getCourseNo() {
            return courseNo;
        }

        public void setCourseNo(int courseNo) {
            this.courseNo = courseNo;
        }

        public List<LiveSpeakerBean> getSpeakerList() {
            return speakerList;
        }

        public void setSpeakerList(List<LiveSpeakerBean> speakerList) {
            this.speakerList = speakerList;
        }

    }

    /**
     * One live session entry with its name and last listen date, both plain strings.
     */
    public static class LiveSpeakerBean implements Serializable {
        private String liveNumberName;
        private String lastListenDate;

        public String getLiveNumberName() {
            return liveNumberName;
        }

        public void setLiveNumberName(String liveNumberName) {
            this.liveNumberName = liveNumberName;
        }

        public String getLastListenDate() {
            return lastListenDate;
        }

        public void setLastListenDate(String lastListenDate) {
            this.lastListenDate = lastListenDate;
        }

    }

}
