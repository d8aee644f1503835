/*
 * A runtime exception that carries a server response's code and message. The message can be
 * changed after construction, and getMessage returns the current value rather than the one given
 * to the superclass.
 */
package com.allenex.lib.network.expception;

import com.allenex.lib.network.bean.BaseRes;

/**
 * 接口返回失败（BaseRes.isSuccess() 为 false）时抛出的异常，带有服务端返回的 code 和 msg。
 * getMessage() 返回当前的 msg，setMsg 之后也随之改变。
 */
public class ApiException extends RuntimeException {

    private final int code;
    private String msg;

    public ApiException(BaseRes baseRes) {
        this(baseRes.getCode(), baseRes.getMsg());
    }

    public ApiException(int code, String msg) {
        super(msg);
        this.code = code;
        this.msg = msg;
    }

    public int getCode() {
        return code;
    }

    public String getMsg() {
        return msg;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    @Override
    public String getMessage() {
        // The text stored by Throwable's constructor is ignored, so logs and getLocalizedMessage
        // show this value.
        return msg;
    }
}
