/*
 * One page of account records from ApiService.requestAccountDetail: pageNo and totalPage describe
 * the paging, and list holds entries with an amount, a date, an optChar and a remark, all as
 * Strings.
 */
package com.allenex.data.model.user;

import java.io.Serializable;

import java.util.List;

public class MyAccountDetailBean implements Serializable {
    private List<ListBean> list;
    /**
     * Both page numbers are ints that read as 0 when the answer omits them, so a missing totalPage
     * looks like zero pages.
     */
    private int pageNo;
    private int totalPage;

    public List<ListBean> getList() { return list; }
    public void setList(List<ListBean> list) { this.list = list; }

    public int getPageNo() { return pageNo; }
    public void setPageNo(int pageNo) { this.pageNo = pageNo; }

    public int getTotalPage() { return totalPage; }
    public void setTotalPage(int totalPage) { this.totalPage = totalPage; }

    public static class ListBean implements Serializable {
        /**
         * The amount is text, so sums or signs need parsing; no numeric form is kept.
         */
        private String amount;
        private String createdate;
        private String optChar;
        private String remark;

        public String getAmount() { return amount; }
        public void setAmount(String amount) { this.amount = amount; }

        public String getCreatedate() { return createdate; }
        public void setCreatedate(String createdate) { this.createdate = createdate; }

        public String getOptChar() { return optChar; }
        public void setOptChar(String optChar) { this.optChar = optChar; }

        public String getRemark() { return remark; }
        public void setRemark(String remark) { this.remark = remark; }
    }
}
