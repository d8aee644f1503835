/*
 * Callback interface whose single method asks the implementer to refresh its data.
 */
package com.allenex.kaoqian.lib.communication.home;

public interface IHomeRefresh {
    /**
     * 刷新数据
     */
    void onHomeRefresh();
}
