/*
 * Generic event wrapping a single item of any type T.
 */
package com.allenex.kaoqian.lib.communication.event;

/**
 * 取消关注
 */
public class MyFollowCancelEvent<T> {
    public T item;

    public MyFollowCancelEvent(T item) {
        this.item = item;
    }
}
