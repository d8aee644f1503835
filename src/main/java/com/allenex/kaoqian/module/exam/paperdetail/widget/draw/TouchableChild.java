/*
 * Receives one touch gesture as down, move, up and cancel calls carrying coordinates; Paper
 * implements it.
 */
package com.allenex.kaoqian.module.exam.paperdetail.widget.draw;

public interface TouchableChild {
    public void fingerDown(float offsetX, float offsetY);

    public void fingerMove(float offsetX, float offsetY);

    public void fingerUp(float offsetY, float offsetY1);

    public void fingerCancel(float offsetX, float offsetY);
}
