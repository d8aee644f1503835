/*
 * Pairs an agreement's name with its URL as two Strings; both stay null until set and neither is
 * checked.
 */
package com.allenex.kaoqian.module.shop.bean;

import java.io.Serializable;

public class AgreementBean implements Serializable {
    private String agreementName;
    private String agreementUrl;

    public String getAgreementName() { return agreementName; }
    public void setAgreementName(String agreementName) { this.agreementName = agreementName; }
    public String getAgreementUrl() { return agreementUrl; }
    public void setAgreementUrl(String agreementUrl) { this.agreementUrl = agreementUrl; }
}
