/*
 * Holds one paged response: an int count, an int totalPage, a list of ListBean entries and a
 * separate list of plain strings in tmallList. count, totalPage and list are set independently, so
 * nothing ties count or totalPage to list.size(). For example, setCount(5) with a two-entry list
 * keeps both as given.
 */
package com.allenex.data.model.mine;

import java.io.Serializable;

import java.util.List;

public class BookCardActivateListBean implements Serializable {
    private int count;
    private List<ListBean> list;
    /**
     * tmallList holds only strings and is unrelated in type to list; either may be null when never
     * set.
     */
    private List<String> tmallList;
    private int totalPage;

    public int getCount() { return count; }
    public void setCount(int count) { this.count = count; }

    public List<ListBean> getList() { return list; }
    public void setList(List<ListBean> list) { this.list = list; }

    public List<String> getTmallList() { return tmallList; }
    public void setTmallList(List<String> tmallList) { this.tmallList = tmallList; }

    public int getTotalPage() { return totalPage; }
    public void setTotalPage(int totalPage) { this.totalPage = totalPage; }

    /**
     * Each entry has the same fields as the detail entries in ActivateServicesListBean, with
     * showSerrviceInfo starting false.
     */
    public static class ListBean implements Serializable {
        private String categoryName;
        private String couponNo;
        private String endDate;
        private String explainDes;
        private String goodsName;
        private String ruleId;
        private boolean showSerrviceInfo;

        public String getCategoryName() { return categoryName; }
        public void setCategoryName(String categoryName) { this.categoryName = categoryName; }

        public String getCouponNo() { return couponNo; }
        public void setCouponNo(String couponNo) { this.couponNo = couponNo; }

        public String getEndDate() { return endDate; }
        public void setEndDate(String endDate) { this.endDate = endDate; }

        public String getExplainDes() { return explainDes; }
        public void setExplainDes(String explainDes) { this.explainDes = explainDes; }

        public String getGoodsName() { return goodsName; }
        public void setGoodsName(String goodsName) { this.goodsName = goodsName; }

        public String getRuleId() { return ruleId; }
        public void setRuleId(String ruleId) { this.ruleId = ruleId; }

        public boolean isShowSerrviceInfo() { return showSerrviceInfo; }
        public void setShowSerrviceInfo(boolean showSerrviceInfo) { this.showSerrviceInfo = showSerrviceInfo; }
    }
}
