/*
 * Serializable holder for a single jobNum string, null until setJobNum stores a value.
 */
package com.allenex.kaoqian.module.shop.bean;

import java.io.Serializable;

public class InvitationCodeBean implements Serializable {
    private String jobNum;

    public String getJobNum() { return jobNum; }
    public void setJobNum(String jobNum) { this.jobNum = jobNum; }
}
