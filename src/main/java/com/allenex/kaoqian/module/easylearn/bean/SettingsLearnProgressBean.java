/*
 * Per-subject rows exposed through NoPageInterface.getList. Each row has a subject id and name, an
 * int allowModify and its own sectionList of DialogueOptionBean1 entries.
 */
package com.allenex.kaoqian.module.easylearn.bean;

import java.util.List;
import com.allenex.lib.base.view.list.nopage.NoPageInterface;

public class SettingsLearnProgressBean implements NoPageInterface<SettingsLearnProgressBean.ListBean> {
    public List<ListBean> list;
    @Override public List<ListBean> getList() { return list; }
    public static class ListBean {
        public int subjectId;
        public String subjectName;
        public int allowModify;
        public List<DialogueOptionBean1> sectionList;
    }
}
