/*
 * Callbacks the blacklist presenter needs from its fragment: the outcome of a removal and the
 * paging cursor.
 */
package com.allenex.kaoqian.module.community.circle.fragment;

import com.allenex.kaoqian.module.community.bean.CircleBlackListBean;
import com.allenex.lib.base.view.list.page.PageListView;

public interface CirclePersonalBlacklistView extends PageListView<CircleBlackListBean.UserListBean> {

    void removeResult(int position,boolean isSuccess);

    String lastItemUpdateTime();

}
