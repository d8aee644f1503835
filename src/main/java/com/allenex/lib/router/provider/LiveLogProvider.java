/*
 * Two-call ARouter contract for the live module's log upkeep; neither call takes arguments or
 * returns a value.
 */
package com.allenex.lib.router.provider;

import com.alibaba.android.arouter.facade.template.IProvider;

public interface LiveLogProvider extends IProvider {

    /**
     * 直播SDK登出时同时调用，用作上传本地日志
     */
    void postLiveLog();

    /**
     * 清除直播录屏的缓存
     */
    void clearLiveExamLog();
}
