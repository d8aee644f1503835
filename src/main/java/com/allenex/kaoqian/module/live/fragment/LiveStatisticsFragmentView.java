/*
 * Lets the statistics presenter read the requested day and display the server's date.
 */
package com.allenex.kaoqian.module.live.fragment;

import com.allenex.lib.base.view.list.page.PageListView;

public interface LiveStatisticsFragmentView<D> extends PageListView<D> {
    String dateFormat();

    void setDate(String date);
}
