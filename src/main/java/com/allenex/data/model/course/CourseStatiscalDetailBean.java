package com.allenex.data.model.course;

import java.io.Serializable;

import java.util.List;

public class CourseStatiscalDetailBean implements Serializable {
    private String month;
    private String week;

    public String getMonth() { return month; }
    public void setMonth(String month) { this.month = month; }

    public String getWeek() { return week; }
    public void setWeek(String week) { this.week = week; }

    public static class DateBean implements Serializable {
        private List<ItemDataBean> itemData;
        private int total;
        private List<XDatasBean> XDatas;
        private String YDatas;

        public List<ItemDataBean> getItemData() { return itemData; }
        public void setItemData(List<ItemDataBean> itemData) { this.itemData = itemData; }

        public int getTotal() { return total; }
        public void setTotal(int total) { this.total = total; }

        public List<XDatasBean> getXDatas() { return XDatas; }
        public void setXDatas(List<XDatasBean> XDatas) { this.XDatas = XDatas; }

        public String getYDatas() { return YDatas; }
        public void setYDatas(String YDatas) { this.YDatas = YDatas; }

        public static class ItemDataBean implements Serializable {
            private String studyLength;

            public String getStudyLength() { return studyLength; }
            public void setStudyLength(String studyLength) { this.studyLength = studyLength; }
        }

        public static class XDatasBean implements Serializable {
            private String XData;
            private boolean isToday;

            public String getXData() { return XData; }
            public void setXData(String XData) { this.XData = XData; }

            public boolean isIsToday() { return isToday; }
            public void setIsToday(boolean isToday) { this.isToday = isToday; }
        }
    }
}
