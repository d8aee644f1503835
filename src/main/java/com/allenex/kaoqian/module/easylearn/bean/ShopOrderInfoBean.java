/*
 * Prize name, cover, credit count, entity count and prize type.
 */
package com.allenex.kaoqian.module.easylearn.bean;

public class ShopOrderInfoBean {
    public String prizeName;
    public String prizeCover;
    public int creditNum;
    public int entityNum;
    public int prizeType;
}
