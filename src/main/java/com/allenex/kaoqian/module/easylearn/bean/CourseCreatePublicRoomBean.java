/*
 * Carries the result of creating a room: room id and content, IM room id, an int status, an int
 * limit and a share URL, each read and written directly. These six fields match
 * CourseCommDetailInfoBean by name and type, but the classes are unrelated, so moving data between
 * them means copying field by field.
 */
package com.allenex.kaoqian.module.easylearn.bean;

/**
 * @Description: 通用服务-创建公开直播间
 */
public class CourseCreatePublicRoomBean {

        private String roomId;
        private String roomContent;
        private String imRoomId;
        private int roomStatus;
        private int roomLimit;

    private String roomShareUrl;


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

        public int getRoomStatus() {
            return roomStatus;
        }

        public void setRoomStatus(int roomStatus) {
            this.roomStatus = roomStatus;
        }

        public int getRoomLimit() {
            return roomLimit;
        }

        public void setRoomLimit(int roomLimit) {
            this.roomLimit = roomLimit;
        }


    public String getRoomShareUrl() {
        return roomShareUrl;
    }

    public void setRoomShareUrl(String roomShareUrl) {
        this.roomShareUrl = roomShareUrl;
    }
}
