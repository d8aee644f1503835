/*
 * Callbacks the past-paper list presenter uses to drive its screen, plus getAcIntent, which
 * supplies the request's subject and paper type.
 */
package com.allenex.kaoqian.phone.views.exam;

import android.content.Intent;

import com.allenex.data.mvp.MvpView;

public interface ExamChapterPracticeView extends MvpView {
    void showData();
    Intent getAcIntent();
    void loadMoreComplete();
    void loadMoreEnd(boolean gone);
    void loadMoreFail();
}
