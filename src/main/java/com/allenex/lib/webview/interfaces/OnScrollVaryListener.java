/*
 * Receives scroll position changes plus page top and bottom events. ICanScroll marks views that
 * accept such a listener.
 */
package com.allenex.lib.webview.interfaces;

/**
 * @note 滚动变化
 */
public interface OnScrollVaryListener {

    void onScrollVaried(int l, int t, int oldl, int oldt);

    void onPageBottom(int l, int t, int oldl, int oldt);

    void onPageTop(int l, int t, int oldl, int oldt);

    interface ICanScroll {

        void setOnScrollVaryListener(OnScrollVaryListener listener);

    }
}
