package com.allenex.lib.base.core;

/**
 * 基类 view，统一抽出 Activity 和 Fragment 的交互方法
 */
public interface IBaseView {
    /**
     * 根据字符串内容显示 toast
     *
     * @param msg 显示的内容
     */
    void showToast(String msg);

    /**
     * 根据字符串 id 显示 toast
     *
     * @param resId 内容id
     */
    void showToast(int resId);

    /**
     * 显示加载中
     */
    void showDialogLoading();

    /**
     * 隐藏加载 dialog
     */
    void hideDialogLoading();
}
