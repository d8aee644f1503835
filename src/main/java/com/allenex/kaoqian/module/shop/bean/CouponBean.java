/*
 * Holds a coupon's name and title as two plain Strings with getters and setters.
 */
package com.allenex.kaoqian.module.shop.bean;

import java.io.Serializable;

public class CouponBean implements Serializable {
    private String name;
    private String title;

    public String getName() { return name; }
    public void setName(String name) { this.name = name; }
    public String getTitle() { return title; }
    public void setTitle(String title) { this.title = title; }
}
