package com.allenex.kaoqian.module.community.bean;

import java.io.Serializable;

/**
 * The community profile of the signed-in user.
 */
public class EditInformationBean implements Serializable {
    private String avatarMiddle;
    private String nickName;
    private String sex;
    private String birthday;
    private String cityName;
    private String identityMark;
    private String member_more_info_identity_mark;
    private String examName;
    private String examIds;

    public String getAvatarMiddle() {
        return avatarMiddle;
    }

    public void setAvatarMiddle(String avatarMiddle) {
        this.avatarMiddle = avatarMiddle;
    }

    public String getNickName() {
        return nickName;
    }

    public void setNickName(String nickName) {
        this.nickName = nickName;
    }

    public String getSex() {
        return sex;
    }

    public void setSex(String sex) {
        this.sex = sex;
    }

    public String getBirthday() {
        return birthday;
    }

    public void setBirthday(String birthday) {
        this.birthday = birthday;
    }

    public String getCityName() {
        return cityName;
    }

    public void setCityName(String cityName) {
        this.cityName = cityName;
    }

    public String getIdentityMark() {
        return identityMark;
    }

    public void setIdentityMark(String identityMark) {
        this.identityMark = identityMark;
    }

    public String getMember_more_info_identity_mark() {
        return member_more_info_identity_mark;
    }

    public void setMember_more_info_identity_mark(String member_more_info_identity_mark) {
        this.member_more_info_identity_mark = member_more_info_identity_mark;
    }

    public String getExamName() {
        return examName;
    }

    public void setExamName(String examName) {
        this.examName = examName;
    }

    public String getExamIds() {
        return examIds;
    }

    public void setExamIds(String examIds) {
        this.examIds = examIds;
    }
}
