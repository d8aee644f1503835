/*
 * Order number with an int status and a description string.
 */
package com.allenex.kaoqian.module.easylearn.bean;

public class ShopOrderStateBean {
    public String orderNo;
    public int status;
    public String desc;
}
