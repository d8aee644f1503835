/*
 * Serializable holder of one attribute of a goods entry: the ids that tie it to its goods and
 * attribute, and the attribute's code, name and value, all kept as strings.
 */
package com.allenex.kaoqian.module.shop.bean;

import java.io.Serializable;

public class PropertyBean implements Serializable {
    /**
     * Every id here is a String, unlike the long ids of PromoBean and VenderBean.
     */
    private String id;
    private String goodsId;
    private String attrId;
    private String attrCode;
    private String attrName;
    private String attrValue;

    public String getId() { return id; }
    public void setId(String id) { this.id = id; }
    public String getGoodsId() { return goodsId; }
    public void setGoodsId(String goodsId) { this.goodsId = goodsId; }
    public String getAttrId() { return attrId; }
    public void setAttrId(String attrId) { this.attrId = attrId; }
    public String getAttrCode() { return attrCode; }
    public void setAttrCode(String attrCode) { this.attrCode = attrCode; }
    public String getAttrName() { return attrName; }
    public void setAttrName(String attrName) { this.attrName = attrName; }
    public String getAttrValue() { return attrValue; }
    public void setAttrValue(String attrValue) { this.attrValue = attrValue; }
}
