/*
 * Declares the view callbacks a presenter drives on a query detail screen: the launching intent, a
 * bottom area built from a detail item, collect and favorite marks and their count, loading,
 * status and web view display, and deletion.
 */
package com.allenex.kaoqian.phone.views.query.activity.view;

import android.content.Intent;

import com.allenex.data.model.query.QueryDetailItemBean;
import com.allenex.data.mvp.MvpView;

public interface QueryDetailView extends MvpView {
    Intent getTheIntent();

    void showBottom(QueryDetailItemBean queryAddKnowledgeQueryBean);

    void showCollect(boolean checked);

    void showFavorit(boolean checked);

    void showViewStatus(int status);

    void showDiagLoading();

    void showWebView(String title);

    void changeCheck(String title);

    void setFavoritNum(int num);

    void deleteSuccesss();
}
