/*
 * Describes one gift: id, name, image URL, price, a classific code and a checked flag, as plain
 * fields with getters and setters.
 */
package com.allenex.kaoqian.module.shop.bean;

import java.io.Serializable;

public class GiftBean implements Serializable {
    private long id;
    private String name;
    private String imgUrl;
    private double price;
    private int classific;
    /**
     * ischecked is false until set; its getter is named ischecked() rather than isIschecked(), so
     * callers use that exact name.
     */
    private boolean ischecked;

    public long getId() { return id; }
    public void setId(long id) { this.id = id; }
    public String getName() { return name; }
    public void setName(String name) { this.name = name; }
    public String getImgUrl() { return imgUrl; }
    public void setImgUrl(String imgUrl) { this.imgUrl = imgUrl; }
    public double getPrice() { return price; }
    public void setPrice(double price) { this.price = price; }
    public int getClassific() { return classific; }
    public void setClassific(int classific) { this.classific = classific; }
    public boolean ischecked() { return ischecked; }
    public void setIschecked(boolean ischecked) { this.ischecked = ischecked; }
}
