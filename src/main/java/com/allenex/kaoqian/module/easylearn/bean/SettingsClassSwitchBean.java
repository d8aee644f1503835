/*
 * Exposes its named rows through NoPageInterface.getList. Each row has a name, an int needDivision
 * and an isSelect boolean.
 */
package com.allenex.kaoqian.module.easylearn.bean;

import java.util.List;
import com.allenex.lib.base.view.list.nopage.NoPageInterface;

public class SettingsClassSwitchBean implements NoPageInterface<SettingsClassSwitchBean.ListBean> {
    public List<ListBean> list;
    @Override public List<ListBean> getList() { return list; }
    public static class ListBean {
        public String name;
        public int needDivision;
        public boolean isSelect;
    }
}
