/*
 * Holds chat group details: an int error code, several text fields, a member count, one
 * UserInfoBean and a list of AdminListBean entries, all behind plain accessors with no logic.
 * Neither this class nor its nested beans implement Serializable, unlike ChannelInfo, so Java
 * serialization of an instance throws NotSerializableException.
 */
package com.allenex.kaoqian.module.live.bean.live;

import java.util.List;

/**
 * 聊天室基本信息
 */
public class ChatRoomBaseInfo {

    /**
     * ErrorCode stays 0 when never set, so an unset bean and one carrying code 0 look the same;
     * the bean itself gives the code no meaning.
     */
    private int ErrorCode;
    private String GroupId;
    private String Introduction;
    /**
     * MemberNum is stored on its own and is neither derived from nor checked against the size of
     * AdminList.
     */
    private int MemberNum;
    private String Name;
    private String Notification;
    /**
     * ShutUpAllMember here and GagStatus in UserInfoBean are Strings, not booleans, so callers
     * compare text and must handle null.
     */
    private String ShutUpAllMember;
    private String Type;
    private UserInfoBean UserInfo;
    private List<AdminListBean> AdminList;

    public int getErrorCode() {
        return ErrorCode;
    }

    public void setErrorCode(int errorCode) {
        ErrorCode = errorCode;
    }

    public String getGroupId() {
        return GroupId;
    }

    public void setGroupId(String groupId) {
        GroupId = groupId;
    }

    public String getIntroduction() {
        return Introduction;
    }

    public void setIntroduction(String introduction) {
        Introduction = introduction;
    }

    public int getMemberNum() {
        return MemberNum;
    }

    public void setMemberNum(int memberNum) {
        MemberNum = memberNum;
    }

    public String getName() {
        return Name;
    }

    public void setName(String name) {
        Name = name;
    }

    public String getNotification() {
        return Notification;
    }

    public void setNotification(String notification) {
        Notification = notification;
    }

    public String getShutUpAllMember() {
        return ShutUpAllMember;
    }

    public void setShutUpAllMember(String shutUpAllMember) {
        ShutUpAllMember = shutUpAllMember;
    }

    public String getType() {
        return Type;
    }

    public void setType(String type) {
        Type = type;
    }

    public UserInfoBean getUserInfo() {
        return UserInfo;
    }

    public void setUserInfo(UserInfoBean userInfo) {
        UserInfo = userInfo;
    }

    public List<AdminListBean> getAdminList() {
        return AdminList;
    }

    public void setAdminList(List<AdminListBean> adminList) {
        AdminList = adminList;
    }

    public static class UserInfoBean {

        private String GagStatus;
        private int Role;

        public String getGagStatus() {
            return GagStatus;
        }

        public void setGagStatus(String gagStatus) {
            GagStatus = gagStatus;
        }

        public int getRole() {
            return Role;
        }

        public void setRole(int role) {
            Role = role;
        }
    }

    /**
     * Each admin entry carries its own int Role, just as UserInfoBean does; the two classes share
     * no type, so code handling both reads each one separately.
     */
    public static class AdminListBean {

        private String UserId;
        private int Role;

        public String getUserId() {
            return UserId;
        }

        public void setUserId(String userId) {
            UserId = userId;
        }

        public int getRole() {
            return Role;
        }

        public void setRole(int role) {
            Role = role;
        }
    }
}
