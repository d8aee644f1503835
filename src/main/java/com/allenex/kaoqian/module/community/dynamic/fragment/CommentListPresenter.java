/*
 * Page data source for the comment list, holding the CommunityService that CommentListFragment
 * passes in.
 */
package com.allenex.kaoqian.module.community.dynamic.fragment;

import com.allenex.kaoqian.module.community.bean.CommentListBean;
import com.allenex.kaoqian.module.community.service.CommunityService;
import com.allenex.lib.base.view.list.page.BasePageListPresenter;
import com.allenex.lib.base.view.list.page.PageInterface;
import com.allenex.lib.base.view.list.page.PageListView;

import io.reactivex.Observable;

public class CommentListPresenter extends BasePageListPresenter<CommentListBean.ListBean, PageListView<CommentListBean.ListBean>> {
    private CommunityService service;

    public CommentListPresenter(CommunityService service) {
        this.service = service;
    }

    @Override
    public Observable<PageInterface<CommentListBean.ListBean>> getPageDataObserver(int index) {
        return null;
    }
}
