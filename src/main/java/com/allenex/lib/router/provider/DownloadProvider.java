/*
 * Cross-module ARouter contract with two calls, taking no arguments and returning nothing, to
 * pause all downloads and set up download status.
 */
package com.allenex.lib.router.provider;

import com.alibaba.android.arouter.facade.template.IProvider;

/**
 * [下载模块需要跨module使用的方法]
 */
public interface DownloadProvider extends IProvider {

    void pauseAll();

    void initDownloadStatus();
}
