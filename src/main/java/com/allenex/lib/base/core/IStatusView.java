package com.allenex.lib.base.core;

/**
 * 基类 view, 抽出需要显示多状态 Fragment 或者 Activity 的交互方法
 */

public interface IStatusView extends IBaseView {

    /**
     * 显示加载中
     */
    void showLoading();

    /**
     * 显示空页面
     *
     * @param msg 提示语
     */
    void showEmpty(String msg);

    /**
     * 显示加载错误
     *
     * @param msg 提示语
     */
    void showError(String msg);

    /**
     * 显示没有网络页面
     *
     * @param msg 提示语
     */
    void showNoNetwork(String msg);

    /**
     * 显示没有权限页面
     *
     * @param msg 提示语
     */
    void showNoPermission(String msg);

    /**
     * 显示正常内容
     */
    void showContent();
}
