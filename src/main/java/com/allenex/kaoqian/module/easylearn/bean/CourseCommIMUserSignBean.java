/*
 * Carries one userSign string, null until set, with no other state or logic.
 */
package com.allenex.kaoqian.module.easylearn.bean;

/**
 * @Description: 通用服务-IM签名
 */
public class CourseCommIMUserSignBean {

    private String userSign;

    public String getUserSign() {
        return userSign;
    }

    public void setUserSign(String userSign) {
        this.userSign = userSign;
    }
}
