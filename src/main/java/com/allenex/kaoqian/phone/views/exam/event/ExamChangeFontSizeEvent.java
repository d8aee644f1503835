/*
 * Carries a chosen exam font size. The constants give four preset sizes, and the constructor
 * stores any int without checking it against them.
 */
package com.allenex.kaoqian.phone.views.exam.event;

public class ExamChangeFontSizeEvent {

    public static final int FONT_SIZE_XSMALL = 13;  // 特小
    public static final int FONT_SIZE_SMALL = 15;   // 小
    public static final int FONT_SIZE_NORMAL = 17;   // 正常
    public static final int FONT_SIZE_BIG = 19;   // 大

    private int fontSize;

    public ExamChangeFontSizeEvent(int fontSize) {
        this.fontSize = fontSize;
    }

    public int getFontSize() {
        return fontSize;
    }
}
