/*
 * Serializable tree of one shop home page: an exam id plus lists of banners, navigation entries,
 * modules, introductions and teachers, each built from one of the nested static classes. Modules
 * nest one level further, each carrying its own goods list and channel list. Every list is null
 * until set, so a section the data leaves out reads as null, not as an empty list. The nested
 * classes are static, so each can be built and serialized on its own, without an outer instance.
 */
package com.allenex.kaoqian.module.shop.bean;

import java.io.Serializable;
import java.util.List;

public class ShoppingHomeBean implements Serializable {
    /**
     * A long id that reads 0 when it was never set.
     */
    private long examId;
    /**
     * This list and the four after it are null until set. Guard each one before looping.
     */
    private List<BannerItemBean> bannerList;
    private List<NavbarItemBean> navbarList;
    private List<ModuleItemBean> moduleList;
    private List<IntroductionItemBean> introctList;
    private List<TeacherItemBean> teacherList;

    public long getExamId() { return examId; }
    public void setExamId(long examId) { this.examId = examId; }
    public List<BannerItemBean> getBannerList() { return bannerList; }
    public void setBannerList(List<BannerItemBean> bannerList) { this.bannerList = bannerList; }
    public List<NavbarItemBean> getNavbarList() { return navbarList; }
    public void setNavbarList(List<NavbarItemBean> navbarList) { this.navbarList = navbarList; }
    public List<ModuleItemBean> getModuleList() { return moduleList; }
    public void setModuleList(List<ModuleItemBean> moduleList) { this.moduleList = moduleList; }
    public List<IntroductionItemBean> getIntroctList() { return introctList; }
    public void setIntroctList(List<IntroductionItemBean> introctList) { this.introctList = introctList; }
    public List<TeacherItemBean> getTeacherList() { return teacherList; }
    public void setTeacherList(List<TeacherItemBean> teacherList) { this.teacherList = teacherList; }

    /**
     * One banner: the address of its image and the link paired with it, both strings.
     */
    public static class BannerItemBean implements Serializable {
        private String bannerImgUrl;
        private String link;

        public String getBannerImgUrl() { return bannerImgUrl; }
        public void setBannerImgUrl(String bannerImgUrl) { this.bannerImgUrl = bannerImgUrl; }
        public String getLink() { return link; }
        public void setLink(String link) { this.link = link; }
    }

    /**
     * One navigation entry: its label, the address of its background image, and its link.
     */
    public static class NavbarItemBean implements Serializable {
        private String navbarName;
        private String backImg;
        private String link;

        public String getNavbarName() { return navbarName; }
        public void setNavbarName(String navbarName) { this.navbarName = navbarName; }
        public String getBackImg() { return backImg; }
        public void setBackImg(String backImg) { this.backImg = backImg; }
        public String getLink() { return link; }
        public void setLink(String link) { this.link = link; }
    }

    /**
     * One module: a column name, text, link and cover address, plus the goods and channel entries
     * listed under it. plate is kept as a plain int with no meaning given here.
     */
    public static class ModuleItemBean implements Serializable {
        /**
         * An int field, so it reads 0 when it was never set.
         */
        private int plate;
        private String columnName;
        private String columnContext;
        private String link;
        private String coverUrl;
        /**
         * Both lists are null until set. Goods hold GoodsItemBean and channels hold LabelItemBean,
         * whatever the field names suggest.
         */
        private List<GoodsItemBean> goodsList;
        private List<LabelItemBean> channelList;

        public int getPlate() { return plate; }
        public void setPlate(int plate) { this.plate = plate; }
        public String getColumnName() { return columnName; }
        public void setColumnName(String columnName) { this.columnName = columnName; }
        public String getColumnContext() { return columnContext; }
        public void setColumnContext(String columnContext) { this.columnContext = columnContext; }
        public String getLink() { return link; }
        public void setLink(String link) { this.link = link; }
        public String getCoverUrl() { return coverUrl; }
        public void setCoverUrl(String coverUrl) { this.coverUrl = coverUrl; }
        public List<GoodsItemBean> getGoodsList() { return goodsList; }
        public void setGoodsList(List<GoodsItemBean> goodsList) { this.goodsList = goodsList; }
        public List<LabelItemBean> getChannelList() { return channelList; }
        public void setChannelList(List<LabelItemBean> channelList) { this.channelList = channelList; }

        /**
         * One goods entry of a module: name, cover address, two prices, an attribute text and a
         * link.
         */
        public static class GoodsItemBean implements Serializable {
            private String goodsName;
            private String coverUrl;
            /**
             * The two prices are independent doubles, and nothing here keeps one above or below
             * the other.
             */
            private double currentPrice;
            private double costPrice;
            private String goodsAttr;
            private String link;

            public String getGoodsName() { return goodsName; }
            public void setGoodsName(String goodsName) { this.goodsName = goodsName; }
            public String getCoverUrl() { return coverUrl; }
            public void setCoverUrl(String coverUrl) { this.coverUrl = coverUrl; }
            public double getCurrentPrice() { return currentPrice; }
            public void setCurrentPrice(double currentPrice) { this.currentPrice = currentPrice; }
            public double getCostPrice() { return costPrice; }
            public void setCostPrice(double costPrice) { this.costPrice = costPrice; }
            public String getGoodsAttr() { return goodsAttr; }
            public void setGoodsAttr(String goodsAttr) { this.goodsAttr = goodsAttr; }
            public String getLink() { return link; }
            public void setLink(String link) { this.link = link; }
        }

        /**
         * One channel of a module: its name and the address it points to.
         */
        public static class LabelItemBean implements Serializable {
            private String channelName;
            private String channelUrl;

            public String getChannelName() { return channelName; }
            public void setChannelName(String channelName) { this.channelName = channelName; }
            public String getChannelUrl() { return channelUrl; }
            public void setChannelUrl(String channelUrl) { this.channelUrl = channelUrl; }
        }
    }

    /**
     * One introduction entry: the introctName, imgUrl and context strings, taken as they stand.
     */
    public static class IntroductionItemBean implements Serializable {
        private String introctName;
        private String imgUrl;
        private String context;

        public String getIntroctName() { return introctName; }
        public void setIntroctName(String introctName) { this.introctName = introctName; }
        public String getImgUrl() { return imgUrl; }
        public void setImgUrl(String imgUrl) { this.imgUrl = imgUrl; }
        public String getContext() { return context; }
        public void setContext(String context) { this.context = context; }
    }

    /**
     * One teacher: a long id, name, avatar address, and two free texts (worksIntroduction and
     * description).
     */
    public static class TeacherItemBean implements Serializable {
        /**
         * A long, so it reads 0 when it was never set.
         */
        private long teacherId;
        private String teacherName;
        private String teacherAvatar;
        private String worksIntroduction;
        private String description;

        public long getTeacherId() { return teacherId; }
        public void setTeacherId(long teacherId) { this.teacherId = teacherId; }
        public String getTeacherName() { return teacherName; }
        public void setTeacherName(String teacherName) { this.teacherName = teacherName; }
        public String getTeacherAvatar() { return teacherAvatar; }
        public void setTeacherAvatar(String teacherAvatar) { this.teacherAvatar = teacherAvatar; }
        public String getWorksIntroduction() { return worksIntroduction; }
        public void setWorksIntroduction(String worksIntroduction) { this.worksIntroduction = worksIntroduction; }
        public String getDescription() { return description; }
        public void setDescription(String description) { this.description = description; }
    }
}
