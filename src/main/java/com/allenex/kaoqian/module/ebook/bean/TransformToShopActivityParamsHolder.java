/*
 * Collects the string parameters for opening a shop purchase. Only pid has no default and stays
 * null until set, while product class, count, promotion id and vendor id start with preset values
 * that the setters can replace.
 */
package com.allenex.kaoqian.module.ebook.bean;

public class TransformToShopActivityParamsHolder {

    /** 书籍产品ID **/
    private String pid;
    /** 产品类别 **/
    private String pclassific = "2";
    /** 产品数量  **/
    private String pcount = "1";
    /** 促销活动编号，默认为-1 **/
    private String promoId = "-1";
    /** 所属商家，默认为1 **/
    private String venderId = "1";

    public String getPid() {
        return pid;
    }

    public void setPid(String pid) {
        this.pid = pid;
    }


    public String getPclassific() {
        return pclassific;
    }

    public void setPclassific(String pclassific) {
        this.pclassific = pclassific;
    }

    public String getPcount() {
        return pcount;
    }

    /**
     * The count is kept as a string, so no numeric check is made on what a caller sets.
     */
    public void setPcount(String pcount) {
        this.pcount = pcount;
    }

    public String getPromoId() {
        return promoId;
    }

    public void setPromoId(String promoId) {
        this.promoId = promoId;
    }

    public String getVenderId() {
        return venderId;
    }

    public void setVenderId(String venderId) {
        this.venderId = venderId;
    }
}
