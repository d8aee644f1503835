/*
 * Declares view callbacks for search: a load-more status, an array of related words, and adapter
 * setup.
 */
package com.allenex.kaoqian.phone.views.query.activity.view;

import com.allenex.data.mvp.MvpView;

public interface QuerySearchView extends MvpView {


    void loadMoreStatus(int status);

    void setRelevantWord(String[] strings);


    void initAdapter();


}
