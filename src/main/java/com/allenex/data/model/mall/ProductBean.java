/*
 * One product line: id, name, image, vendor id, classific, count, two price strings danJia and
 * yuanJia, and a list of Cxyh entries that each carry their own checked flag. The three booleans
 * checked, editChecked and gift default to false and are stored separately, so any one can change
 * without the others. PromoBean holds a list of these.
 */
package com.allenex.data.model.mall;

import java.io.Serializable;
import java.util.List;

public class ProductBean implements Serializable {
    private int classific;
    /**
     * An int count that is 0 when unset. Nothing here keeps it non-negative or ties it to any
     * total.
     */
    private int count;
    private List<Cxyh> cxyhs;
    /**
     * danJia and yuanJia are Strings, so any arithmetic on them needs parsing first.
     */
    private String danJia;
    private String id;
    private String imgUrl;
    private String name;
    private String venderId;
    private String yuanJia;
    private boolean checked;
    private boolean editChecked;
    private boolean gift;

    public int getClassific() { return classific; }
    public void setClassific(int classific) { this.classific = classific; }

    public int getCount() { return count; }
    public void setCount(int count) { this.count = count; }

    public List<Cxyh> getCxyhs() { return cxyhs; }
    public void setCxyhs(List<Cxyh> cxyhs) { this.cxyhs = cxyhs; }

    public String getDanJia() { return danJia; }
    public void setDanJia(String danJia) { this.danJia = danJia; }

    public String getId() { return id; }
    public void setId(String id) { this.id = id; }

    public String getImgUrl() { return imgUrl; }
    public void setImgUrl(String imgUrl) { this.imgUrl = imgUrl; }

    public String getName() { return name; }
    public void setName(String name) { this.name = name; }

    public String getVenderId() { return venderId; }
    public void setVenderId(String venderId) { this.venderId = venderId; }

    public String getYuanJia() { return yuanJia; }
    public void setYuanJia(String yuanJia) { this.yuanJia = yuanJia; }

    public boolean isChecked() { return checked; }
    public void setChecked(boolean checked) { this.checked = checked; }

    public boolean isEditChecked() { return editChecked; }
    public void setEditChecked(boolean editChecked) { this.editChecked = editChecked; }

    public boolean isGift() { return gift; }
    public void setGift(boolean gift) { this.gift = gift; }

    /**
     * Each entry's checked flag is independent of the product's checked and editChecked. setCxyhs
     * keeps the caller's list itself rather than a copy.
     */
    public static class Cxyh implements Serializable {
        private String id;
        private String name;
        private boolean checked;

        public String getId() { return id; }
        public void setId(String id) { this.id = id; }

        public String getName() { return name; }
        public void setName(String name) { this.name = name; }

        public boolean isChecked() { return checked; }
        public void setChecked(boolean checked) { this.checked = checked; }
    }
}
