/*
 * Serializable holder of two periods, month and week. Each period has a list of name and
 * studyLength items, a total, a list of XDatas entries carrying an isToday flag, and a list of
 * YDatas strings. Apart from isToday every value is text, so any arithmetic needs parsing first.
 */
package com.allenex.data.model.course;

import java.io.Serializable;

import java.util.List;

public class CourseStatiscalDetailBean implements Serializable {
    private DateBean month;
    private DateBean week;

    public DateBean getMonth() { return month; }
    public void setMonth(DateBean month) { this.month = month; }

    public DateBean getWeek() { return week; }
    public void setWeek(DateBean week) { this.week = week; }

    public static class DateBean implements Serializable {
        private List<ItemDataBean> itemData;
        private String total;
        /**
         * XDatas and YDatas start with a capital letter, unlike the other fields, and their
         * accessors are getXDatas and getYDatas.
         */
        private List<XDatasBean> XDatas;
        private List<String> YDatas;

        public List<ItemDataBean> getItemData() { return itemData; }
        public void setItemData(List<ItemDataBean> itemData) { this.itemData = itemData; }

        public String getTotal() { return total; }
        public void setTotal(String total) { this.total = total; }

        public List<XDatasBean> getXDatas() { return XDatas; }
        public void setXDatas(List<XDatasBean> XDatas) { this.XDatas = XDatas; }

        public List<String> getYDatas() { return YDatas; }
        public void setYDatas(List<String> YDatas) { this.YDatas = YDatas; }

        public static class ItemDataBean implements Serializable {
            private String name;
            /**
             * studyLength is text, with no unit given here.
             */
            private String studyLength;

            public String getName() { return name; }
            public void setName(String name) { this.name = name; }

            public String getStudyLength() { return studyLength; }
            public void setStudyLength(String studyLength) { this.studyLength = studyLength; }
        }

        public static class XDatasBean implements Serializable {
            private String XData;
            private boolean isToday;

            public String getXData() { return XData; }
            public void setXData(String XData) { this.XData = XData; }

            /**
             * The boolean getter is named isIsToday, keeping the full field name after the is
             * prefix.
             */
            public boolean isIsToday() { return isToday; }
            public void setIsToday(boolean isToday) { this.isToday = isToday; }
        }
    }
}
