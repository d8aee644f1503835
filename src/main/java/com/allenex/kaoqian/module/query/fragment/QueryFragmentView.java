/*
 * Hands the fragment's current mode, subject, category code and search text to the presenter.
 */
package com.allenex.kaoqian.module.query.fragment;

import com.allenex.lib.base.view.list.page.PageListView;

/**
 * 查询菜单的所有Fragment（全部 我的 收藏） view
 */
public interface QueryFragmentView<D> extends PageListView<D> {

    int getType();

    String getSubjectId();

    String getQueryAllType();

    String getSearchContent();

}
