/*
 * Lets the presenter push the errata menu or its error to the screen and read the chosen book id
 * for paging.
 */
package com.allenex.kaoqian.module.mine.bookerrata;

import com.allenex.kaoqian.module.mine.bean.BooksErrataMenuBean;
import com.allenex.lib.base.view.list.page.PageListView;

public interface BookErrataFragmentView<D> extends PageListView<D> {

    void setMenuList(BooksErrataMenuBean booksErrataMenuBean);

    String getBookId();

    void showMenuError(String msg);

}
