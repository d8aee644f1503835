/*
 * Event pairing an index with a quantity, both public fields set by the constructor.
 */
package com.allenex.kaoqian.lib.communication.event;

/**
 * 我的关注
 */
public class MyFollowQuantityChangedEvent {
    public int index;
    public int quantity;

    public MyFollowQuantityChangedEvent(int index, int quantity) {
        this.index = index;
        this.quantity = quantity;
    }
}
