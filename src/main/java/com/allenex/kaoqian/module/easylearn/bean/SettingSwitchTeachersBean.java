package com.allenex.kaoqian.module.easylearn.bean;

import java.util.List;

public class SettingSwitchTeachersBean {
    public List<ListBean> list;
    public static class ListBean {
        public long subjectId;
        public String subjectName;
        public String teacherName;
        public boolean isAllowModify;
        public List<DialogueOptionBean2> switchList;
    }
}
