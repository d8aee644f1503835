/*
 * Callbacks the presenter drives for the paper list, plus access to the launching intent.
 */
package com.allenex.kaoqian.phone.views.exam;

import android.content.Intent;

import com.allenex.data.mvp.MvpView;

public interface ExamPreviousPaperView extends MvpView {
    void showData();
    Intent getAcIntent();
    void loadMoreEnd(boolean b);
    void loadMoreComplete();
    void loadMoreFail();
}
