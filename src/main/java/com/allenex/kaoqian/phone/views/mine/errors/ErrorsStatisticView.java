/*
 * Callbacks the statistic presenter calls on its screen, plus access to the launching intent.
 */
package com.allenex.kaoqian.phone.views.mine.errors;

import android.content.Intent;

import com.allenex.data.mvp.MvpView;

public interface ErrorsStatisticView extends MvpView {
    void onRefreshComplete();

    void onLoadMoreComplete(int totalPage);

    Intent getCurrentIntent();


}
