/*
 * Serializable holder for a list of entries, each carrying a list of explanation detail objects
 * with one text field each, so the data nests three levels deep.
 */
package com.allenex.kaoqian.module.mine.bean;

import java.io.Serializable;
import java.util.List;

public class ActivateServicesListBean implements Serializable {
    private List<ListBean> list;

    public List<ListBean> getList() { return list; }
    public void setList(List<ListBean> list) { this.list = list; }

    /**
     * Every level implements Serializable, so the tree serializes only when the assigned List
     * implementations do too.
     */
    public static class ListBean implements Serializable {
        private List<CouponBookExplainDetailDtosBean> couponBookExplainDetailDtos;

        public List<CouponBookExplainDetailDtosBean> getCouponBookExplainDetailDtos() { return couponBookExplainDetailDtos; }
        public void setCouponBookExplainDetailDtos(List<CouponBookExplainDetailDtosBean> couponBookExplainDetailDtos) { this.couponBookExplainDetailDtos = couponBookExplainDetailDtos; }

        public static class CouponBookExplainDetailDtosBean implements Serializable {
            private String explainDes;

            public String getExplainDes() { return explainDes; }
            public void setExplainDes(String explainDes) { this.explainDes = explainDes; }
        }
    }
}
