/*
 * Event with no payload; receivers react to its type alone.
 */
package com.allenex.kaoqian.lib.communication.event;

/**
 * 关注状态变化
 */
public class FollowStatusChangedEvent {
    public FollowStatusChangedEvent() {
    }
}
