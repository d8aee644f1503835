/*
 * Wraps one ChannelInfoBean made of flat course, lecturer, timing, paper-id and status fields.
 * Despite the similar name, it is a different type from the ChannelInfo class: it holds no nested
 * beans, and neither it nor the wrapper implements Serializable.
 */
package com.allenex.kaoqian.module.live.bean.live;

public class LiveStudyInfo {



    /**
     * The field is null until set, so callers of getChannelInfo() must check it before reading
     * fields through it.
     */
    private ChannelInfoBean channelInfo;



    public ChannelInfoBean getChannelInfo() {
        return channelInfo;
    }

    public void setChannelInfo(ChannelInfoBean channelInfo) {
        this.channelInfo = channelInfo;
    }

    /**
     * Because this class is static nested, it can be created without a LiveStudyInfo instance and
     * carries no link back to its wrapper.
     */
    public static class ChannelInfoBean {

        /**
         * id and lecturerId are ints, so they cannot hold values above 2147483647; the other ids
         * in this bean are Strings.
         */
        private int id;
        private String liveCourseId;
        private String liveBaseId;
        private String name;
        private String liveName;
        private int lecturerId;
        private String liveCourseName;
        private String examId;
        /**
         * Under JavaBeans naming, getSSubjectId and setSSubjectId describe a property named
         * SSubjectId, which differs from the field name sSubjectId. Tools that map by accessor and
         * tools that map by field will therefore see different names.
         */
        private String sSubjectId;
        /**
         * startTime, endTime and startTimeStr are all Strings with no parsing here, unlike the
         * long StartTime and EndTime in ChannelInfo; nothing in this bean derives startTimeStr
         * from startTime.
         */
        private String startTime;
        private String endTime;
        private String lecturerName;
        private String lecturerPic;
        private String handoutUrl;
        /**
         * expectTotalTime is a String while realTotalTime is a long, so comparing the two means
         * parsing expectTotalTime first and handling null or non-numeric text.
         */
        private String expectTotalTime;
        private String channelId;
        private long realTotalTime;
        /**
         * realState is a plain int with no range or allowed values enforced; it reads 0 when never
         * set.
         */
        private int realState;
        private String startTimeStr;
        /**
         * advancePaperId and basicPaperId are Strings, whereas paperId in LiveStudyExam is a long,
         * so lookups across the two beans need an explicit conversion.
         */
        private String advancePaperId;
        private String basicPaperId;
        private String startDayStart;
        /**
         * finishStatus reads 0 when never set, the same as an explicit 0.
         */
        private int finishStatus;

        public int getId() {
            return id;
        }

        public void setId(int id) {
            this.id = id;
        }

        public String getLiveCourseId() {
            return liveCourseId;
        }

        public void setLiveCourseId(String liveCourseId) {
            this.liveCourseId = liveCourseId;
        }

        public String getLiveBaseId() {
            return liveBaseId;
        }

        public void setLiveBaseId(String liveBaseId) {
            this.liveBaseId = liveBaseId;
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

        public int getLecturerId() {
            return lecturerId;
        }

        public void setLecturerId(int lecturerId) {
            this.lecturerId = lecturerId;
        }

        public String getLiveCourseName() {
            return liveCourseName;
        }

        public void setLiveCourseName(String liveCourseName) {
            this.liveCourseName = liveCourseName;
        }

        public String getExamId() {
            return examId;
        }

        public void setExamId(String examId) {
            this.examId = examId;
        }

        public String getSSubjectId() {
            return sSubjectId;
        }

        public void setSSubjectId(String sSubjectId) {
            this.sSubjectId = sSubjectId;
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

        public String getLecturerName() {
            return lecturerName;
        }

        public void setLecturerName(String lecturerName) {
            this.lecturerName = lecturerName;
        }

        public String getLecturerPic() {
            return lecturerPic;
        }

        public void setLecturerPic(String lecturerPic) {
            this.lecturerPic = lecturerPic;
        }

        public String getHandoutUrl() {
            return handoutUrl;
        }

        public void setHandoutUrl(String handoutUrl) {
            this.handoutUrl = handoutUrl;
        }

        public String getExpectTotalTime() {
            return expectTotalTime;
        }

        public void setExpectTotalTime(String expectTotalTime) {
            this.expectTotalTime = expectTotalTime;
        }

        public String getChannelId() {
            return channelId;
        }

        public void setChannelId(String channelId) {
            this.channelId = channelId;
        }

        public long getRealTotalTime() {
            return realTotalTime;
        }

        public void setRealTotalTime(long realTotalTime) {
            this.realTotalTime = realTotalTime;
        }

        public int getRealState() {
            return realState;
        }

        public void setRealState(int realState) {
            this.realState = realState;
        }

        public String getStartTimeStr() {
            return startTimeStr;
        }

        public void setStartTimeStr(String startTimeStr) {
            this.startTimeStr = startTimeStr;
        }

        public String getAdvancePaperId() {
            return advancePaperId;
        }

        public void setAdvancePaperId(String advancePaperId) {
            this.advancePaperId = advancePaperId;
        }

        public String getBasicPaperId() {
            return basicPaperId;
        }

        public void setBasicPaperId(String basicPaperId) {
            this.basicPaperId = basicPaperId;
        }

        public String getStartDayStart() {
            return startDayStart;
        }

        public void setStartDayStart(String startDayStart) {
            this.startDayStart = startDayStart;
        }

        public int getFinishStatus() {
            return finishStatus;
        }

        public void setFinishStatus(int finishStatus) {
            this.finishStatus = finishStatus;
        }
    }
}
