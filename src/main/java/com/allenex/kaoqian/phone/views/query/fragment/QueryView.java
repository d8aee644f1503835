/*
 * Callbacks the presenter uses: adapter refresh, tab arguments, footer and page status codes.
 */
package com.allenex.kaoqian.phone.views.query.fragment;

import android.os.Bundle;

import com.allenex.data.mvp.MvpView;

public interface QueryView extends MvpView {

    void initAdapter();

    Bundle getTheArgument();

    void loadMoreStatus(int i);

    void showViewStatus(int statusLoading);

}
