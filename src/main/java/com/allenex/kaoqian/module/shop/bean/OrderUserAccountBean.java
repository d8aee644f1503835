/*
 * Serializable account snapshot: one AccountCashBean and two lists of AccountCouponBean, coupons
 * and cashCoupons, each stored and returned by reference.
 */
package com.allenex.kaoqian.module.shop.bean;

import java.io.Serializable;
import java.util.List;

public class OrderUserAccountBean implements Serializable {
    private AccountCashBean accountCash;
    private List<AccountCouponBean> coupons;
    /**
     * cashCoupons shares its item type with coupons, so only the list an entry sits in tells the
     * two kinds apart.
     */
    private List<AccountCouponBean> cashCoupons;

    public AccountCashBean getAccountCash() { return accountCash; }
    public void setAccountCash(AccountCashBean accountCash) { this.accountCash = accountCash; }
    public List<AccountCouponBean> getCoupons() { return coupons; }
    public void setCoupons(List<AccountCouponBean> coupons) { this.coupons = coupons; }
    public List<AccountCouponBean> getCashCoupons() { return cashCoupons; }
    public void setCashCoupons(List<AccountCouponBean> cashCoupons) { this.cashCoupons = cashCoupons; }

    /**
     * amount and freezeAmount are Strings, so checking amount against freezeAmount means parsing
     * both to numbers first; null means the value was never set.
     */
    public static class AccountCashBean implements Serializable {
        private String amount;
        private String freezeAmount;

        public String getAmount() { return amount; }
        public void setAmount(String amount) { this.amount = amount; }
        public String getFreezeAmount() { return freezeAmount; }
        public void setFreezeAmount(String freezeAmount) { this.freezeAmount = freezeAmount; }
    }
}
