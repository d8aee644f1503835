/*
 * Controls a progress bar: set its value, show, hide and reset it.
 */
package com.allenex.lib.webview.interfaces;

/**
 * @note 进度条回调，用于设置显示隐藏进度条、进度，重置进度条
 */
public interface ProgressBarCallback {

    void setProgress(int pro);

    void showProgressBar();

    void hideProgressBar();

    void resetProgressBar();

}
