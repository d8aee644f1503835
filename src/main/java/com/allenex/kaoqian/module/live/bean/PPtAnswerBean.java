package com.allenex.kaoqian.module.live.bean;

import java.io.Serializable;

/**
 * One option of a slide question: its name and whether it is checked.
 */
public class PPtAnswerBean implements Serializable {
    private String name;
    private boolean check;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public boolean isCheck() {
        return check;
    }

    public void setCheck(boolean check) {
        this.check = check;
    }
}
