/*
 * Generic envelope of an int Code, a Message and a payload of type T. The three fields are
 * protected, so subclasses can read and write them directly.
 */
package com.allenex.kaoqian.module.live.bean;

public class LiveBaseBean<T> {

    protected int Code;
    protected String Message;
    protected T Data;

    public int getCode() {
        return Code;
    }

    public void setCode(int Code) {
        this.Code = Code;
    }

    public String getMessage() {
        return Message;
    }

    public void setMessage(String Message) {
        this.Message = Message;
    }

    public T getData() {
        return Data;
    }

    public void setData(T data) {
        Data = data;
    }

}
