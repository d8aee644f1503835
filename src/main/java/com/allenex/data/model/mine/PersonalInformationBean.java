/*
 * Carries the profile that ApiService.getPersonalInfo returns: plain account fields plus six
 * option lists (company type, credentials, education, major, planned credentials, profession).
 * Each option list holds name and checked pairs, that is, every offered choice with its own mark,
 * not one selected value. All six nested types have the same two String fields but are distinct
 * classes, so a list of one type cannot be passed to another field's setter.
 */
package com.allenex.data.model.mine;

import java.io.Serializable;

import java.util.List;

public class PersonalInformationBean implements Serializable {
    private String avatarImageUrl;
    /**
     * Null until set or parsed; each getter returns the held list itself, so changing that list
     * through a getter changes this bean.
     */
    private List<CompanyTypeBean> companyType;
    private List<CredentialsBean> credentials;
    private List<EducationalBean> educational;
    private String email;
    /**
     * A date kept as raw text; nothing here checks or parses its format.
     */
    private String graduationDate;
    private List<MajorBean> major;
    /**
     * Kept as text, so leading zeros or a plus sign stay exactly as given.
     */
    private String mobilePhone;
    private List<PlanCredentialsBean> planCredentials;
    private List<ProfessionBean> profession;
    private String username;

    public String getAvatarImageUrl() { return avatarImageUrl; }
    public void setAvatarImageUrl(String avatarImageUrl) { this.avatarImageUrl = avatarImageUrl; }

    public List<CompanyTypeBean> getCompanyType() { return companyType; }
    public void setCompanyType(List<CompanyTypeBean> companyType) { this.companyType = companyType; }

    public List<CredentialsBean> getCredentials() { return credentials; }
    public void setCredentials(List<CredentialsBean> credentials) { this.credentials = credentials; }

    public List<EducationalBean> getEducational() { return educational; }
    public void setEducational(List<EducationalBean> educational) { this.educational = educational; }

    public String getEmail() { return email; }
    public void setEmail(String email) { this.email = email; }

    public String getGraduationDate() { return graduationDate; }
    public void setGraduationDate(String graduationDate) { this.graduationDate = graduationDate; }

    public List<MajorBean> getMajor() { return major; }
    public void setMajor(List<MajorBean> major) { this.major = major; }

    public String getMobilePhone() { return mobilePhone; }
    public void setMobilePhone(String mobilePhone) { this.mobilePhone = mobilePhone; }

    public List<PlanCredentialsBean> getPlanCredentials() { return planCredentials; }
    public void setPlanCredentials(List<PlanCredentialsBean> planCredentials) { this.planCredentials = planCredentials; }

    public List<ProfessionBean> getProfession() { return profession; }
    public void setProfession(List<ProfessionBean> profession) { this.profession = profession; }

    public String getUsername() { return username; }
    public void setUsername(String username) { this.username = username; }

    /**
     * One offered company type; checked is a String, not a boolean, so a test of it compares text
     * as the answer sent it.
     */
    public static class CompanyTypeBean implements Serializable {
        /**
         * Left as parsed text; an absent key leaves it null rather than false.
         */
        private String checked;
        private String name;

        public String getChecked() { return checked; }
        public void setChecked(String checked) { this.checked = checked; }

        public String getName() { return name; }
        public void setName(String name) { this.name = name; }
    }

    /**
     * Same shape as CompanyTypeBean: a credential name and its checked text.
     */
    public static class CredentialsBean implements Serializable {
        private String checked;
        private String name;

        public String getChecked() { return checked; }
        public void setChecked(String checked) { this.checked = checked; }

        public String getName() { return name; }
        public void setName(String name) { this.name = name; }
    }

    /**
     * Same name and checked pair, for the education choices.
     */
    public static class EducationalBean implements Serializable {
        private String checked;
        private String name;

        public String getChecked() { return checked; }
        public void setChecked(String checked) { this.checked = checked; }

        public String getName() { return name; }
        public void setName(String name) { this.name = name; }
    }

    /**
     * Same pair, for the choices held in major.
     */
    public static class MajorBean implements Serializable {
        private String checked;
        private String name;

        public String getChecked() { return checked; }
        public void setChecked(String checked) { this.checked = checked; }

        public String getName() { return name; }
        public void setName(String name) { this.name = name; }
    }

    /**
     * Same pair, for the planCredentials list, which is kept apart from credentials even though
     * both hold names with a mark.
     */
    public static class PlanCredentialsBean implements Serializable {
        private String checked;
        private String name;

        public String getChecked() { return checked; }
        public void setChecked(String checked) { this.checked = checked; }

        public String getName() { return name; }
        public void setName(String name) { this.name = name; }
    }

    /**
     * Same pair, for the profession choices.
     */
    public static class ProfessionBean implements Serializable {
        private String checked;
        private String name;

        public String getChecked() { return checked; }
        public void setChecked(String checked) { this.checked = checked; }

        public String getName() { return name; }
        public void setName(String name) { this.name = name; }
    }
}
