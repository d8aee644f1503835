/*
 * One page of activation records from ApiService.tmallOrderActivateList: count and totalPage
 * describe the paging, list holds the records (each an exam name, a goods name and an order
 * number), and tmallList holds plain strings.
 */
package com.allenex.data.model.mine;

import java.io.Serializable;

import java.util.List;

public class TmallOrderActivateListBean implements Serializable {
    /**
     * count is text while totalPage is an int, so comparing the two needs a parse first.
     */
    private String count;
    private List<ListBean> list;
    private List<String> tmallList;
    /**
     * An int, so it reads as 0 when the answer omits it, while the String fields stay null.
     */
    private int totalPage;

    public String getCount() { return count; }
    public void setCount(String count) { this.count = count; }

    public List<ListBean> getList() { return list; }
    public void setList(List<ListBean> list) { this.list = list; }

    public List<String> getTmallList() { return tmallList; }
    public void setTmallList(List<String> tmallList) { this.tmallList = tmallList; }

    public int getTotalPage() { return totalPage; }
    public void setTotalPage(int totalPage) { this.totalPage = totalPage; }

    public static class ListBean implements Serializable {
        private String examName;
        private String goodsName;
        private String orderNo;

        public String getExamName() { return examName; }
        public void setExamName(String examName) { this.examName = examName; }

        public String getGoodsName() { return goodsName; }
        public void setGoodsName(String goodsName) { this.goodsName = goodsName; }

        public String getOrderNo() { return orderNo; }
        public void setOrderNo(String orderNo) { this.orderNo = orderNo; }
    }
}
