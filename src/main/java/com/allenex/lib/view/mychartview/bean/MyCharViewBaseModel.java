package com.allenex.lib.view.mychartview.bean;

/**
 * One column of MyCharView: a total value, the part of it reached, a label and whether the
 * column is selected.
 */
public abstract class MyCharViewBaseModel {

    private boolean selected;

    public boolean isSelected() {
        return selected;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }

    /**
     * Full height of the column.
     */
    public abstract float getMyTotalValue();

    /**
     * Reached part of the column, drawn over the total.
     */
    public abstract float getMyCurrentValue();

    /**
     * Label under the column.
     */
    public abstract String getLebal();
}
