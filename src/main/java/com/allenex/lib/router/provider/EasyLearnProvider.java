/*
 * ARouter contract for the easy-learn module: set up a floating video window from the Application,
 * then shrink or dismiss it, plus a download-status setup call.
 */
package com.allenex.lib.router.provider;

import android.app.Application;

import com.alibaba.android.arouter.facade.template.IProvider;

/**
 * 轻松学相关功能
 */
public interface EasyLearnProvider extends IProvider {

    //启动缩小球
    void initVideoFloat(Application application);

    //关闭缩小球
    void dismissVideoFloat();

    //缩小缩小球
    void reduceVideoFloat();

    void initDownloadStatus();

}
