/*
 * One attribute value of a goods item, all as Strings: its own id, the goodsId it belongs to, the
 * attribute's id, code and name, and attrValue. GoodsInfoBean.GoodsDetail holds a list of these.
 */
package com.allenex.data.model.mall;

import java.io.Serializable;

public class PropertyBean implements Serializable {
    private String attrCode;
    private String attrId;
    private String attrName;
    private String goodsId;
    private String id;

    public String getAttrCode() { return attrCode; }
    public void setAttrCode(String attrCode) { this.attrCode = attrCode; }

    public String getAttrId() { return attrId; }
    public void setAttrId(String attrId) { this.attrId = attrId; }

    public String getAttrName() { return attrName; }
    public void setAttrName(String attrName) { this.attrName = attrName; }

    public String getGoodsId() { return goodsId; }
    public void setGoodsId(String goodsId) { this.goodsId = goodsId; }

    public String getId() { return id; }
    public void setId(String id) { this.id = id; }

    /**
     * Stored apart from attrName, so a name and value pair is complete only once both setters have
     * run.
     */
    private String attrValue;

    public String getAttrValue() { return attrValue; }
    public void setAttrValue(String attrValue) { this.attrValue = attrValue; }
}
