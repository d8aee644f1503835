/*
 * Carries one day's date text and weekday text with two flags, whether that day has content and
 * whether it is selected; all four fields are only set and read.
 */
package com.allenex.kaoqian.module.live.bean;

import java.io.Serializable;
import java.util.List;

/**
 * One day of the week strip.
 */
public class WeekDateBean implements Serializable {
    private String date;
    private String week;
    private boolean hasContent;
    /**
     * Nothing here keeps a single selected day across a list, so a caller that marks one day must
     * clear the others itself.
     */
    private boolean selected;

    public String getDate() {
        return date;
    }

    public void setDate(String date) {
        this.date = date;
    }

    public String getWeek() {
        return week;
    }

    public void setWeek(String week) {
        this.week = week;
    }

    public boolean isHasContent() {
        return hasContent;
    }

    public void setHasContent(boolean hasContent) {
        this.hasContent = hasContent;
    }

    public boolean isSelected() {
        return selected;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }
}
