/*
 * Carries the details of one live room: ids for the room and its IM room, status, capacity and
 * user counts, and creation and closing times as strings. It also holds playback status, speed and
 * current play time, a share URL, a lecture id and the users in the room. Nested PlayInfoBean
 * groups a plan's ids, a teacher id and a lecture list, while RoomUserListBean holds one user's
 * id, photo and a second id. Every accessor just reads or assigns a field, with no parsing,
 * validation or copying.
 */
package com.allenex.kaoqian.module.easylearn.bean;

import java.util.List;

/**
 * @Description: 通用服务-直播间详情
 */
public class CourseCommDetailInfoBean {

    private String roomId;
    private String roomContent;
    private String imRoomId;
    /**
     * roomStatus and playStatus are raw ints defaulting to 0. This class defines no named values
     * for them, so any meaning lives in the code that reads them.
     */
    private int roomStatus;
    /**
     * createTime and closeTime stay strings; nothing here parses them or checks that closing comes
     * after creation.
     */
    private String createTime;
    private String closeTime;
    private String administrator;
    /**
     * roomLimit, userCount and totalUserCount are stored independently, so nothing stops userCount
     * from exceeding roomLimit or totalUserCount.
     */
    private int roomLimit;
    private int userCount;
    private int totalUserCount;
    private int playStatus;
    /**
     * Playback speed is kept as a String, not a number, so it must be parsed before any
     * arithmetic.
     */
    private String speed;

    private PlayInfoBean playInfo;
    private String roomShareUrl;


   private String currentPlayTime;
    /**
     * This lectureId is a long while LectureListBean.lectureId is an int. Comparing them widens
     * the int to long, which is exact, but putting this value into the nested field needs a cast
     * that can truncate.
     */
    private long lectureId;
    private List<RoomUserListBean> roomUserList;

    public String getRoomId() {
        return roomId;
    }

    public void setRoomId(String roomId) {
        this.roomId = roomId;
    }

    public String getRoomContent() {
        return roomContent;
    }

    public void setRoomContent(String roomContent) {
        this.roomContent = roomContent;
    }

    public String getImRoomId() {
        return imRoomId;
    }

    public void setImRoomId(String imRoomId) {
        this.imRoomId = imRoomId;
    }

    public long getLectureId() {
        return lectureId;
    }

    public void setLectureId(long lectureId) {
        this.lectureId = lectureId;
    }

    public String getCurrentPlayTime() {
        return currentPlayTime;
    }

    public void setCurrentPlayTime(String currentPlayTime) {
        this.currentPlayTime = currentPlayTime;
    }

    public int getRoomStatus() {
        return roomStatus;
    }

    public void setRoomStatus(int roomStatus) {
        this.roomStatus = roomStatus;
    }

    public String getCreateTime() {
        return createTime;
    }

    public void setCreateTime(String createTime) {
        this.createTime = createTime;
    }

    public String getCloseTime() {
        return closeTime;
    }

    public void setCloseTime(String closeTime) {
        this.closeTime = closeTime;
    }

    public String getAdministrator() {
        return administrator;
    }

    public void setAdministrator(String administrator) {
        this.administrator = administrator;
    }

    public int getRoomLimit() {
        return roomLimit;
    }

    public void setRoomLimit(int roomLimit) {
        this.roomLimit = roomLimit;
    }

    public int getUserCount() {
        return userCount;
    }

    public void setUserCount(int userCount) {
        this.userCount = userCount;
    }

    public int getTotalUserCount() {
        return totalUserCount;
    }

    public void setTotalUserCount(int totalUserCount) {
        this.totalUserCount = totalUserCount;
    }

    public int getPlayStatus() {
        return playStatus;
    }

    public void setPlayStatus(int playStatus) {
        this.playStatus = playStatus;
    }

    public String getSpeed() {
        return speed;
    }

    public void setSpeed(String speed) {
        this.speed = speed;
    }

    public PlayInfoBean getPlayInfo() {
        return playInfo;
    }

    public void setPlayInfo(PlayInfoBean playInfo) {
        this.playInfo = playInfo;
    }

    public List<RoomUserListBean> getRoomUserList() {
        return roomUserList;
    }

    public void setRoomUserList(List<RoomUserListBean> roomUserList) {
        this.roomUserList = roomUserList;
    }

    public String getRoomShareUrl() {
        return roomShareUrl;
    }

    public void setRoomShareUrl(String roomShareUrl) {
        this.roomShareUrl = roomShareUrl;
    }

    public static class PlayInfoBean {
        private String planId;
        private String planType;
        private String planUserExtendId;
        private int teacherId;
        /**
         * The list keeps whatever order it was set in. Each entry's sort field is not applied
         * here, so callers needing that order must sort the list themselves.
         */
        private List<LectureListBean> lectureList;

        public String getPlanId() {
            return planId;
        }

        public void setPlanId(String planId) {
            this.planId = planId;
        }

        public String getPlanType() {
            return planType;
        }

        public void setPlanType(String planType) {
            this.planType = planType;
        }

        public String getPlanUserExtendId() {
            return planUserExtendId;
        }

        public void setPlanUserExtendId(String planUserExtendId) {
            this.planUserExtendId = planUserExtendId;
        }

        public int getTeacherId() {
            return teacherId;
        }

        public void setTeacherId(int teacherId) {
            this.teacherId = teacherId;
        }

        public List<LectureListBean> getLectureList() {
            return lectureList;
        }

        public void setLectureList(List<LectureListBean> lectureList) {
            this.lectureList = lectureList;
        }

        public static class LectureListBean {

            private int lectureId;
            private int kpId;
            private int sort;

            public int getLectureId() {
                return lectureId;
            }

            public void setLectureId(int lectureId) {
                this.lectureId = lectureId;
            }

            public int getKpId() {
                return kpId;
            }

            public void setKpId(int kpId) {
                this.kpId = kpId;
            }

            public int getSort() {
                return sort;
            }

            public void setSort(int sort) {
                this.sort = sort;
            }
        }
    }

    public static class RoomUserListBean {

        private String userExtendId;
        private String photo;
        private String admisistratorId;

        /**
         * Needed because declaring the two-argument constructor removes Java's implicit
         * no-argument one; without it, new RoomUserListBean() would not compile.
         */
        public RoomUserListBean() {
        }


        /**
         * Sets only userExtendId and photo; admisistratorId stays null until its setter is called.
         */
        public RoomUserListBean(String userExtendId, String photo) {
            this.userExtendId = userExtendId;
            this.photo = photo;
        }


        public String getUserExtendId() {
            return userExtendId;
        }

        public void setUserExtendId(String userExtendId) {
            this.userExtendId = userExtendId;
        }

        public String getPhoto() {
            return photo;
        }

        public void setPhoto(String photo) {
            this.photo = photo;
        }

        public String getAdmisistratorId() {
            return admisistratorId;
        }

        public void setAdmisistratorId(String admisistratorId) {
            this.admisistratorId = admisistratorId;
        }
    }
}
