/*
 * A list of days, each with a date string, name, today flag, and int class and type values.
 */
package com.allenex.kaoqian.module.easylearn.bean;

import java.util.List;

public class TimetableDayListBean {
    public List<DayListBean> dayList;
    public static class DayListBean {
        public String date;
        public String dayName;
        public boolean isToday;
        public int isClass;
        public int type;
    }
}
