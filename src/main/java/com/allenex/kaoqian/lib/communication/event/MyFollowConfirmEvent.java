/*
 * Generic event wrapping a single item of any type T.
 */
package com.allenex.kaoqian.lib.communication.event;

/**
 * 确认关注
 */
public class MyFollowConfirmEvent<T> {
    public T item;

    public MyFollowConfirmEvent(T item) {
        this.item = item;
    }
}
