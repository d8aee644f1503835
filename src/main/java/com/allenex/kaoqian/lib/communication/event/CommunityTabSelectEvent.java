/*
 * Event object carrying the index of the community tab to select.
 */
package com.allenex.kaoqian.lib.communication.event;

public class CommunityTabSelectEvent {
    public int index;

    public CommunityTabSelectEvent(int index) {
        this.index = index;
    }
}
