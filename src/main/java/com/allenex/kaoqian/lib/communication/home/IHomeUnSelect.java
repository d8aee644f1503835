package com.allenex.kaoqian.lib.communication.home;

/**
 * 未选中监听
 */
public interface IHomeUnSelect {
    /**
     * 未选中触发
     */
    void onUnSelect();
}
