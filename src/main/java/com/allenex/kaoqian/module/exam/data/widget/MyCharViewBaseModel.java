/*
 * Abstract data for one chart bar: subclasses supply its values and label, while the base class
 * holds only a selection flag that is false by default.
 */
package com.allenex.kaoqian.module.exam.data.widget;


public abstract class MyCharViewBaseModel {
    private boolean selected;

    /**
     * 柱子总高度
     */
    public abstract float getMyTotalValue();
    
    /**
     * 柱子已达部分
     */
    public abstract float getMyCurrentValue();
    
    /**
     * 柱子下的标签
     */
    public abstract String getLebal();

    public boolean isSelected() {
        return selected;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }
}
