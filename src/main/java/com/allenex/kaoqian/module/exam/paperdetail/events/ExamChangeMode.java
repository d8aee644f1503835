/*
 * Event carrying a single flag, set at construction and read through isNormal.
 */
package com.allenex.kaoqian.module.exam.paperdetail.events;

public class ExamChangeMode {

    private boolean isNormal;
    public ExamChangeMode(boolean isNormal) {
        this.isNormal=isNormal;
    }

    public boolean isNormal(){
        return isNormal;
    }
}
