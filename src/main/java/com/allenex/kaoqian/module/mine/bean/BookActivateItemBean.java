/*
 * Serializable holder for one item with four independent string fields (name, input text, context
 * and from), with no validation and no defaults beyond null.
 */
package com.allenex.kaoqian.module.mine.bean;

import java.io.Serializable;

public class BookActivateItemBean implements Serializable {
    private String name;
    private String inputText;
    /**
     * A plain String despite its name; it is not an Android Context.
     */
    private String context;
    private String from;

    public String getName() { return name; }
    public void setName(String name) { this.name = name; }
    public String getInputText() { return inputText; }
    public void setInputText(String inputText) { this.inputText = inputText; }
    public String getContext() { return context; }
    public void setContext(String context) { this.context = context; }
    public String getFrom() { return from; }
    public void setFrom(String from) { this.from = from; }
}
