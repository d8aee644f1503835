/*
 * Callbacks through which QueryAddPersenter shows the book name, reads the page number, switches
 * view states and refreshes its adapters.
 */
package com.allenex.kaoqian.phone.views.query;

import com.allenex.data.mvp.MvpView;

public interface QueryAddView extends MvpView {
    void showTopBook(String s);

    void initAdapter();

    String getPageNum();

    void showViewStatus(int flag);

    void initRelevantQueryAdapter();

    void showKnowledgeTitle(String s);
}
