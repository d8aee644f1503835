/*
 * Event object carrying the index of a community type tab.
 */
package com.allenex.kaoqian.lib.communication.event;

public class CommunityTypeTabEvent {
    public int index;

    public CommunityTypeTabEvent(int index) {
        this.index = index;
    }
}
