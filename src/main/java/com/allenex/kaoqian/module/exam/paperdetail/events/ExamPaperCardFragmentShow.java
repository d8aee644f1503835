/*
 * Event carrying a show or hide flag for the paper card fragment, fixed at construction and read
 * through isCardShow.
 */
package com.allenex.kaoqian.module.exam.paperdetail.events;

public class ExamPaperCardFragmentShow {

    private boolean isCardShow;
    public ExamPaperCardFragmentShow(boolean isCardShow) {
        this.isCardShow=isCardShow;
    }

    public boolean isCardShow() {
        return isCardShow;
    }
}
