/*
 * Pairs an error type's value with its label text.
 */
package com.allenex.kaoqian.module.ebook.bean;

/**
 * 电子书纠错类型
 */
public class ErrorTypeBean {
    public String value;
    public String label;
}
