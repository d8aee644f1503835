/*
 * View for circle search that also supplies the query and the cursor id.
 */
package com.allenex.kaoqian.module.community.circle.fragment;

public interface CircleListSearchView extends CircleListView {
    String getLastId();

    String searchWords();
}
