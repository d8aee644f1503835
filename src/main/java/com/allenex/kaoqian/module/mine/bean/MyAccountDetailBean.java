/*
 * Paged account detail response whose ListBean rows carry a remark, a creation date string, an
 * optChar string and a double amount.
 */
package com.allenex.kaoqian.module.mine.bean;

import com.allenex.kaoqian.lib.communication.bean.BasePageResponseBean;
import java.io.Serializable;

public class MyAccountDetailBean extends BasePageResponseBean<MyAccountDetailBean.ListBean> {

    public static class ListBean implements Serializable {
        private String remark;
        private String createdate;
        private String optChar;
        /**
         * A double, so decimal amounts are binary approximations: 0.1 + 0.2 gives
         * 0.30000000000000004, which matters when summing rows.
         */
        private double amount;

        public String getRemark() { return remark; }
        public void setRemark(String remark) { this.remark = remark; }
        public String getCreatedate() { return createdate; }
        public void setCreatedate(String createdate) { this.createdate = createdate; }
        public String getOptChar() { return optChar; }
        public void setOptChar(String optChar) { this.optChar = optChar; }
        public double getAmount() { return amount; }
        public void setAmount(double amount) { this.amount = amount; }
    }
}
