/*
 * Holds one gift's id, name, title, image URL, price, classific and a checked flag, each set and
 * read through plain accessors with no checks. It is the element type of both gift lists in
 * PromoBean.
 */
package com.allenex.data.model.mall;

import java.io.Serializable;

public class GiftBean implements Serializable {
    /**
     * Held as an int here, while GoodsBaseBean and GoodsListBean keep classific as a String.
     */
    private int classific;
    private String id;
    private String imgUrl;
    private String name;
    private String price;
    private String title;
    /**
     * Defaults to false. It is read through ischecked() rather than an isX-style getter, so
     * callers must use that exact name.
     */
    private boolean ischecked;

    public int getClassific() { return classific; }
    public void setClassific(int classific) { this.classific = classific; }

    public String getId() { return id; }
    public void setId(String id) { this.id = id; }

    public String getImgUrl() { return imgUrl; }
    public void setImgUrl(String imgUrl) { this.imgUrl = imgUrl; }

    public String getName() { return name; }
    public void setName(String name) { this.name = name; }

    public String getPrice() { return price; }
    public void setPrice(String price) { this.price = price; }

    public String getTitle() { return title; }
    public void setTitle(String title) { this.title = title; }

    public boolean ischecked() { return ischecked; }
    public void setIschecked(boolean ischecked) { this.ischecked = ischecked; }
}
