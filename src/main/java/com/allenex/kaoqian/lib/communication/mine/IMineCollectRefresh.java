package com.allenex.kaoqian.lib.communication.mine;

/**
 * @功能：我的页面收藏
 */
public interface IMineCollectRefresh {
    /**
     * 通知我的页面刷新收藏
     */
    void onCollectRefresh(int sum);
}
