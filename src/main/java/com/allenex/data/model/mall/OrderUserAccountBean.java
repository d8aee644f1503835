/*
 * Holds an account-cash record and two separate lists of the mine package's CouponBean, named
 * cashCoupons and coupons. Both lists use the same element type, so only the list a coupon sits in
 * tells the two kinds apart here. The setters keep the given list references.
 */
package com.allenex.data.model.mall;

import java.io.Serializable;

import java.util.List;

public class OrderUserAccountBean implements Serializable {
    private AccountCashBean accountCash;
    private List<com.allenex.data.model.mine.CouponBean> cashCoupons;
    private List<com.allenex.data.model.mine.CouponBean> coupons;

    public AccountCashBean getAccountCash() { return accountCash; }
    public void setAccountCash(AccountCashBean accountCash) { this.accountCash = accountCash; }

    public List<com.allenex.data.model.mine.CouponBean> getCashCoupons() { return cashCoupons; }
    public void setCashCoupons(List<com.allenex.data.model.mine.CouponBean> cashCoupons) { this.cashCoupons = cashCoupons; }

    public List<com.allenex.data.model.mine.CouponBean> getCoupons() { return coupons; }
    public void setCoupons(List<com.allenex.data.model.mine.CouponBean> coupons) { this.coupons = coupons; }
}
