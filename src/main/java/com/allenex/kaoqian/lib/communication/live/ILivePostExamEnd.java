package com.allenex.kaoqian.lib.communication.live;

/**
 * @功能：直播测试考试接口
 */
public interface ILivePostExamEnd {
    /**
     * 通知该考试已交卷
     */
    void liveExamPostSuccess();
}
