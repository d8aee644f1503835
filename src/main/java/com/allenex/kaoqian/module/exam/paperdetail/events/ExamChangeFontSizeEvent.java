/*
 * Event carrying a requested font size. The four constants are preset sizes, from largest to
 * smallest.
 */
package com.allenex.kaoqian.module.exam.paperdetail.events;

public class ExamChangeFontSizeEvent {

    public static final int FONT_SIZE_BIG = 19;
    public static final int FONT_SIZE_NORMAL = 17;
    public static final int FONT_SIZE_SMALL = 15;
    public static final int FONT_SIZE_XSMALL = 13;
    /**
     * The constructor does not check this against the presets, so any int passes through.
     */
    private int fontSize;

    public ExamChangeFontSizeEvent(int fontSize) {
        this.fontSize = fontSize;
    }

    public int getFontSize() {
        return fontSize;
    }
}
