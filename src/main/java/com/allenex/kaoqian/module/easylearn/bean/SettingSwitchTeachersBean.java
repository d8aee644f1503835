/*
 * Wraps per-subject rows for NoPageInterface, whose getList returns the list field. Each row
 * carries a subject, a teacher name, a modify flag and its own switchList of options.
 */
package com.allenex.kaoqian.module.easylearn.bean;

import java.util.List;
import com.allenex.lib.base.view.list.nopage.NoPageInterface;

public class SettingSwitchTeachersBean implements NoPageInterface<SettingSwitchTeachersBean.ListBean> {
    public List<ListBean> list;
    @Override public List<ListBean> getList() { return list; }
    public static class ListBean {
        public int subjectId;
        public String subjectName;
        public String teacherName;
        public boolean isAllowModify;
        public List<DialogueOptionBean2> switchList;
    }
}
