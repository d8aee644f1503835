/*
 * Callbacks that SearchActivity implements and registers on its SearchFragment.
 */
package com.allenex.kaoqian.module.search;

public interface OnSearchListener {

    void onSearch(String searchterms);

    void onSearchMess(String terms);

    void onAutoWordsNull();
}
