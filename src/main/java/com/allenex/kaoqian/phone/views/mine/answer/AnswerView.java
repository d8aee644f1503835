/*
 * Contract between AnswerPresenter and AnswerActivity, adding to MvpView the one callback that
 * delivers the loaded exam menu list.
 */
package com.allenex.kaoqian.phone.views.mine.answer;

import com.allenex.data.model.mine.ExamMenu;
import com.allenex.data.mvp.MvpView;

import java.util.List;

public interface AnswerView extends MvpView {
    void initMenu(List<ExamMenu> examMenuList);
}
