package com.allenex.kaoqian.module.easylearn.bean;

import java.util.List;

public class SettingsLearnMethodBean {
    public int isTogether;
    public boolean isAllowModify;
    public List<ListBean> list;
    public static class ListBean {
        public long subjectId;
        public String subjectName;
        public boolean isSelect;
    }
}
