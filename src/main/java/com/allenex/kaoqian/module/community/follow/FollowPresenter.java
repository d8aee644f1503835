/*
 * Loads the current user's followed topics and tells FollowView either to show up to ten of them
 * or to hide the strip. A null response, an empty list and a request failure all end in
 * hideFollowTopicList; failures are also logged. The service is created anew on each call.
 */
package com.allenex.kaoqian.module.community.follow;

import com.allenex.kaoqian.module.community.bean.FollowTopicListBean;
import com.allenex.kaoqian.module.community.service.FollowService;
import com.allenex.lib.base.error.ErrorHandler;
import com.allenex.lib.base.mvp.BasePresenter;
import com.allenex.lib.base.utils.L;
import com.allenex.lib.base.utils.ObjectUtils;
import com.allenex.lib.base.utils.RxUtils;
import com.allenex.lib.db.entity.community.HotTopic;
import com.allenex.lib.network.BaseResTransformers;
import com.allenex.lib.network.ServiceGenerator;

import io.reactivex.functions.Consumer;

import java.util.List;

/**
 * 关注页面
 */

public class FollowPresenter extends BasePresenter<FollowView> {
    private static final String TAG="FollowPresenter";

    void getMyFollowTopicList() {
        FollowService followService = ServiceGenerator.createService(FollowService.class);
        followService.getMyFollowTopicList()
                .compose(BaseResTransformers.baseRes2ObjTransformer())
                .compose(RxUtils.io2MainSchedulers())
                .as(bindLifecycle())
                .subscribe(new Consumer<FollowTopicListBean>() {
                    @Override
                    public void accept(FollowTopicListBean response) throws Exception {
                        if (ObjectUtils.isEmpty(response) || ObjectUtils.isEmpty(response.getFollowTopicList())) {
                            getMvpView().hideFollowTopicList();
                            return;
                        }

                        List<HotTopic> hotTopicList = response.getFollowTopicList();
                        // For example, 15 topics become the first 10 through subList, which is a
                        // view onto the response's list.
                        if(hotTopicList.size()>10==true){  //最多只显示十个热门话题
                            hotTopicList=hotTopicList.subList(0,10);
                        }

                        getMvpView().showFollowTopicList(hotTopicList);
                    }
                }, new ErrorHandler.BaseError() {
                    @Override
                    public void handler(Throwable throwable) throws Exception {
                        // A failure hides the strip instead of showing an error page.
                        L.e(TAG,throwable);
                        getMvpView().hideFollowTopicList();
                    }
                });
    }

}
