/*
 * Loads blacklist pages and removes users from the blacklist through the community service, on
 * behalf of CirclePersonalBlacklistView. Each page request combines the page number with the
 * view's last item update time. remove reports its outcome back to the view together with the row
 * position it was given.
 */
package com.allenex.kaoqian.module.community.circle.fragment;

import com.allenex.kaoqian.module.community.bean.CircleBlackListBean;
import com.allenex.kaoqian.module.community.service.CommunityService;
import com.allenex.lib.base.utils.RxUtils;
import com.allenex.lib.base.view.list.page.BasePageListPresenter;
import com.allenex.lib.base.view.list.page.PageInterface;
import com.allenex.lib.network.BaseResTransformers;
import com.allenex.lib.network.ServiceGenerator;

import io.reactivex.Observable;
import io.reactivex.functions.Consumer;

public class CirclePersonalBlacklistPresenter extends BasePageListPresenter<CircleBlackListBean.UserListBean, CirclePersonalBlacklistView>{

    CommunityService communityService = ServiceGenerator.createService(CommunityService.class);

    @Override
    public Observable<PageInterface<CircleBlackListBean.UserListBean>> getPageDataObserver(int currentPage) {
        // Pages hold 20 users each; the cursor comes from the view, so the view's data must
        // reflect what has been loaded so far.
        return communityService.getUserPostsBlackList(currentPage, 20, getMvpView().lastItemUpdateTime())
                .compose(RxUtils.simpleTransformer(getMvpView()));
    }

    public void remove(int position,String userId){
        // Sends status 2 for the user, shows a loading dialog until the call ends, and is disposed
        // with the view's lifecycle; success and error both call removeResult with the same
        // position.
        communityService.updateUserPostsBlackStatus(2, userId)
                .compose(BaseResTransformers.baseRes2ObjTransformer())
                .compose(RxUtils.showDialogLoadingHideFinallyScheduler(getMvpView()))
                .as(bindLifecycle())
                .subscribe(new Consumer<String>() {
                    @Override
                    public void accept(String s) throws Exception {
                        getMvpView().removeResult(position,true);
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        getMvpView().removeResult(position,false);
                    }
                });

    }
}
