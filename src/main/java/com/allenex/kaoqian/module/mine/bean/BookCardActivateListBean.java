/*
 * Paged response whose entries are ListBean rows, with the paging taken from BasePageResponseBean.
 * Each row holds category and goods names, a coupon number, an end date, a rule id and a display
 * flag.
 */
package com.allenex.kaoqian.module.mine.bean;

import com.allenex.kaoqian.lib.communication.bean.BasePageResponseBean;
import java.io.Serializable;

public class BookCardActivateListBean extends BasePageResponseBean<BookCardActivateListBean.ListBean> {

    public static class ListBean implements Serializable {
        private String categoryName;
        private String goodsName;
        private String couponNo;
        /**
         * The end date is kept as a raw String and never parsed here.
         */
        private String endDate;
        private String ruleId;
        /**
         * Defaults to false when unset; its spelling is carried into isShowSerrviceInfo and
         * setShowSerrviceInfo, so renaming the field means renaming both accessors.
         */
        private boolean showSerrviceInfo;

        public String getCategoryName() { return categoryName; }
        public void setCategoryName(String categoryName) { this.categoryName = categoryName; }
        public String getGoodsName() { return goodsName; }
        public void setGoodsName(String goodsName) { this.goodsName = goodsName; }
        public String getCouponNo() { return couponNo; }
        public void setCouponNo(String couponNo) { this.couponNo = couponNo; }
        public String getEndDate() { return endDate; }
        public void setEndDate(String endDate) { this.endDate = endDate; }
        public String getRuleId() { return ruleId; }
        public void setRuleId(String ruleId) { this.ruleId = ruleId; }
        public boolean isShowSerrviceInfo() { return showSerrviceInfo; }
        public void setShowSerrviceInfo(boolean showSerrviceInfo) { this.showSerrviceInfo = showSerrviceInfo; }
    }
}
