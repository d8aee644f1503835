package com.allenex.kaoqian.module.live.utils.receiver;

/**
 * 类描述：接听电话广播回调事件
 * 1.状态为正在响铃，此时为Ringing状态
 * 2.状态为接听，此时为OffHook状态
 * 3.状态为电话挂断，此时为Idle状态
 */
public interface TelephoneCallEventCallback {

    /**
     * 正在响铃
     */
    void receiveCallRinging();

    /**
     * 接听
     */
    void receiveCallOffHook();

    /**
     * 电话挂断
     */
    void receiveCallHangup();

}
