/*
 * Loads a user's personal page and circle data through CommunityService and hands the result to
 * the view. It also exposes two actions, the post block status and the follow status, as
 * lifecycle-bound observables that callers subscribe to themselves. When the loaded page belongs
 * to the logged-in user, getData first mirrors the circle fields into CommunicationSp and
 * CommunitySp. onCreate calls back into the view once the presenter's lifecycle starts.
 */
package com.allenex.kaoqian.module.community.circle.fragment;

import androidx.lifecycle.LifecycleOwner;

import com.allenex.kaoqian.lib.communication.bean.BaseBean;
import com.allenex.kaoqian.lib.communication.sp.CommunicationSp;
import com.allenex.kaoqian.module.community.service.CommunityService;
import com.allenex.kaoqian.module.community.service.FollowService;
import com.allenex.kaoqian.module.community.sp.CommunitySp;
import com.allenex.lib.base.error.ErrorHandler;
import com.allenex.lib.base.mvp.BasePresenter;
import com.allenex.lib.base.utils.ObjectUtils;
import com.allenex.lib.base.utils.RxUtils;
import com.allenex.lib.network.BaseResTransformers;
import com.allenex.lib.network.ServiceGenerator;
import com.uber.autodispose.ObservableSubscribeProxy;

public class CirclePersonalPagePresenter extends BasePresenter<CirclePersonalPageView> {

    private CommunityService communityService;
    private FollowService followService;

    public CirclePersonalPagePresenter() {
        communityService = ServiceGenerator.createService(CommunityService.class);
        followService = ServiceGenerator.createService(FollowService.class);
    }

    @Override
    public void onCreate(LifecycleOwner owner) {
        super.onCreate(owner);
        // Runs after the base setup, then lets the view finish its own setup.
        getMvpView().initPresenter();
    }

    /**
     * Results arrive on the main thread and the stream is bound to the lifecycle. Errors go to
     * SimpleErrorBase with the view.
     */
    public void getData(String userId) {
        communityService.personalAndCircleInfo(userId)
                .compose(BaseResTransformers.baseRes2ObjTransformer())
                .compose(RxUtils.io2MainSchedulers()).as(bindLifecycle()).subscribe(
                bean -> {
                    // Cache the circle info when viewing one's own page
                    if (userId.equals(CommunicationSp.getUserId())) {
                        // With no circle, the cached id, logo and name are reset to empty and the
                        // verified flag to -1, so values from an earlier circle do not linger.
                        if (ObjectUtils.isEmpty(bean.getCircleInfo())) {
                            CommunicationSp.setCircleId("");
                            CommunicationSp.setCircleDetailsLogo("");
                            CommunitySp.setCircleName("");
                            CommunitySp.setCircleCheck(-1);
                        } else {
                            CommunitySp.setCircleCheck(bean.getCircleInfo().getIsVerified());
                            CommunicationSp.setCircleId(bean.getCircleInfo().getCircleId());
                            CommunicationSp.setCircleDetailsLogo(bean.getCircleInfo().getCircleLogo());
                            CommunitySp.setCircleName(bean.getCircleInfo().getCircleName());
                        }
                        CommunitySp.setIsBlueV(bean.getUserInfo().getIsBlueV());
                    }
                    // showContent runs before bindView, so the content state is active when the
                    // data is bound.
                    getMvpView().showContent();
                    getMvpView().bindView(bean);

                }, new ErrorHandler.SimpleErrorBase(getMvpView()));
    }

    /**
     * Returns without subscribing, so nothing is sent until the caller subscribes and handles the
     * result and errors.
     */
    public ObservableSubscribeProxy<BaseBean<String>> updateUserPostsBlackStatus(int fromWhere, String userId) {
        return communityService.updateUserPostsBlackStatus(fromWhere, userId)
                .compose(BaseResTransformers.checkBeanResTransformer())
                .compose(RxUtils.showDialogLoadingHideFinallyScheduler(getMvpView())).as(bindLifecycle());
    }


    /**
     * Same pattern as the block status call, but through FollowService.
     */
    public ObservableSubscribeProxy<BaseBean<String>> changeUserFollowStatus(int fromWhere, String userId) {
        return followService.changeUserFollowStatus(fromWhere, userId)
                .compose(BaseResTransformers.checkBeanResTransformer()).compose(RxUtils.showDialogLoadingHideFinallyScheduler(getMvpView())).as(bindLifecycle());
    }
}
