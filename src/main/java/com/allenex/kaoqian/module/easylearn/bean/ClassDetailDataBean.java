/*
 * Holds a name, a date and an action URL as public strings.
 */
package com.allenex.kaoqian.module.easylearn.bean;

public class ClassDetailDataBean {
    public String dataName;
    public String date;
    public String actionUrl;
}
