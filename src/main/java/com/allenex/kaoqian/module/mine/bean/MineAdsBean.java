/*
 * Holds one banner and a list of icon entries. Each carries an id, a jump id and link, and an
 * image string. Icons also hold a position number, an int image value and an online flag, all
 * plain fields with getters and setters.
 */
package com.allenex.kaoqian.module.mine.bean;

import java.util.List;

public class MineAdsBean {

    private MyBanner myBanner;
    /**
     * Null until set. The class neither sorts the list by seat nor filters it by isOnline, so any
     * ordering or filtering is left to the reader.
     */
    private List<MyIconList> myIconList;

    public MyBanner getMyBanner() {
        return myBanner;
    }

    public void setMyBanner(MyBanner myBanner) {
        this.myBanner = myBanner;
    }

    public List<MyIconList> getMyIconList() {
        return myIconList;
    }

    public void setMyIconList(List<MyIconList> myIconList) {
        this.myIconList = myIconList;
    }


    /**
     * Banner entry. jumpId and jumpLink are stored side by side, and nothing here chooses between
     * them.
     */
    public static class MyBanner {

        private String id;
        private String jumpId;
        private String jumpLink;
        private String bannerImg;

        public String getId() {
            return id;
        }

        public void setId(String id) {
            this.id = id;
        }

        public String getJumpId() {
            return jumpId;
        }

        public void setJumpId(String jumpId) {
            this.jumpId = jumpId;
        }

        public String getJumpLink() {
            return jumpLink;
        }

        public void setJumpLink(String jumpLink) {
            this.jumpLink = jumpLink;
        }

        public String getBannerImg() {
            return bannerImg;
        }

        public void setBannerImg(String bannerImg) {
            this.bannerImg = bannerImg;
        }
    }

    /**
     * The accessors for isOnline are named isOnline and setOnline. Bean tooling that derives
     * property names from accessors therefore sees a property "online", while the field itself is
     * isOnline.
     */
    public static class MyIconList {
        public boolean isOnline() {
            return isOnline;
        }

        public void setOnline(boolean online) {
            isOnline = online;
        }

        private String id;
        private String iconName;
        /**
         * seat is an int with no range check; it reads 0 until set.
         */
        private int seat;
        private String jumpId;
        private String jumpLink;
        private String iconImg;
        /**
         * Int companion to the iconImg string; it reads 0 until set, and this class only stores
         * it.
         */
        private int mipmap;
        private boolean isOnline;


        public int getMipmap() {
            return mipmap;
        }

        public void setMipmap(int mipmap) {
            this.mipmap = mipmap;
        }


        public String getIconImg() {
            return iconImg;
        }

        public void setIconImg(String iconImg) {
            this.iconImg = iconImg;
        }

        public String getIconName() {
            return iconName;
        }

        public void setIconName(String iconName) {
            this.iconName = iconName;
        }

        public String getId() {
            return id;
        }

        public void setId(String id) {
            this.id = id;
        }

        public String getJumpId() {
            return jumpId;
        }

        public void setJumpId(String jumpId) {
            this.jumpId = jumpId;
        }

        public String getJumpLink() {
            return jumpLink;
        }

        public void setJumpLink(String jumpLink) {
            this.jumpLink = jumpLink;
        }

        public int getSeat() {
            return seat;
        }

        public void setSeat(int seat) {
            this.seat = seat;
        }
    }
}
