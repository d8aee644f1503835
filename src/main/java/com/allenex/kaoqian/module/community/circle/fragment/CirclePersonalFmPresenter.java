/*
 * Runs circle actions for a personal-page view: joining a circle, changing circles, fetching a
 * dynamic count and changing a user's blacklist status. The first three subscribe themselves on
 * the IO-to-main schedulers, bound to the view's lifecycle. They report to CirclePersonalFmView
 * and show any error message as a toast. updateUserPostsBlackStatus instead returns the chain for
 * the caller to subscribe.
 */
package com.allenex.kaoqian.module.community.circle.fragment;

import com.alibaba.fastjson.JSONObject;
import com.allenex.kaoqian.lib.communication.bean.BaseBean;
import com.allenex.kaoqian.module.community.service.CommunityService;
import com.allenex.lib.base.error.ErrorHandler;
import com.allenex.lib.base.mvp.BasePresenter;
import com.allenex.lib.base.utils.RxUtils;
import com.allenex.lib.network.BaseResTransformers;
import com.uber.autodispose.ObservableSubscribeProxy;

import io.reactivex.functions.Consumer;

public class CirclePersonalFmPresenter extends BasePresenter<CirclePersonalFmView> {

    private CommunityService communityService;

    public CirclePersonalFmPresenter(CommunityService communityService) {
        this.communityService = communityService;
    }

    /**
     * Sends "0" as the second argument. Success is reported through joinCircleSuccess, which
     * changeCircle reuses, so the view cannot tell the two apart.
     */
    public void joinCircle(String circleId) {
        communityService.joinCircle(circleId, "0")
                .compose(BaseResTransformers.baseRes2ObjTransformer())
                .compose(RxUtils.io2MainSchedulers())
                .as(bindLifecycle())
                .subscribe(s -> getMvpView().joinCircleSuccess(), new ErrorHandler.BaseError() {
                    @Override
                    public void handler(Throwable e) throws Exception {
                        getMvpView().showToast(e.getMessage());
                    }
                });
    }

    public void changeCircle(String circleId,String otherIds) {
        communityService.changeCircle(circleId,otherIds)
                .compose(BaseResTransformers.baseRes2ObjTransformer())
                .compose(RxUtils.io2MainSchedulers())
                .as(bindLifecycle())
                .subscribe(s -> getMvpView().joinCircleSuccess(), new ErrorHandler.BaseError() {
                    @Override
                    public void handler(Throwable e) throws Exception {
                        getMvpView().showToast(e.getMessage());
                    }
                });
    }

    /**
     * The unwrapped response is a JSON string whose "dynamicSum" field is passed on as text; a
     * missing field gives null from fastjson's getString.
     */
    public void getCountByType(String userId,int type) {
        communityService.getCountByType(userId,type)
                .compose(BaseResTransformers.baseRes2ObjTransformer())
                .compose(RxUtils.io2MainSchedulers())
                .as(bindLifecycle())
                .subscribe(new Consumer<String>() {
                    @Override
                    public void accept(String response) throws Exception {
                        String sum = JSONObject.parseObject(response).getString("dynamicSum");
                        getMvpView().getDynamicCount(sum);
                    }
                }, new ErrorHandler.BaseError() {
                    @Override
                    public void handler(Throwable e) throws Exception {
                        getMvpView().showToast(e.getMessage());
                    }
                });
    }

    /**
     * Keeps the BaseBean wrapper through checkBeanResTransformer instead of unwrapping it, and
     * composes the loading show and hide around the call. The caller subscribes to the returned
     * proxy and handles both the result and any error itself.
     */
    public ObservableSubscribeProxy<BaseBean<String>> updateUserPostsBlackStatus(int status, String userId) {
        return communityService.updateUserPostsBlackStatus(status,userId)
                .compose(BaseResTransformers.checkBeanResTransformer())
                .compose(RxUtils.showLoadingScheduler(getMvpView()))
                .compose(RxUtils.hideDialogLoading(getMvpView()))
                .as(bindLifecycle());
    }


}
