/*
 * Data for home page modules: a list of ModuleBean entries, each with button text, a jump link, an
 * int moduleType and a list field held as a String. Int constants from 24 to 32, named for module
 * kinds, sit on the outer class, next to nested item classes for image links, tools and banners.
 */
package com.allenex.kaoqian.module.home.bean;

import java.util.List;

public class HomeModuleListBean {

    private List<ModuleBean> moduleList;

    public List<ModuleBean> getModuleList() {
        return moduleList;
    }

    public void setModuleList(List<ModuleBean> moduleList) {
        this.moduleList = moduleList;
    }

    public static class ModuleBean {
        private String buttonText;
        private String jumpLink;
        /**
         * A plain int; the TYPE_ constants are plain ints too, so no enum limits which value it
         * holds.
         */
        private int moduleType;
        /**
         * A raw String, not a typed list; none of the item classes below is referenced from
         * ModuleBean.
         */
        private String list;
        private String subgroupName;

        public String getSubgroupName() {
            return subgroupName;
        }

        public void setSubgroupName(String subgroupName) {
            this.subgroupName = subgroupName;
        }

        public String getButtonText() {
            return buttonText;
        }

        public void setButtonText(String buttonText) {
            this.buttonText = buttonText;
        }

        public String getJumpLink() {
            return jumpLink;
        }

        public void setJumpLink(String jumpLink) {
            this.jumpLink = jumpLink;
        }

        public int getModuleType() {
            return moduleType;
        }

        public void setModuleType(int moduleType) {
            this.moduleType = moduleType;
        }

        public String getList() {
            return list;
        }

        public void setList(String list) {
            this.list = list;
        }
    }

    /**
     * Lets code read a jump link without knowing the concrete item class.
     */
    public interface IJumpLink {
        String getJumpLink();
    }

    public static final int TYPE_CAPSULE = 24;
    public static final int TYPE_FREE = 25;
    public static final int TYPE_LOOP_BANNER = 26;
    public static final int TYPE_FORCE_BANNER = 27;
    public static final int TYPE_LIVE = 28;
    public static final int TYPE_TOOLS = 29;
    public static final int TYPE_CAPSULE_2_8_6 = 30; //8:6 2 排
    public static final int TYPE_PUBLIC_COURSE = 31; //免费课
    public static final int TYPE_FREE_EXAM = 32; //免费考试


    /**
     * Implements IJumpLink, so it and its subclass ToolItem can both be handled as IJumpLink.
     */
    public static class ImgJumpLink implements IJumpLink {
        private String imgUrl;
        private String jumpLink;

        @Override
        public String getJumpLink() {
            return jumpLink;
        }

        public void setJumpLink(String jumpLink) {
            this.jumpLink = jumpLink;
        }

        public String getImgUrl() {
            return imgUrl;
        }

        public void setImgUrl(String imgUrl) {
            this.imgUrl = imgUrl;
        }
    }

    /**
     * Inherits imgUrl, jumpLink and the IJumpLink contract, and adds a name and a second image
     * string.
     */
    public static class ToolItem extends ImgJumpLink {
        private String toolName;
        private String cornImg;

        public String getToolName() {
            return toolName;
        }

        public void setToolName(String toolName) {
            this.toolName = toolName;
        }

        public String getCornImg() {
            return cornImg;
        }

        public void setCornImg(String cornImg) {
            this.cornImg = cornImg;
        }
    }


    /**
     * Has its own getJumpLink but does not implement IJumpLink, so it cannot be passed where an
     * IJumpLink is expected.
     */
    public static class BannerBean {
        private String backImg;
        private String imgUrl;
        private String jumpLink;

        public String getImgUrl() {
            return imgUrl;
        }

        public void setImgUrl(String imgUrl) {
            this.imgUrl = imgUrl;
        }

        public String getBackImg() {
            return backImg;
        }

        public void setBackImg(String backImg) {
            this.backImg = backImg;
        }

        public String getJumpLink() {
            return jumpLink;
        }

        public void setJumpLink(String jumpLink) {
            this.jumpLink = jumpLink;
        }
    }
}
