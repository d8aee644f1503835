/*
 * Holds a list of days; each Day implements Serializable, unlike the outer class.
 */
package com.allenex.kaoqian.module.easylearn.bean;

import java.util.List;
import java.io.Serializable;

public class PKRecordTimeBean {
    public List<Day> dayList;
    public static class Day implements Serializable {
        public String date;
        public int type;
    }
}
