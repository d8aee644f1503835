package com.allenex.kaoqian.module.download.bean;

/**
 * One video quality offered for download: its key (cif, sd, hd), its label, and whether it is the
 * stored choice.
 */
public class VideoClarity {

    private String value;
    private String name;
    private boolean selected;

    public VideoClarity(String value, String name) {
        this.value = value;
        this.name = name;
    }

    public String getValue() {
        return value;
    }

    public String getName() {
        return name;
    }

    public boolean isSelected() {
        return selected;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }
}
