/*
 * Pairs the long sid with a name string for daily practice; both are plain bean properties with no
 * checks or logic.
 */
package com.allenex.kaoqian.module.exam.data.dailypractice;

import java.io.Serializable;

public class DailySubject implements Serializable {
    private long sid;
    private String name;

    public long getSid() {
        return sid;
    }

    public void setSid(long sid) {
        this.sid = sid;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }
}
