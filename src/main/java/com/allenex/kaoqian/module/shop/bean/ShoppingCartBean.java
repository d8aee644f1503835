/*
 * Serializable holder of a whole cart: the vender groups, each holding promotions and their
 * products, plus the cart-wide count, two price totals as doubles, and a checked flag.
 */
package com.allenex.kaoqian.module.shop.bean;

import java.io.Serializable;
import java.util.List;

public class ShoppingCartBean implements Serializable {
    /**
     * Null until set. Each VenderBean holds its promos, and each PromoBean holds its products.
     */
    private List<VenderBean> venders;
    private int checkedNum;
    /**
     * Both totals are plain fields. Nothing here recomputes them from the venders, so the setter
     * must be called whenever the cart changes.
     */
    private double zongPrice;
    private double jieShengPrice;
    private boolean checked;

    public List<VenderBean> getVenders() { return venders; }
    public void setVenders(List<VenderBean> venders) { this.venders = venders; }
    public int getCheckedNum() { return checkedNum; }
    public void setCheckedNum(int checkedNum) { this.checkedNum = checkedNum; }
    public double getZongPrice() { return zongPrice; }
    public void setZongPrice(double zongPrice) { this.zongPrice = zongPrice; }
    public double getJieShengPrice() { return jieShengPrice; }
    public void setJieShengPrice(double jieShengPrice) { this.jieShengPrice = jieShengPrice; }
    public boolean isChecked() { return checked; }
    public void setChecked(boolean checked) { this.checked = checked; }
}
