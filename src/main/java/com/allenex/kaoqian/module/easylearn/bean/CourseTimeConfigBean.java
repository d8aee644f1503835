/*
 * Groups two lists of configuration entries, initConfig of CourseInitConfigVoBean and timeConfig
 * of CourseTimeConfigVoBean, both null until set and shared by reference.
 */
package com.allenex.kaoqian.module.easylearn.bean;

import java.util.List;

public class CourseTimeConfigBean {


    private List<CourseInitConfigVoBean> initConfig;

    public List<CourseInitConfigVoBean> getInitConfig() {
        return initConfig;
    }

    public void setInitConfig(List<CourseInitConfigVoBean> initConfig) {
        this.initConfig = initConfig;
    }

    public List<CourseTimeConfigVoBean> getTimeConfig() {
        return timeConfig;
    }

    public void setTimeConfig(List<CourseTimeConfigVoBean> timeConfig) {
        this.timeConfig = timeConfig;
    }

    /**
     * Declared after its accessors, which Java allows because methods see every field regardless
     * of order.
     */
    private List<CourseTimeConfigVoBean> timeConfig;

}
