/*
 * Holds an account summary: amount and freezeAmount as strings, plus two nested beans that each
 * carry one int count of unused items.
 */
package com.allenex.data.model.mine;

import java.io.Serializable;

public class MyAccountBean implements Serializable {
    private String amount;
    /**
     * cash and coupons are separate objects, so either may be null when never set, and reading a
     * count needs a null check first.
     */
    private CashBean cash;
    private CouponsBean coupons;
    private String freezeAmount;

    public String getAmount() { return amount; }
    public void setAmount(String amount) { this.amount = amount; }

    public CashBean getCash() { return cash; }
    public void setCash(CashBean cash) { this.cash = cash; }

    public CouponsBean getCoupons() { return coupons; }
    public void setCoupons(CouponsBean coupons) { this.coupons = coupons; }

    public String getFreezeAmount() { return freezeAmount; }
    public void setFreezeAmount(String freezeAmount) { this.freezeAmount = freezeAmount; }

    public static class CashBean implements Serializable {
        /**
         * Reads 0 when unset, so 0 cannot be told apart from a count that was never filled.
         */
        private int cashCouponsNotUsedNum;

        public int getCashCouponsNotUsedNum() { return cashCouponsNotUsedNum; }
        public void setCashCouponsNotUsedNum(int cashCouponsNotUsedNum) { this.cashCouponsNotUsedNum = cashCouponsNotUsedNum; }
    }

    public static class CouponsBean implements Serializable {
        private int couponsNotUsedNum;

        public int getCouponsNotUsedNum() { return couponsNotUsedNum; }
        public void setCouponsNotUsedNum(int couponsNotUsedNum) { this.couponsNotUsedNum = couponsNotUsedNum; }
    }
}
