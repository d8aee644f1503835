package com.allenex.kaoqian.module.easylearn.bean;

import java.util.List;

public class SettingsClassSwitchBean {
    public List<ListBean> list;
    public static class ListBean {
        public String name;
        public int needDivision;
        public boolean isSelect;
    }
}
