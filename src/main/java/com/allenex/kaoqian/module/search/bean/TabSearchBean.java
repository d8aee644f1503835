/*
 * Lists the tabs of a search result, each with only a name and an int type; the list is null until
 * set.
 */
package com.allenex.kaoqian.module.search.bean;

import java.io.Serializable;
import java.util.List;

/**
 * The search result of one tab.
 */
public class TabSearchBean implements Serializable {
    private List<TabBeanListBean> tabBeanList;

    public List<TabBeanListBean> getTabBeanList() {
        return tabBeanList;
    }

    public void setTabBeanList(List<TabBeanListBean> tabBeanList) {
        this.tabBeanList = tabBeanList;
    }

    /**
     * Shares its simple name with SearchResultAllBean.TabBeanListBean but carries only tabName and
     * tabType, so code using both must qualify them by their outer class.
     */
    public static class TabBeanListBean implements Serializable {
        private String tabName;
        private int tabType;

        public String getTabName() {
            return tabName;
        }

        public void setTabName(String tabName) {
            this.tabName = tabName;
        }

        public int getTabType() {
            return tabType;
        }

        public void setTabType(int tabType) {
            this.tabType = tabType;
        }
    }
}
