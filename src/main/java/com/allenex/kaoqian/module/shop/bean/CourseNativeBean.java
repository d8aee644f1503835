/*
 * Models a course page built from modules. The top-level moduleList holds ModuleItemBean entries
 * whose list is kept as a String, while the other nested classes give typed shapes: containers
 * (title, image links, icons, coupons, free videos, teachers) and the items inside them. Every
 * nested class extends ShoppingHomeViewTypeBean, and the items carrying a jumpLink also implement
 * IJumpLink, so they can be handled through that shared type. All members are plain getters and
 * setters.
 */
package com.allenex.kaoqian.module.shop.bean;

import java.io.Serializable;
import java.util.List;

public class CourseNativeBean implements Serializable {
    private List<ModuleItemBean> moduleList;

    public List<ModuleItemBean> getModuleList() { return moduleList; }
    public void setModuleList(List<ModuleItemBean> moduleList) { this.moduleList = moduleList; }

    /**
     * The only type moduleList accepts; its list field is a String, so this type itself holds no
     * typed items.
     */
    public static class ModuleItemBean extends ShoppingHomeViewTypeBean implements Serializable {
        private String list;

        public String getList() { return list; }
        public void setList(String list) { this.list = list; }
    }

    /**
     * A title module with a name and an image URL and no child list.
     */
    public static class ModuleTitle extends ShoppingHomeViewTypeBean implements Serializable {
        private String titleName;
        private String imgUrl;

        public String getTitleName() { return titleName; }
        public void setTitleName(String titleName) { this.titleName = titleName; }
        public String getImgUrl() { return imgUrl; }
        public void setImgUrl(String imgUrl) { this.imgUrl = imgUrl; }
    }

    /**
     * Holds a list of ImageJumpLinkBean entries; like every container here, the list is null until
     * set.
     */
    public static class ModuleImageJumpLink extends ShoppingHomeViewTypeBean implements Serializable {
        private List<ImageJumpLinkBean> list;

        public List<ImageJumpLinkBean> getList() { return list; }
        public void setList(List<ImageJumpLinkBean> list) { this.list = list; }
    }

    /**
     * Wraps a list of ModuleIconItem; the item type extends the same ShoppingHomeViewTypeBean base
     * as this container, so items and containers share that type.
     */
    public static class ModuleIcon extends ShoppingHomeViewTypeBean implements Serializable {
        private List<ModuleIconItem> list;

        public List<ModuleIconItem> getList() { return list; }
        public void setList(List<ModuleIconItem> list) { this.list = list; }
    }

    /**
     * An icon with an image URL and a jump link; implementing IJumpLink lets it be passed wherever
     * that type is expected.
     */
    public static class ModuleIconItem extends ShoppingHomeViewTypeBean implements IJumpLink, Serializable {
        private String imgUrl;
        private String jumpLink;

        public String getImgUrl() { return imgUrl; }
        public void setImgUrl(String imgUrl) { this.imgUrl = imgUrl; }
        public String getJumpLink() { return jumpLink; }
        public void setJumpLink(String jumpLink) { this.jumpLink = jumpLink; }
    }

    public static class ModuleCoupon extends ShoppingHomeViewTypeBean implements Serializable {
        private List<ModuleCouponItem> list;

        public List<ModuleCouponItem> getList() { return list; }
        public void setList(List<ModuleCouponItem> list) { this.list = list; }
    }

    /**
     * Adds couponBatchId to the image and jump link pair, kept as a String that nothing here
     * checks.
     */
    public static class ModuleCouponItem extends ShoppingHomeViewTypeBean implements IJumpLink, Serializable {
        private String imgUrl;
        private String jumpLink;
        private String couponBatchId;

        public String getImgUrl() { return imgUrl; }
        public void setImgUrl(String imgUrl) { this.imgUrl = imgUrl; }
        public String getJumpLink() { return jumpLink; }
        public void setJumpLink(String jumpLink) { this.jumpLink = jumpLink; }
        public String getCouponBatchId() { return couponBatchId; }
        public void setCouponBatchId(String couponBatchId) { this.couponBatchId = couponBatchId; }
    }

    public static class ModuleFreeVideo extends ShoppingHomeViewTypeBean implements Serializable {
        private List<ModuleFreeVideoItem> list;

        public List<ModuleFreeVideoItem> getList() { return list; }
        public void setList(List<ModuleFreeVideoItem> list) { this.list = list; }
    }

    /**
     * Carries two separate text fields, introduce and describe, besides the image URL and jump
     * link.
     */
    public static class ModuleFreeVideoItem extends ShoppingHomeViewTypeBean implements IJumpLink, Serializable {
        private String imgUrl;
        private String introduce;
        private String describe;
        private String jumpLink;

        public String getImgUrl() { return imgUrl; }
        public void setImgUrl(String imgUrl) { this.imgUrl = imgUrl; }
        public String getIntroduce() { return introduce; }
        public void setIntroduce(String introduce) { this.introduce = introduce; }
        public String getDescribe() { return describe; }
        public void setDescribe(String describe) { this.describe = describe; }
        public String getJumpLink() { return jumpLink; }
        public void setJumpLink(String jumpLink) { this.jumpLink = jumpLink; }
    }

    public static class ModuleTeacher extends ShoppingHomeViewTypeBean implements Serializable {
        private List<ModuleTeacherItem> list;

        public List<ModuleTeacherItem> getList() { return list; }
        public void setList(List<ModuleTeacherItem> list) { this.list = list; }
    }

    /**
     * Holds two image fields, imgUrl and teacherAvatar, plus the teacher's name and a jump link;
     * each is set independently.
     */
    public static class ModuleTeacherItem extends ShoppingHomeViewTypeBean implements IJumpLink, Serializable {
        private String imgUrl;
        private String jumpLink;
        private String teacherAvatar;
        private String teacherName;

        public String getImgUrl() { return imgUrl; }
        public void setImgUrl(String imgUrl) { this.imgUrl = imgUrl; }
        public String getJumpLink() { return jumpLink; }
        public void setJumpLink(String jumpLink) { this.jumpLink = jumpLink; }
        public String getTeacherAvatar() { return teacherAvatar; }
        public void setTeacherAvatar(String teacherAvatar) { this.teacherAvatar = teacherAvatar; }
        public String getTeacherName() { return teacherName; }
        public void setTeacherName(String teacherName) { this.teacherName = teacherName; }
    }
}
