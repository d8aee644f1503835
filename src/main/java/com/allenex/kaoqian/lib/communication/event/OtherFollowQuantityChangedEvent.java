/*
 * Event pairing an index with a quantity, both public fields set by the constructor.
 */
package com.allenex.kaoqian.lib.communication.event;

/**
 * 关注数量变化
 */
public class OtherFollowQuantityChangedEvent {
    public int index;
    public int quantity;

    public OtherFollowQuantityChangedEvent(int index, int quantity) {
        this.index = index;
        this.quantity = quantity;
    }
}
