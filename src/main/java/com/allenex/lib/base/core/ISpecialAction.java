package com.allenex.lib.base.core;

/**
 * 特定的处理，主要用于统一处理跳转协议或者内容动作
 * 如项目中，列表点击一般都是跳协议。dialog、toast
 */
public interface ISpecialAction {
    /**
     * 跳协议
     *
     * @param protocolUrl 协议 URL
     */
    void showJumpProtocolDialog(String protocolUrl);

    /**
     * 展示类似于「跳转 EasyLearn 观看课程」Dialog
     */
    void showEasyLearnDialog(String courseId);

    /**
     * 展示对话框
     *
     * @param hint 提示文字
     */
    void showDialog(String hint);

    /**
     * 展示短的 Toast
     *
     * @param hint 提示文字
     */
    void showToast(String hint);
}
