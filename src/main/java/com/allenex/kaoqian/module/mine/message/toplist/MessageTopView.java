/*
 * Paged list view adding a request type key and read-marking callback.
 */
package com.allenex.kaoqian.module.mine.message.toplist;

import com.allenex.lib.base.view.list.page.PageListView;

public interface MessageTopView<D> extends PageListView<D>{

    void updateMsgStatus(int position);

    String getType();
}
