/*
 * Adapts the response to the network layer's BaseRes interface. Success depends only on code, and
 * body and obj are one field under two names.
 */
package com.allenex.kaoqian.lib.communication.bean;

import com.allenex.lib.network.bean.BaseRes;

import java.io.Serializable;

/**
 * 接口返回的统一外层结构：{"code":0,"msg":"...","obj":...}。code 为 0 表示成功，obj 即 body。
 */
public class BaseBean<T> implements BaseRes<T>, Serializable {

    private int code;

    private String msg;

    private T obj;

    public BaseBean() {
    }

    @Override
    public boolean isSuccess() {
        // code defaults to 0, so a bean whose code is never set reads as success.
        return code == 0;
    }

    @Override
    public int getCode() {
        return code;
    }

    public void setCode(int code) {
        this.code = code;
    }

    @Override
    public String getMsg() {
        return msg;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    public T getObj() {
        return obj;
    }

    public void setObj(T obj) {
        this.obj = obj;
    }

    @Override
    public T getBody() {
        return obj;
    }

    @Override
    public void setBody(T body) {
        this.obj = body;
    }
}
