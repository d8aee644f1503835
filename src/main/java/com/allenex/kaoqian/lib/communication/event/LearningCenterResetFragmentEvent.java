/*
 * Event carrying a target position and whether the change should animate, both in public fields.
 */
package com.allenex.kaoqian.lib.communication.event;

public class LearningCenterResetFragmentEvent {
    public int position;
    public boolean animation;

    public LearningCenterResetFragmentEvent(int position, boolean animation) {
        this.position = position;
        this.animation = animation;
    }
}
