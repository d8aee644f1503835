/*
 * Callbacks the message presenter uses to end a refresh, or a load-more with a state code.
 */
package com.allenex.kaoqian.phone.views.mine.message;

import com.allenex.data.mvp.MvpView;

interface MessageView extends MvpView {
    /**
     * 下拉刷新结束
     */
    void onRefreshComplete();

    /**
     * 加载更多结束
     */
    void onLoadMoreComplete(int state);
}
