/*
 * Holds a class report: name, score, battle time, promotion and stayBehind counts, one other
 * class's name and score, and weekly stage accuracy and average strings.
 */
package com.allenex.kaoqian.module.easylearn.bean;

import java.util.List;

public class ClassDetailReportBean {
    public String className;
    public int score;
    public String battleTime;
    public int promotion;
    public int stayBehind;
    public OtherClassBean otherClass;
    public List<ClassWeeklyBean> classWeekly;
    public static class OtherClassBean {
        public String className;
        public int score;
    }
    public static class ClassWeeklyBean {
        public String stageName;
        public String accuracy;
        public String average;
    }
}
