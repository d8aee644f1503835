/*
 * Nested data tree for a home list: templateList holds TemplateBean groups, each group's
 * contentList holds HomeFreeItemBean cards, and a card may carry a SpecialJsonBean and a LiveBean.
 * Reading a card means walking templateList and then contentList, and either list is null when
 * never set. The classes only store and return values; none of them sorts by sort or filters by
 * isTop.
 */
package com.allenex.kaoqian.module.home.bean;

import java.util.List;

public class HomeFreeLeanListBean {

    private List<TemplateBean> templateList;

    public List<TemplateBean> getTemplateList() {
        return templateList;
    }

    public void setTemplateList(List<TemplateBean> templateList) {
        this.templateList = templateList;
    }

    public static class TemplateBean {
        /**
         * Package-private, so code in this package can read it directly as well as through the
         * getter.
         */
        List<HomeFreeItemBean> contentList;

        public List<HomeFreeItemBean> getContentList() {
            return contentList;
        }

        public void setContentList(List<HomeFreeItemBean> contentList) {
            this.contentList = contentList;
        }
    }

    /**
     * One card: text, image and link strings plus int fields for top flag, seat, style, sort order
     * and type label, each reading 0 when unset.
     */
    public static class HomeFreeItemBean {

        private String backImg;
        private String buttonText;
        private String content;
        private String contentName;
        private String imgUrl;
        private int isTop;
        private String jumpLink;
        private int modularSeat;
        private int showStyle;
        /**
         * Only stored; any ordering by this value is done by whoever reads the list.
         */
        private int sort;
        private SpecialJsonBean specialJson;
        private String title;
        private int typeLabel;
        /**
         * Holds a whole LiveBean object, while specialJson keeps live ids as Strings; both can be
         * set on one card.
         */
        private LiveBean liveBean;

        public String getBackImg() {
            return backImg;
        }

        public void setBackImg(String backImg) {
            this.backImg = backImg;
        }

        public String getButtonText() {
            return buttonText;
        }

        public void setButtonText(String buttonText) {
            this.buttonText = buttonText;
        }

        public String getContent() {
            return content;
        }

        public void setContent(String content) {
            this.content = content;
        }

        public String getContentName() {
            return contentName;
        }

        public void setContentName(String contentName) {
            this.contentName = contentName;
        }

        public String getImgUrl() {
            return imgUrl;
        }

        public void setImgUrl(String imgUrl) {
            this.imgUrl = imgUrl;
        }

        public int getIsTop() {
            return isTop;
        }

        public void setIsTop(int isTop) {
            this.isTop = isTop;
        }

        public int getModularSeat() {
            return modularSeat;
        }

        public void setModularSeat(int modularSeat) {
            this.modularSeat = modularSeat;
        }

        public int getShowStyle() {
            return showStyle;
        }

        public void setShowStyle(int showStyle) {
            this.showStyle = showStyle;
        }

        public int getSort() {
            return sort;
        }

        public void setSort(int sort) {
            this.sort = sort;
        }

        public SpecialJsonBean getSpecialJson() {
            return specialJson;
        }

        public void setSpecialJson(SpecialJsonBean specialJson) {
            this.specialJson = specialJson;
        }

        public String getTitle() {
            return title;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        public int getTypeLabel() {
            return typeLabel;
        }

        public void setTypeLabel(int typeLabel) {
            this.typeLabel = typeLabel;
        }

        public String getJumpLink() {
            return jumpLink;
        }

        public void setJumpLink(String jumpLink) {
            this.jumpLink = jumpLink;
        }

        public LiveBean getLiveBean() {
            return liveBean;
        }

        public void setLiveBean(LiveBean liveBean) {
            this.liveBean = liveBean;
        }

        /**
         * Keeps the live ids and the free flag all as Strings.
         */
        public static class SpecialJsonBean {

            private String liveCourseId;
            /**
             * Text, not a boolean, so checks on it compare strings.
             */
            private String isFree;
            /**
             * channelId is a String here but a long in LiveBean, and liveNumberId is a String here
             * but an int there, so matching the two needs parsing.
             */
            private String channelId;
            private String liveNumberId;

            public String getLiveCourseId() {
                return liveCourseId;
            }

            public void setLiveCourseId(String liveCourseId) {
                this.liveCourseId = liveCourseId;
            }

            public String getIsFree() {
                return isFree;
            }

            public void setIsFree(String isFree) {
                this.isFree = isFree;
            }

            public String getChannelId() {
                return channelId;
            }

            public void setChannelId(String channelId) {
                this.channelId = channelId;
            }

            public String getLiveNumberId() {
                return liveNumberId;
            }

            public void setLiveNumberId(String liveNumberId) {
                this.liveNumberId = liveNumberId;
            }
        }
    }
}
