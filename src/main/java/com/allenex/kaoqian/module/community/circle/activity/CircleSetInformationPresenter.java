/*
 * Presenter for editing circle information. It checks a circle name and a member nickname with the
 * server, and builds the request that replaces a member's nickname in a circle. The two checks
 * subscribe themselves and report to CircleSetInformationView; any failure is shown as a toast of
 * the throwable's message. The replace request is returned unsubscribed, so the caller handles its
 * outcome.
 */
package com.allenex.kaoqian.module.community.circle.activity;

import com.alibaba.fastjson.JSONObject;
import com.allenex.kaoqian.lib.communication.bean.BaseBean;
import com.allenex.kaoqian.module.community.service.CommunityService;
import com.allenex.lib.base.error.ErrorHandler;
import com.allenex.lib.base.mvp.BasePresenter;
import com.allenex.lib.base.utils.ObjectUtils;
import com.allenex.lib.base.utils.RxUtils;
import com.allenex.lib.network.BaseResTransformers;
import com.uber.autodispose.ObservableSubscribeProxy;

import io.reactivex.functions.Consumer;

public class CircleSetInformationPresenter extends BasePresenter<CircleSetInformationView> {
    private CommunityService communityService;

    public CircleSetInformationPresenter(CommunityService communityService) {
        this.communityService = communityService;
    }

    /**
     * Any successful response calls setNameSuccess; the result string itself is not inspected.
     */
    public void checkCircleName(String name) {
        communityService.checkCircleName(name)
                .compose(BaseResTransformers.baseRes2ObjTransformer())
                .compose(RxUtils.io2MainSchedulers())
                .as(bindLifecycle())
                .subscribe(new Consumer<String>() {
                    @Override
                    public void accept(String result) throws Exception {
                        getMvpView().setNameSuccess();
                    }
                }, new ErrorHandler.BaseError() {
                    @Override
                    public void handler(Throwable throwable) throws Exception {
                        getMvpView().showToast(throwable.getMessage());
                    }
                });
    }

    public void checkNickName(String nickName) {
        communityService.checkNickName(nickName)
                .compose(BaseResTransformers.baseRes2ObjTransformer())
                .compose(RxUtils.io2MainSchedulers())
                .as(bindLifecycle())
                .subscribe(new Consumer<String>() {
                    @Override
                    public void accept(String result) throws Exception {
                        // The body is parsed as a JSON object and its havenFlag integer goes to
                        // the view unchanged. An empty body produces no view call at all.
                        if (!ObjectUtils.isEmpty(result)) {
                            int havenFlag = JSONObject.parseObject(result).getInteger("havenFlag");
                            getMvpView().setNickName(havenFlag);
                        }
                    }
                }, new ErrorHandler.BaseError() {
                    @Override
                    public void handler(Throwable throwable) throws Exception {
                        getMvpView().showToast(throwable.getMessage());
                    }
                });
    }

    /**
     * Returns the lifecycle-bound request without subscribing, so nothing is reported to the view
     * here; the caller subscribes and handles success and errors. The response passes
     * checkBeanResTransformer, and the dialog-loading transformer receives the view, before the
     * caller sees the result.
     */
    public ObservableSubscribeProxy<BaseBean<String>> replaceMemberNickname(
            String nickName, int circleId) {
        return communityService.replaceMemberNickname(nickName, circleId)
                .compose(BaseResTransformers.checkBeanResTransformer())
                .compose(RxUtils.showDialogLoadingHideFinallyScheduler(getMvpView()))
                .as(bindLifecycle());
    }
}
