/*
 * Callback with one method, finishRefresh, called to signal that a refresh has ended.
 */
package com.allenex.kaoqian.module.community.follow.interfaces;

public interface OnFinishRefreshListener {
    void finishRefresh();
}
