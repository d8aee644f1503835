/*
 * Callbacks the learning-record presenter needs from its screen: the type and subject ids to
 * query, menu setup and paging completion.
 */
package com.allenex.kaoqian.phone.views.mine.learningrecord;

import com.allenex.data.model.mine.ExamMenu;
import com.allenex.data.mvp.MvpView;

import java.util.List;

interface LearningRecordView extends MvpView {
    void initMenu(List<ExamMenu> subList);

    int getTypeId();

    String getSubjectId();

    String getsSubjectId();

    void onRefreshComplete();

    void onLoadMoreComplete(int state);
}
