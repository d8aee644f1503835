/*
 * Holds an account's amount and frozen amount as strings, so nothing here parses, sums or checks
 * them as money values.
 */
package com.allenex.data.model.mall;

import java.io.Serializable;

public class AccountCashBean implements Serializable {
    private String amount;
    private String freezeAmount;

    public String getAmount() { return amount; }
    public void setAmount(String amount) { this.amount = amount; }

    public String getFreezeAmount() { return freezeAmount; }
    public void setFreezeAmount(String freezeAmount) { this.freezeAmount = freezeAmount; }
}
