/*
 * Wraps one picture URL; it is the element type of GoodsInfoBean.GoodsDetail's picture list.
 */
package com.allenex.data.model.mall;

import java.io.Serializable;

public class GoodsPicBean implements Serializable {
    private String picUrl;

    public String getPicUrl() { return picUrl; }
    public void setPicUrl(String picUrl) { this.picUrl = picUrl; }
}
