/*
 * Holds one goods name line for the logistics status view, with flags marking whether the name
 * gets a tag style and whether the line is a title. The only constructor sets all three values, so
 * the false field defaults matter only if it changes.
 */
package com.allenex.kaoqian.module.shop.bean;

/**
 * 物流中心-物流状态-添加tag样式后的商品名称
 */
public class ShopLogisticsGoodsStateBean {

    private String name;
    private boolean hasTag=false;
    private boolean isTitle=false;

    public ShopLogisticsGoodsStateBean(String name, boolean hasTag, boolean isTitle) {
        this.name = name;
        this.hasTag = hasTag;
        this.isTitle = isTitle;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public boolean isHasTag() {
        return hasTag;
    }

    public void setHasTag(boolean hasTag) {
        this.hasTag = hasTag;
    }

    public boolean isTitle() {
        return isTitle;
    }

    /**
     * The setter is named setTitle but it writes the isTitle flag; it does not change the name.
     */
    public void setTitle(boolean title) {
        isTitle = title;
    }
}
