/*
 * Item data for one product row, built on BaseItemData. It holds ids, a name, an image URL, danJia
 * as a double, an int count, int classific and hg codes, and gift, checked and editChecked flags.
 * It also holds a list of Cxyh entries with a hasCxyh flag. checked and editChecked are stored
 * independently, so setting one never changes the other. hasCxyh is stored on its own and is not
 * derived from the cxyhs list, so the two can disagree.
 */
package com.allenex.kaoqian.module.shop.bean;

import com.allenex.kaoqian.module.shop.widget.cartview.base.BaseItemData;
import java.io.Serializable;
import java.util.List;

public class ProductBean extends BaseItemData {
    private long id;
    private long venderId;
    private String name;
    private String imgUrl;
    private double danJia;
    private int count;
    private int classific;
    private int hg;
    private boolean gift;
    private boolean checked;
    private boolean editChecked;
    private boolean hasCxyh;
    /**
     * Null until set; a product with hasCxyh true may still return null here.
     */
    private List<Cxyh> cxyhs;

    public long getId() { return id; }
    public void setId(long id) { this.id = id; }
    public long getVenderId() { return venderId; }
    public void setVenderId(long venderId) { this.venderId = venderId; }
    public String getName() { return name; }
    public void setName(String name) { this.name = name; }
    public String getImgUrl() { return imgUrl; }
    public void setImgUrl(String imgUrl) { this.imgUrl = imgUrl; }
    public double getDanJia() { return danJia; }
    public void setDanJia(double danJia) { this.danJia = danJia; }
    public int getCount() { return count; }
    public void setCount(int count) { this.count = count; }
    public int getClassific() { return classific; }
    public void setClassific(int classific) { this.classific = classific; }
    public int getHg() { return hg; }
    public void setHg(int hg) { this.hg = hg; }
    public boolean isGift() { return gift; }
    public void setGift(boolean gift) { this.gift = gift; }
    public boolean isChecked() { return checked; }
    public void setChecked(boolean checked) { this.checked = checked; }
    public boolean isEditChecked() { return editChecked; }
    public void setEditChecked(boolean editChecked) { this.editChecked = editChecked; }
    public boolean isHasCxyh() { return hasCxyh; }
    public void setHasCxyh(boolean hasCxyh) { this.hasCxyh = hasCxyh; }
    public List<Cxyh> getCxyhs() { return cxyhs; }
    public void setCxyhs(List<Cxyh> cxyhs) { this.cxyhs = cxyhs; }

    /**
     * Serializable entry with an id, a name and its own checked flag; each entry's flag is
     * separate from the product's checked flag.
     */
    public static class Cxyh implements Serializable {
        private long id;
        private String name;
        private boolean checked;

        public long getId() { return id; }
        public void setId(long id) { this.id = id; }
        public String getName() { return name; }
        public void setName(String name) { this.name = name; }
        public boolean isChecked() { return checked; }
        public void setChecked(boolean checked) { this.checked = checked; }
    }
}
