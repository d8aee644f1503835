/*
 * Generic envelope holding an int code, a message and a payload typed by T; getters and setters
 * only, with no check of the code.
 */
package com.allenex.data.model;

/** Envelope of the old data layer's answers: {"code":0,"msg":"","obj":...}. */
public class BaseRes<T> {
    private int code;
    private String msg;
    private T obj;

    public int getCode() { return code; }
    public void setCode(int code) { this.code = code; }
    public String getMsg() { return msg; }
    public void setMsg(String msg) { this.msg = msg; }
    public T getObj() { return obj; }
    public void setObj(T obj) { this.obj = obj; }
}
