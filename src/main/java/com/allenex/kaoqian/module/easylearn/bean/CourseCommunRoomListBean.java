/*
 * Holds a list of rooms, each with ids, a creation time, a user count and limit, and photos of its
 * users.
 */
package com.allenex.kaoqian.module.easylearn.bean;

import java.util.List;

public class CourseCommunRoomListBean {
    public List<RoomListBean> roomList;
    public static class RoomListBean {
        public String roomId;
        public String imRoomId;
        public String createTime;
        public int userCount;
        public int roomLimit;
        public List<RoomUserListBean> roomUserList;
        public static class RoomUserListBean {
            public String photo;
        }
    }
}
