/*
 * Wraps a single int jobNum that defaults to 0; OrderConfirmBean keeps jobNum as a String instead.
 */
package com.allenex.data.model.mall;

import java.io.Serializable;

public class JobNumBean implements Serializable {
    private int jobNum;

    public int getJobNum() { return jobNum; }
    public void setJobNum(int jobNum) { this.jobNum = jobNum; }
}
