/*
 * Callbacks the related-question presenter uses to read the launching intent and push the title,
 * adapter setup and status codes.
 */
package com.allenex.kaoqian.phone.views.query;

import android.content.Intent;

import com.allenex.data.mvp.MvpView;

public interface QueryRecomendView extends MvpView {
    Intent getTheIntent();

    void showAskTitle(String text);
    void initAdapter();
    void showViewStatus(int status);

    void initRelevantQueryAdapter();
}
