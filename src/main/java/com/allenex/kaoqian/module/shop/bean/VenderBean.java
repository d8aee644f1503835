/*
 * Carries one vender group of the cart tree: id, name, two check flags and the promotions under
 * it. As a BaseItemData, it can serve as a row's data.
 */
package com.allenex.kaoqian.module.shop.bean;

import com.allenex.kaoqian.module.shop.widget.cartview.base.BaseItemData;
import java.util.List;

public class VenderBean extends BaseItemData {
    private long id;
    private String name;
    /**
     * checked and editChecked are independent, so setting one leaves the other as it was.
     */
    private boolean checked;
    private boolean editChecked;
    /**
     * Null until set. Each PromoBean in it holds that promotion's products in turn.
     */
    private List<PromoBean> promos;

    public long getId() { return id; }
    public void setId(long id) { this.id = id; }
    public String getName() { return name; }
    public void setName(String name) { this.name = name; }
    public boolean isChecked() { return checked; }
    public void setChecked(boolean checked) { this.checked = checked; }
    public boolean isEditChecked() { return editChecked; }
    public void setEditChecked(boolean editChecked) { this.editChecked = editChecked; }
    public List<PromoBean> getPromos() { return promos; }
    public void setPromos(List<PromoBean> promos) { this.promos = promos; }
}
