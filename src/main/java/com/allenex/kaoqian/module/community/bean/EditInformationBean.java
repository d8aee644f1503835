/*
 * Holds the signed-in user's editable community profile. Avatar, nickname, sex, birthday and city
 * are raw strings. identityMark holds the chosen mark, while member_more_info_identity_mark lists
 * the selectable marks as key/value identityBean entries. The exams the user follows come as two
 * separate String lists, one of names and one of ids. Nothing is validated; the class only stores
 * what it is given.
 */
package com.allenex.kaoqian.module.community.bean;

import java.io.Serializable;
import java.util.List;

/**
 * The community profile of the signed-in user.
 */
public class EditInformationBean implements Serializable {
    private String avatarMiddle;
    private String nickName;
    private String sex;
    /**
     * The birthday is a String, and no date format is enforced here.
     */
    private String birthday;
    private String cityName;
    private String identityMark;
    /**
     * The getter and setter repeat the field name with its underscores, so renaming the field
     * means renaming both.
     */
    private List<identityBean> member_more_info_identity_mark;
    /**
     * Nothing ties examName to examIds. If they are read as pairs by index, a caller must handle
     * lists of unequal length.
     */
    private List<String> examName;
    private List<String> examIds;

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

    public List<identityBean> getMember_more_info_identity_mark() {
        return member_more_info_identity_mark;
    }

    public void setMember_more_info_identity_mark(List<identityBean> member_more_info_identity_mark) {
        this.member_more_info_identity_mark = member_more_info_identity_mark;
    }

    public List<String> getExamName() {
        return examName;
    }

    public void setExamName(List<String> examName) {
        this.examName = examName;
    }

    public List<String> getExamIds() {
        return examIds;
    }

    public void setExamIds(List<String> examIds) {
        this.examIds = examIds;
    }

    /**
     * The class name is lower-case and is used as written. confKey and confValue together form one
     * selectable identity option.
     */
    public static class identityBean implements Serializable {
        private String confKey;
        private String confValue;

        public String getConfKey() {
            return confKey;
        }

        public void setConfKey(String confKey) {
            this.confKey = confKey;
        }

        public String getConfValue() {
            return confValue;
        }

        public void setConfValue(String confValue) {
            this.confValue = confValue;
        }
    }
}
