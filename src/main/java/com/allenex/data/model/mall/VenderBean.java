/*
 * Holds one vendor entry of a cart: its id, its list of PromoBean entries and two selection flags
 * that both start false.
 */
package com.allenex.data.model.mall;

import java.io.Serializable;
import java.util.List;

public class VenderBean implements Serializable {
    private String id;
    private List<PromoBean> promos;
    /**
     * checked and editChecked are separate fields, so setting one never changes the other; callers
     * must keep any link between them.
     */
    private boolean checked;
    private boolean editChecked;

    public String getId() { return id; }
    public void setId(String id) { this.id = id; }

    public List<PromoBean> getPromos() { return promos; }
    public void setPromos(List<PromoBean> promos) { this.promos = promos; }

    public boolean isChecked() { return checked; }
    public void setChecked(boolean checked) { this.checked = checked; }

    public boolean isEditChecked() { return editChecked; }
    public void setEditChecked(boolean editChecked) { this.editChecked = editChecked; }
}
