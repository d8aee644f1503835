/*
 * Holds three strings: planId, planType and planUserExtendId.
 */
package com.allenex.kaoqian.module.easylearn.bean;

public class CoursePlayInfoParameterBean {
    public String planId;
    public String planType;
    public String planUserExtendId;
}
