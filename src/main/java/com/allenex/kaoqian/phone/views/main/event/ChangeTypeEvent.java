/*
 * Event object carrying one boolean flag, fixed at construction; the class exposes no accessor for
 * it.
 */
package com.allenex.kaoqian.phone.views.main.event;

public class ChangeTypeEvent {
    private static final String TAG = "ChangeTypeEvent";
    private boolean flag;

    public ChangeTypeEvent(boolean flag) {
        this.flag = flag;
    }
}
