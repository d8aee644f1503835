/*
 * A paged list of order entries. The paging fields and the item list come from
 * BasePageResponseBean, typed here to ListBean. Each ListBean carries an entry's exam name, goods
 * name and order number.
 */
package com.allenex.kaoqian.module.mine.bean;

import com.allenex.kaoqian.lib.communication.bean.BasePageResponseBean;
import java.io.Serializable;

public class TmallOrderActivateListBean extends BasePageResponseBean<TmallOrderActivateListBean.ListBean> {

    /**
     * One row of the page; all three of its fields are plain strings with no parsing.
     */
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
