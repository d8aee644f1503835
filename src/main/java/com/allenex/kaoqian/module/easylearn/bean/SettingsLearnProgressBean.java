package com.allenex.kaoqian.module.easylearn.bean;

import java.util.List;

public class SettingsLearnProgressBean {
    public List<ListBean> list;
    public static class ListBean {
        public long subjectId;
        public String subjectName;
        public int allowModify;
        public List<DialogueOptionBean1> sectionList;
    }
}
