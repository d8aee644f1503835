/*
 * Callbacks through which the subject-list presenter drives its screen.
 */
package com.allenex.kaoqian.phone.views.query;

import com.allenex.data.mvp.MvpView;

public interface QueryActivityView extends MvpView{
    void showRecommendContent(boolean isShow);

    void showTopTitle(String title);

    void initAdapter();

    void showViewStatus(int status);
}
