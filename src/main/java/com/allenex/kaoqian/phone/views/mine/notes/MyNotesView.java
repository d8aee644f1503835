/*
 * Calls the presenter makes on its screen: reading the type and subject ids, and menu and list
 * callbacks.
 */
package com.allenex.kaoqian.phone.views.mine.notes;

import com.allenex.data.model.mine.ExamMenu;
import com.allenex.data.mvp.MvpView;

import java.util.List;

interface MyNotesView extends MvpView {
    void initMenu(List<ExamMenu> list);

    int getTypeId();

    /**
     * Codes sent by the presenter: 1 when more pages remain, 3 on a failed load, 4 when no further
     * page is expected.
     */
    void onLoadMoreComplete(int complete);

    void onRefreshComplete();

    String getSubjectId();

    String getsSubjectId();
}
