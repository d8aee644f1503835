/*
 * View contract for the activation-type list screen, which receives the non-empty list of
 * activation items to display.
 */
package com.allenex.kaoqian.module.mine.bookactivate;

import com.allenex.kaoqian.module.mine.bean.BookActivateItemBean;
import com.allenex.lib.base.mvp.IView;

import java.util.List;

public interface BookActivateView extends IView {
    void setupAdapter(List<BookActivateItemBean> list);
}
