package com.allenex.data.model.mall;

import java.io.Serializable;

public class VenderBean implements Serializable {
    private String id;
    private String promos;
    private boolean checked;
    private boolean editChecked;

    public String getId() { return id; }
    public void setId(String id) { this.id = id; }

    public String getPromos() { return promos; }
    public void setPromos(String promos) { this.promos = promos; }

    public boolean isChecked() { return checked; }
    public void setChecked(boolean checked) { this.checked = checked; }

    public boolean isEditChecked() { return editChecked; }
    public void setEditChecked(boolean editChecked) { this.editChecked = editChecked; }
}
