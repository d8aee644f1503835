/*
 * Declares view callbacks for a presenter: the launching intent, finishing, adapter setup, status
 * display, a float star count to get and set, and a recommend flag.
 */
package com.allenex.kaoqian.phone.views.query.activity.view;

import android.content.Intent;

import com.allenex.data.mvp.MvpView;

public interface QueryJudgeView extends MvpView {
    Intent getTheIntent();
    void finishActivity();
    void initAdapter();
    void showViewStatus(int status);

    float getStartNum();

    void setStartNum(float startNum);

    void hasRecommend(boolean curs);
}
