package com.allenex.lib.view.click.dowm.popup.menu;

/**
 * One entry of a click-down menu: a name to show and whether it is the selected entry.
 */
public abstract class AbstractMenu {

    private boolean selected;

    public boolean isSelected() {
        return selected;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }

    public abstract String getName();
}
