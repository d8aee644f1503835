/*
 * Holds a shopping cart as a list of VenderBean entries, which is read and replaced whole through
 * one getter and setter pair.
 */
package com.allenex.data.model.mall;

import java.io.Serializable;
import java.util.List;

public class ShopCartBean implements Serializable {
    private List<VenderBean> venders;

    public List<VenderBean> getVenders() { return venders; }
    public void setVenders(List<VenderBean> venders) { this.venders = venders; }
}
