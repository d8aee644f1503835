/*
 * Loads one circle's members page by page for a PageListView, 20 per page, using a circle id set
 * beforehand.
 */
package com.allenex.kaoqian.module.community.circle.fragment;

import com.allenex.kaoqian.module.community.bean.CircleMemberListBean;
import com.allenex.kaoqian.module.community.service.CommunityService;
import com.allenex.lib.base.utils.RxUtils;
import com.allenex.lib.base.view.list.page.BasePageListPresenter;
import com.allenex.lib.base.view.list.page.PageInterface;
import com.allenex.lib.base.view.list.page.PageListView;

import io.reactivex.Observable;
import io.reactivex.functions.Function;

public class CircleMemberListPresenter extends BasePageListPresenter<CircleMemberListBean.MemberListBean, PageListView<CircleMemberListBean.MemberListBean>> {
    private CommunityService communityService;
    /**
     * Must be set before getData; CircleMemberListFragment sets it in onViewCreated and in
     * setCircleId.
     */
    private String circleId;

    public CircleMemberListPresenter(CommunityService communityService) {
        this.communityService = communityService;
    }

    public void setCircleId(String circleId) {
        this.circleId = circleId;
    }

    @Override
    public Observable<PageInterface<CircleMemberListBean.MemberListBean>> getPageDataObserver(int page) {
        // The response passes through simpleTransformer bound to the view, and the bean itself is
        // returned as the page. This compiles only because CircleMemberListBean is a PageInterface
        // of its MemberListBean items.
        return communityService.getMemberList(circleId, "", page, 20)
                .compose(RxUtils.simpleTransformer(getMvpView()))
                .map(new Function<CircleMemberListBean, PageInterface<CircleMemberListBean.MemberListBean>>() {
                    @Override
                    public PageInterface<CircleMemberListBean.MemberListBean> apply(CircleMemberListBean userInfoBean) throws Exception {
                        return userInfoBean;
                    }
                });
    }
}
