/*
 * Holds the account balance and frozen amount as doubles; MyAccountActivity prints each with two
 * decimals, so 3.1 shows as "3.10".
 */
package com.allenex.kaoqian.module.mine.bean;

public class MyAccountBean {

    private double amount;
    private double freezeAmount;

    public double getAmount() {
        return amount;
    }

    public void setAmount(double amount) {
        this.amount = amount;
    }

    public double getFreezeAmount() {
        return freezeAmount;
    }

    public void setFreezeAmount(double freezeAmount) {
        this.freezeAmount = freezeAmount;
    }
}
