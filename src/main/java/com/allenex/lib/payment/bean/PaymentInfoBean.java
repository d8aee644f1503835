/*
 * A serializable holder for a payment reply's result code, message and value. All three are kept
 * as strings, with snake_case accessors that match the field names.
 */
package com.allenex.lib.payment.bean;

import java.io.Serializable;

public class PaymentInfoBean implements Serializable {
    private String result_code;
    private String result_msg;
    private String result_val;

    public String getResult_code() { return result_code; }
    public void setResult_code(String result_code) { this.result_code = result_code; }
    public String getResult_msg() { return result_msg; }
    public void setResult_msg(String result_msg) { this.result_msg = result_msg; }
    public String getResult_val() { return result_val; }
    public void setResult_val(String result_val) { this.result_val = result_val; }
}
