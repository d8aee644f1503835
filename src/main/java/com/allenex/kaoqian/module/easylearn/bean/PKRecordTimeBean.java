package com.allenex.kaoqian.module.easylearn.bean;

import java.util.List;

public class PKRecordTimeBean {
    public List<Day> dayList;
    public static class Day {
        public String date;
        public int type;
    }
}
