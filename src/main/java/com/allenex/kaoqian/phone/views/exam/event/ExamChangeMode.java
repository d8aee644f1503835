/*
 * Carries a single boolean, read through isNormal, for an exam mode change.
 */
package com.allenex.kaoqian.phone.views.exam.event;

public class ExamChangeMode {
    private boolean isNormal;

    public ExamChangeMode(boolean isNormal) {
        this.isNormal = isNormal;
    }

    public boolean isNormal() {
        return isNormal;
    }
}
