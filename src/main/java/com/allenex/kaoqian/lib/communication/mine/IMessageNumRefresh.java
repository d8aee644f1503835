package com.allenex.kaoqian.lib.communication.mine;

/**
 * @功能：我的页面消息消息数
 */
public interface IMessageNumRefresh {
    /**
     * 通知我的页面刷新消息数
     */
    void refreshMsgNums();
}
