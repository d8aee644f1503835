/*
 * Same image URL and jump link pair as ImageJumpLinkBean, extended with an int index that defaults
 * to 0, so an unset index cannot be told apart from position 0.
 */
package com.allenex.kaoqian.module.shop.bean;

import java.io.Serializable;

public class ImageJumpLinkIndexBean extends ShoppingHomeViewTypeBean implements IJumpLink, Serializable {
    private String imgUrl;
    private String jumpLink;
    private int index;

    public String getImgUrl() { return imgUrl; }
    public void setImgUrl(String imgUrl) { this.imgUrl = imgUrl; }
    public String getJumpLink() { return jumpLink; }
    public void setJumpLink(String jumpLink) { this.jumpLink = jumpLink; }
    public int getIndex() { return index; }
    public void setIndex(int index) { this.index = index; }
}
