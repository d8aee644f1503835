/*
 * View-type bean pairing an image URL with a jump link string, exposed through IJumpLink; both
 * strings stay null until set.
 */
package com.allenex.kaoqian.module.shop.bean;

import java.io.Serializable;

public class ImageJumpLinkBean extends ShoppingHomeViewTypeBean implements IJumpLink, Serializable {
    private String imgUrl;
    private String jumpLink;

    public String getImgUrl() { return imgUrl; }
    public void setImgUrl(String imgUrl) { this.imgUrl = imgUrl; }
    public String getJumpLink() { return jumpLink; }
    public void setJumpLink(String jumpLink) { this.jumpLink = jumpLink; }
}
