/*
 * Wraps a list of seasons, each with an id, a display name and a numeric year; both types are
 * Serializable.
 */
package com.allenex.kaoqian.module.mine.bean;

import java.io.Serializable;
import java.util.List;

public class SeasonBean implements Serializable {
    /**
     * Null until set, so check it before iterating.
     */
    private List<SeasonItemBean> seasonList;

    public List<SeasonItemBean> getSeasonList() { return seasonList; }
    public void setSeasonList(List<SeasonItemBean> seasonList) { this.seasonList = seasonList; }

    public static class SeasonItemBean implements Serializable {
        private String id;
        private String name;
        /**
         * Stored as an int, so a missing value reads as 0 rather than null.
         */
        private int year;

        public String getId() { return id; }
        public void setId(String id) { this.id = id; }
        public String getName() { return name; }
        public void setName(String name) { this.name = name; }
        public int getYear() { return year; }
        public void setYear(int year) { this.year = year; }
    }
}
