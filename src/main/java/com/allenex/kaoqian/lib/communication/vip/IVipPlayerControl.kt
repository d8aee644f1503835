/*
 * Pause and resume hooks; the interface itself enforces no call order.
 */
package com.allenex.kaoqian.lib.communication.vip

/**
 *  播放器接口，音视频通道
 */

interface IVipPlayerControl {
    fun pausePlayer()
    fun resumePlayer()
}
