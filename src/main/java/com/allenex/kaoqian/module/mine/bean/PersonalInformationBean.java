/*
 * Carries a user's profile: level, contact ids, phone, email and graduation date, plus six option
 * lists. Each option in those lists pairs a name with a checked value. The six nested option types
 * share one shape, two strings name and checked, so code that reads one can read the others the
 * same way. All types are Serializable, so the profile can be passed between screens whole.
 */
package com.allenex.kaoqian.module.mine.bean;

import java.io.Serializable;
import java.util.List;

public class PersonalInformationBean implements Serializable {
    private String level;
    private String qq;
    private String weixinId;
    private String weiboId;
    private String mobilePhone;
    private String email;
    /**
     * Kept as text; nothing here parses the date or checks its format.
     */
    private String graduationDate;
    /**
     * Each of the six lists holds the options of one category, each with its checked value. A list
     * is null until set.
     */
    private List<EducationalBean> educational;
    private List<MajorBean> major;
    private List<CompanyTypeBean> companyType;
    private List<ProfessionBean> profession;
    private List<CredentialsBean> credentials;
    private List<PlanCredentialsBean> planCredentials;

    public String getLevel() { return level; }
    public void setLevel(String level) { this.level = level; }
    public String getQq() { return qq; }
    public void setQq(String qq) { this.qq = qq; }
    public String getWeixinId() { return weixinId; }
    public void setWeixinId(String weixinId) { this.weixinId = weixinId; }
    public String getWeiboId() { return weiboId; }
    public void setWeiboId(String weiboId) { this.weiboId = weiboId; }
    public String getMobilePhone() { return mobilePhone; }
    public void setMobilePhone(String mobilePhone) { this.mobilePhone = mobilePhone; }
    public String getEmail() { return email; }
    public void setEmail(String email) { this.email = email; }
    public String getGraduationDate() { return graduationDate; }
    public void setGraduationDate(String graduationDate) { this.graduationDate = graduationDate; }
    public List<EducationalBean> getEducational() { return educational; }
    public void setEducational(List<EducationalBean> educational) { this.educational = educational; }
    public List<MajorBean> getMajor() { return major; }
    public void setMajor(List<MajorBean> major) { this.major = major; }
    public List<CompanyTypeBean> getCompanyType() { return companyType; }
    public void setCompanyType(List<CompanyTypeBean> companyType) { this.companyType = companyType; }
    public List<ProfessionBean> getProfession() { return profession; }
    public void setProfession(List<ProfessionBean> profession) { this.profession = profession; }
    public List<CredentialsBean> getCredentials() { return credentials; }
    public void setCredentials(List<CredentialsBean> credentials) { this.credentials = credentials; }
    public List<PlanCredentialsBean> getPlanCredentials() { return planCredentials; }
    public void setPlanCredentials(List<PlanCredentialsBean> planCredentials) { this.planCredentials = planCredentials; }

    /**
     * Option of the educational list, with the same two string fields as every option type below.
     */
    public static class EducationalBean implements Serializable {
        private String name;
        /**
         * This is a String, not a boolean, so its meaning rests on the text the data carries and
         * any test must compare that text.
         */
        private String checked;

        public String getName() { return name; }
        public void setName(String name) { this.name = name; }
        public String getChecked() { return checked; }
        public void setChecked(String checked) { this.checked = checked; }
    }

    /**
     * Option of the major list, shaped exactly like EducationalBean.
     */
    public static class MajorBean implements Serializable {
        private String name;
        private String checked;

        public String getName() { return name; }
        public void setName(String name) { this.name = name; }
        public String getChecked() { return checked; }
        public void setChecked(String checked) { this.checked = checked; }
    }

    /**
     * Option of the companyType list, shaped exactly like EducationalBean.
     */
    public static class CompanyTypeBean implements Serializable {
        private String name;
        private String checked;

        public String getName() { return name; }
        public void setName(String name) { this.name = name; }
        public String getChecked() { return checked; }
        public void setChecked(String checked) { this.checked = checked; }
    }

    /**
     * Option of the profession list, shaped exactly like EducationalBean.
     */
    public static class ProfessionBean implements Serializable {
        private String name;
        private String checked;

        public String getName() { return name; }
        public void setName(String name) { this.name = name; }
        public String getChecked() { return checked; }
        public void setChecked(String checked) { this.checked = checked; }
    }

    /**
     * Option of the credentials list, shaped exactly like EducationalBean.
     */
    public static class CredentialsBean implements Serializable {
        private String name;
        private String checked;

        public String getName() { return name; }
        public void setName(String name) { this.name = name; }
        public String getChecked() { return checked; }
        public void setChecked(String checked) { this.checked = checked; }
    }

    /**
     * Option of the planCredentials list, shaped exactly like EducationalBean.
     */
    public static class PlanCredentialsBean implements Serializable {
        private String name;
        private String checked;

        public String getName() { return name; }
        public void setName(String name) { this.name = name; }
        public String getChecked() { return checked; }
        public void setChecked(String checked) { this.checked = checked; }
    }
}
