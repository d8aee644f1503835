/*
 * Generic response envelope implementing BaseRes with Code, Data and Message fields. The BaseRes
 * accessors getBody/setBody, getCode and getMsg read and write these same fields, so getData and
 * getBody always agree.
 */
package com.allenex.kaoqian.lib.communication.bean;

import com.allenex.lib.network.bean.BaseRes;

public class BaseVmsBean<T> implements BaseRes<T> {
    /**
     * Code
     */
    private int Code;
    /**
     * Data
     */
    private T Data;
    /**
     * Message
     */
    private String Message;

    public BaseVmsBean() {
    }

    @Override
    public T getBody() {
        return Data;
    }

    @Override
    public void setBody(T body) {
        this.Data = body;
    }

    @Override
    public int getCode() {
        return Code;
    }

    public void setCode(int code) {
        Code = code;
    }

    @Override
    public String getMsg() {
        return Message;
    }

    @Override
    public boolean isSuccess() {
        // Only Code 0 counts as success; every other value, negative ones included, is a failure,
        // and Data is not consulted.
        return Code == 0;
    }

    public T getData() {
        return Data;
    }

    public void setData(T data) {
        Data = data;
    }

    public String getMessage() {
        return Message;
    }

    public void setMessage(String message) {
        Message = message;
    }
}
