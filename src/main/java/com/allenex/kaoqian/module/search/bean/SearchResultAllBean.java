/*
 * Holds the combined search result as a list of per-tab blocks. Each TabBeanListBean implements
 * MultiItemEntity from the BaseRecyclerViewAdapterHelper library, so a block can be a row in that
 * library's multi-type adapter, which picks the row layout from getItemType. tabBeanList is null
 * until set.
 */
package com.allenex.kaoqian.module.search.bean;

import com.chad.library.adapter.base.entity.MultiItemEntity;
import java.io.Serializable;
import java.util.List;

/**
 * The all-kinds search result, one block per tab.
 */
public class SearchResultAllBean implements Serializable {
    private List<TabBeanListBean> tabBeanList;

    public List<TabBeanListBean> getTabBeanList() {
        return tabBeanList;
    }

    public void setTabBeanList(List<TabBeanListBean> tabBeanList) {
        this.tabBeanList = tabBeanList;
    }

    public static class TabBeanListBean implements MultiItemEntity, Serializable {
        private List<String> searchList;
        /**
         * isMore is a primitive boolean exposed as getIsMore/setIsMore, and it is false when never
         * set.
         */
        private boolean isMore;
        private String tabName;
        private int itemType;
        private int tabType;
        /**
         * transferBean is plain text here; nothing in this class turns it into another object.
         */
        private String transferBean;
        private int index;
        /**
         * type is declared as Object, so any value fits and a reader has to cast it to whatever
         * was stored.
         */
        private Object type;

        public List<String> getSearchList() {
            return searchList;
        }

        public void setSearchList(List<String> searchList) {
            this.searchList = searchList;
        }

        public boolean getIsMore() {
            return isMore;
        }

        public void setIsMore(boolean isMore) {
            this.isMore = isMore;
        }

        public String getTabName() {
            return tabName;
        }

        public void setTabName(String tabName) {
            this.tabName = tabName;
        }

        /**
         * Required by MultiItemEntity; it returns the itemType field unchanged, so a block whose
         * itemType was never set reports 0.
         */
        public int getItemType() {
            return itemType;
        }

        public void setItemType(int itemType) {
            this.itemType = itemType;
        }

        public int getTabType() {
            return tabType;
        }

        public void setTabType(int tabType) {
            this.tabType = tabType;
        }

        public String getTransferBean() {
            return transferBean;
        }

        public void setTransferBean(String transferBean) {
            this.transferBean = transferBean;
        }

        public int getIndex() {
            return index;
        }

        public void setIndex(int index) {
            this.index = index;
        }

        public Object getType() {
            return type;
        }

        public void setType(Object type) {
            this.type = type;
        }
    }
}
