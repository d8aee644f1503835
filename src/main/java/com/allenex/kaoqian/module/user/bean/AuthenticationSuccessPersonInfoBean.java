package com.allenex.kaoqian.module.user.bean;

import java.io.Serializable;

/**
 * The person a real-name check found: name, ID number and sex (M or F).
 */
public class AuthenticationSuccessPersonInfoBean implements Serializable {
    private String trueName;
    private String ssn;
    private String sex;

    public String getTrueName() {
        return trueName;
    }

    public void setTrueName(String trueName) {
        this.trueName = trueName;
    }

    public String getSsn() {
        return ssn;
    }

    public void setSsn(String ssn) {
        this.ssn = ssn;
    }

    public String getSex() {
        return sex;
    }

    public void setSex(String sex) {
        this.sex = sex;
    }
}
