/*
 * Holds a rectangle whose four edges are fixed at construction, plus a marking that is null until
 * setIsRight is called. No check is made that left ≤ right or top ≤ bottom.
 */
package com.allenex.kaoqian.bookassistant.widget.hotareaimageview;

/**
 * One question's area on the photo, in the photo's pixels, with its marking ("1" right, "2" wrong).
 */
public class AreaData {
    private final int left;
    private final int top;
    private final int right;
    private final int bottom;
    /**
     * The only mutable field; null means the area has not been marked yet.
     */
    private String isRight;

    public AreaData(int left, int top, int right, int bottom) {
        this.left = left;
        this.top = top;
        this.right = right;
        this.bottom = bottom;
    }

    public int getLeft() {
        return left;
    }

    public int getTop() {
        return top;
    }

    public int getRight() {
        return right;
    }

    public int getBottom() {
        return bottom;
    }

    public String getIsRight() {
        return isRight;
    }

    public void setIsRight(String isRight) {
        this.isRight = isRight;
    }
}
