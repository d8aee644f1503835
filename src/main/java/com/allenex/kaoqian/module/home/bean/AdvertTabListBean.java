/*
 * A plain holder for the home floating advert and the list of home tabs, with a nested type for
 * each. Fields stay null or 0 until set, and nothing here checks them.
 */
package com.allenex.kaoqian.module.home.bean;

import java.util.List;

/**
 * Home floating advert and the home tabs. A tab with categoryId -1 is the recommend page.
 */
public class AdvertTabListBean {

    private AdvertBean advert;
    /**
     * Null until set, which is different from an empty list.
     */
    private List<TabListBean> tabList;

    public AdvertBean getAdvert() {
        return advert;
    }

    public void setAdvert(AdvertBean advert) {
        this.advert = advert;
    }

    public List<TabListBean> getTabList() {
        return tabList;
    }

    public void setTabList(List<TabListBean> tabList) {
        this.tabList = tabList;
    }

    /**
     * One home tab: its numeric categoryId and its name in category.
     */
    public static class TabListBean {
        private int categoryId;
        private String category;

        public int getCategoryId() {
            return categoryId;
        }

        public void setCategoryId(int categoryId) {
            this.categoryId = categoryId;
        }

        public String getCategory() {
            return category;
        }

        public void setCategory(String category) {
            this.category = category;
        }
    }

    /**
     * The floating advert: an image string and the link string it opens, neither of them checked.
     */
    public static class AdvertBean {
        private String advertImage;
        private String jumpLink;

        public String getAdvertImage() {
            return advertImage;
        }

        public void setAdvertImage(String advertImage) {
            this.advertImage = advertImage;
        }

        public String getJumpLink() {
            return jumpLink;
        }

        public void setJumpLink(String jumpLink) {
            this.jumpLink = jumpLink;
        }
    }
}
