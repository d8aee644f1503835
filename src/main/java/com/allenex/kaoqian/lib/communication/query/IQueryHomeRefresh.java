/*
 * Callback asked to refresh, given an integer page tag chosen by the caller.
 */
package com.allenex.kaoqian.lib.communication.query;

/**
 * 答疑页刷新接口
 */
public interface IQueryHomeRefresh {

    void refresh(int pageTag);
}
