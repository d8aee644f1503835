/*
 * Paged presenter for a user's topic list. The base class asks getPageDataObserver for each page
 * index, and this class fills the request with the stored user id and update date. setDate stores
 * the user and starts loading at once, so setUpdateDate must be called before it for the first
 * page to carry that date.
 */
package com.allenex.kaoqian.module.community.circle.fragment;

import com.allenex.kaoqian.module.community.service.CommunityService;
import com.allenex.lib.base.utils.RxUtils;
import com.allenex.lib.base.view.list.page.BasePageListPresenter;
import com.allenex.lib.base.view.list.page.PageInterface;
import com.allenex.lib.base.view.list.page.PageListView;
import com.allenex.lib.db.entity.community.HotTopic;
import com.allenex.lib.network.BaseResTransformers;

import io.reactivex.Observable;

/**
 * 个人主页话题列表Presenter
 */
public class PersonalPageTopicListPresenter extends BasePageListPresenter<HotTopic, PageListView<HotTopic>> {
    private CommunityService service;
    private String userId;
    /**
     * Passed unchanged with every page request until it is replaced. It is null until set.
     */
    private String updateDate;

    public PersonalPageTopicListPresenter(CommunityService service) {
        super();
        this.service = service;
    }

    /**
     * Stores the user and calls getData() right away. Calling it again for another user reloads
     * the list.
     */
    public void setDate(String userId) {
        this.userId = userId;
        getData();
    }

    public void setUpdateDate(String updateDate) {
        this.updateDate = updateDate;
    }

    @Override
    public Observable<PageInterface<HotTopic>> getPageDataObserver(int pageIndex) {
        // Each page asks for 20 topics. The response is unwrapped to the page object and delivered
        // on the main thread.
        return service.getFollowTopicList(userId, pageIndex, 20, updateDate)
                .compose(BaseResTransformers.baseRes2ObjTransformer())
                .compose(RxUtils.io2MainSchedulers());
    }
}
