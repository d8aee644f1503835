/*
 * Holds a date string, a second date-format string, an int play duration and two android.graphics
 * rectangles behind plain getters and setters, with no computation linking them.
 */
package com.allenex.kaoqian.module.live.bean;

import android.graphics.Rect;
import android.graphics.RectF;

public class StatisticalBean {

    private String Date;
    private int PlayDuration;
    private String DateFormat;
    /**
     * RectF uses float coordinates and Rect uses int coordinates; each setter stores the caller's
     * object itself, so later edits to that rectangle through any reference are seen here too.
     */
    private RectF rectF;
    private Rect dateRect;

    public String getDate() {
        return Date;
    }

    public void setDate(String date) {
        this.Date = date;
    }

    public int getPlayDuration() {
        return PlayDuration;
    }

    public void setPlayDuration(int playDuration) {
        this.PlayDuration = playDuration;
    }

    public String getDateFormat() {
        return DateFormat;
    }

    public void setDateFormat(String dateFormat) {
        this.DateFormat = dateFormat;
    }
    public RectF getRectF() {
        return rectF;
    }

    public void setRectF(RectF rectF) {
        this.rectF = rectF;
    }

    public Rect getDateRect() {
        return dateRect;
    }

    public void setDateRect(Rect dateRect) {
        this.dateRect = dateRect;
    }
}
