/*
 * Navigation item holding a title, an asset name and an image assets folder, created through the
 * nested Builder because the constructor is private.
 */
package com.allenex.kaoqian.module.home.bean;

public class HomeNavItemBean {
    private String Title;
    private String assetName;
    private String imageAssetsFolder;

    /**
     * Copies the three builder values through the setters; any value not set on the builder stays
     * null.
     */
    private HomeNavItemBean(Builder builder) {
        setTitle(builder.Title);
        setAssetName(builder.assetName);
        setImageAssetsFolder(builder.imageAssetsFolder);
    }

    public String getTitle() {
        return Title;
    }

    public void setTitle(String Title) {
        this.Title = Title;
    }

    public String getAssetName() {
        return assetName;
    }

    public void setAssetName(String assetName) {
        this.assetName = assetName;
    }

    public String getImageAssetsFolder() {
        return imageAssetsFolder;
    }

    public void setImageAssetsFolder(String imageAssetsFolder) {
        this.imageAssetsFolder = imageAssetsFolder;
    }


    /**
     * Each setter returns the same Builder for chaining, and build makes a new item from the
     * current values, so one Builder can produce several items.
     */
    public static final class Builder {
        private String Title;
        private String assetName;
        private String imageAssetsFolder;

        public Builder() {
        }

        public Builder Title(String val) {
            Title = val;
            return this;
        }

        public Builder assetName(String val) {
            assetName = val;
            return this;
        }

        public Builder imageAssetsFolder(String val) {
            imageAssetsFolder = val;
            return this;
        }

        public HomeNavItemBean build() {
            return new HomeNavItemBean(this);
        }
    }
}
