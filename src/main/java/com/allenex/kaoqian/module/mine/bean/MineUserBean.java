/*
 * Serializable user profile with nickname, avatar, city, sex, an identity mark, a list of
 * identityBean key-value pairs and a list of exam id strings. The single identityMark string and
 * the member_more_info_identity_mark list are separate fields that nothing here links.
 */
package com.allenex.kaoqian.module.mine.bean;

import java.io.Serializable;
import java.util.List;

public class MineUserBean implements Serializable {
    private String nickName;
    private String avatarMiddle;
    private String cityName;
    /**
     * Sex is free text held as a String, with no fixed set of values checked here.
     */
    private String sex;
    private String identityMark;
    /**
     * The underscore name is kept in both accessors, so a rename must touch all three.
     */
    private List<identityBean> member_more_info_identity_mark;
    private List<String> examIds;

    public String getNickName() { return nickName; }
    public void setNickName(String nickName) { this.nickName = nickName; }
    public String getAvatarMiddle() { return avatarMiddle; }
    public void setAvatarMiddle(String avatarMiddle) { this.avatarMiddle = avatarMiddle; }
    public String getCityName() { return cityName; }
    public void setCityName(String cityName) { this.cityName = cityName; }
    public String getSex() { return sex; }
    public void setSex(String sex) { this.sex = sex; }
    public String getIdentityMark() { return identityMark; }
    public void setIdentityMark(String identityMark) { this.identityMark = identityMark; }
    public List<identityBean> getMember_more_info_identity_mark() { return member_more_info_identity_mark; }
    public void setMember_more_info_identity_mark(List<identityBean> member_more_info_identity_mark) { this.member_more_info_identity_mark = member_more_info_identity_mark; }
    public List<String> getExamIds() { return examIds; }
    public void setExamIds(List<String> examIds) { this.examIds = examIds; }

    /**
     * Each entry pairs a confKey with a confValue; duplicate keys are not prevented.
     */
    public static class identityBean implements Serializable {
        private String confKey;
        private String confValue;

        public String getConfKey() { return confKey; }
        public void setConfKey(String confKey) { this.confKey = confKey; }
        public String getConfValue() { return confValue; }
        public void setConfValue(String confValue) { this.confValue = confValue; }
    }
}
