/*
 * Serializable holder for one contents string, which stays null until setContents assigns it.
 */
package com.allenex.kaoqian.module.shop.bean;

import java.io.Serializable;

public class GoodsProbationBean implements Serializable {
    private String contents;

    public String getContents() { return contents; }
    public void setContents(String contents) { this.contents = contents; }
}
