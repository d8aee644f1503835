/*
 * Callbacks for the wrong-question screen: refresh finished, counts and types result, menu list,
 * and a query for the current subject id.
 */
package com.allenex.kaoqian.phone.views.mine.errors;

import com.allenex.data.model.mine.ErrorsCountAndTypes;
import com.allenex.data.model.mine.ExamMenu;
import com.allenex.data.mvp.MvpView;

import java.util.List;

interface ErrorsView extends MvpView {
    void onRefreshComplete();

    void setResult(ErrorsCountAndTypes result);

    void initMenu(List<ExamMenu> result);

    String getSubjectId();
}
