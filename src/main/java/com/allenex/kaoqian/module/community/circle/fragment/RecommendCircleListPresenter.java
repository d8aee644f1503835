/*
 * Keeps a user's circle membership in step with the server and drives a recommended-circle list
 * screen. Each network call runs through the same chain: a response transformer, then io-to-main
 * scheduling (or a shared simple transformer for joining), then binding to the presenter
 * lifecycle, then a subscriber. That subscriber writes results into CommunicationSp and
 * CommunitySp preferences or calls back into RecommendCircleListView. The stored circle id, logo,
 * name and review status are shared state: getPersonalAndCircleInfo and deleteCircle write them,
 * while deleteCircle and changeCircle read the stored id to name the current circle. Switching
 * circles goes either through deleteCircle, which then calls joinCircle, or through changeCircle
 * alone.
 */
package com.allenex.kaoqian.module.community.circle.fragment;

import com.allenex.kaoqian.lib.communication.sp.CommunicationSp;
import com.allenex.kaoqian.module.community.bean.CircleListBean;
import com.allenex.kaoqian.module.community.bean.PersonalPageBean;
import com.allenex.kaoqian.module.community.bean.RecommendCircleListBean;
import com.allenex.kaoqian.module.community.service.CommunityService;
import com.allenex.kaoqian.module.community.sp.CommunitySp;
import com.allenex.lib.base.error.ErrorHandler;
import com.allenex.lib.base.utils.ObjectUtils;
import com.allenex.lib.base.utils.RxUtils;
import com.allenex.lib.base.view.list.nopage.BaseListPresenter;
import com.allenex.lib.base.view.list.nopage.NoPageInterface;
import com.allenex.lib.network.BaseResTransformers;

import io.reactivex.Observable;
import io.reactivex.functions.Function;

import java.util.List;

public class RecommendCircleListPresenter extends BaseListPresenter<CircleListBean, RecommendCircleListView> {
    private CommunityService communityService;
    private int type;
    private String lastId;

    public RecommendCircleListPresenter(CommunityService communityService, int type) {
        this.communityService = communityService;
        this.type = type;
    }

    public void setData(String lastId) {
        this.lastId = lastId;
    }

    /**
     * Loads the user's profile and current circle and mirrors them into preferences. It calls the
     * listener only when the user still holds a circle whose review has not failed. On failure
     * nothing is stored and the listener is not called.
     */
    public void getPersonalAndCircleInfo(String userId, CircleListFragment.OnJoinCircleSuccessListener listener) {
        communityService.personalAndCircleInfo(userId)
                .compose(BaseResTransformers.checkBeanResTransformer())
                .compose(RxUtils.io2MainSchedulers())
                .as(bindLifecycle())
                .subscribe(personalPageBeanBaseBean -> {
                    PersonalPageBean personalPageBean = personalPageBeanBaseBean.getBody();
                    // With no circle info, all four circle values are cleared. The review status
                    // becomes -1, which matches none of the 0, 1 and 2 review codes in
                    // CommunityUtils.
                    if (ObjectUtils.isEmpty(personalPageBean.getCircleInfo())) {
                        CommunicationSp.setCircleId("");
                        CommunicationSp.setCircleDetailsLogo("");
                        CommunitySp.setCircleName("");
                        CommunitySp.setCircleCheck(-1);
                    } else {
                        CommunitySp.setCircleCheck(personalPageBean.getCircleInfo().getIsVerified());
                        CommunicationSp.setCircleId(personalPageBean.getCircleInfo().getCircleId());
                        CommunicationSp.setCircleDetailsLogo(personalPageBean.getCircleInfo().getCircleLogo());
                        CommunitySp.setCircleName(personalPageBean.getCircleInfo().getCircleName());
                    }
                    CommunitySp.setIsBlueV(personalPageBean.getUserInfo().getIsBlueV());
                    // Any blacklist status other than the exact string "0" marks the user as
                    // blacklisted; for example, "1" gives true.
                    if (personalPageBean.getUserInfo().getBlackStatus().equals("0")) {
                        CommunicationSp.setUserBlackStatus(false);
                    } else {
                        CommunicationSp.setUserBlackStatus(true);
                    }
                    //已有圈子且审核未被拒绝
                    if (ObjectUtils.isNotEmpty(CommunicationSp.getCircleId()) && CommunitySp.getCircleCheck() != 2) {
                        listener.onShowAlreadyFragment();
                    }
                }, new ErrorHandler.BaseError() {
                    @Override
                    public void handler(Throwable e) throws Exception {
                    }
                });
    }

    /**
     * Deletes the circle whose id is stored in preferences, not the circleId argument. The
     * argument instead names the circle to join afterwards, with the given reason.
     */
    public void deleteCircle(String circleId, String reason) {
        communityService.deleteCircle(CommunicationSp.getCircleId())
                .compose(BaseResTransformers.checkBeanResTransformer())
                .compose(RxUtils.io2MainSchedulers())
                .as(bindLifecycle())
                .subscribe(result -> {

                    // Stored circle values are cleared only after the server confirms the
                    // deletion, and the join starts only then. A failed delete therefore keeps the
                    // old circle and shows a join-failure toast.
                    CommunicationSp.setCircleId("");
                    CommunicationSp.setCircleDetailsLogo("");
                    CommunitySp.setCircleName("");
                    CommunitySp.setCircleCheck(-1);
                    joinCircle(circleId, reason);
                }, new ErrorHandler.BaseError() {
                    @Override
                    public void handler(Throwable e) throws Exception {
                        getMvpView().showToast("加入圈子失败");
                    }
                });
    }

    @Override
    protected Observable<NoPageInterface<CircleListBean>> getDataObservable() {
        // The exam id stored in preferences selects which recommended circles the server returns.
        String examId;
        examId = CommunicationSp.getExamId();
        return communityService.getRecommendCircleList(examId)
                .compose(BaseResTransformers.baseRes2ObjTransformer())
                .compose(RxUtils.io2MainSchedulers())
                .map(new Function<RecommendCircleListBean, NoPageInterface<CircleListBean>>() {
                    @Override
                    public NoPageInterface<CircleListBean> apply(RecommendCircleListBean recommendCircleListBean) throws Exception {
                        return new NoPageInterface<CircleListBean>() {
                            @Override
                            public List<CircleListBean> getList() {
                                return recommendCircleListBean.getCircleList();
                            }
                        };
                    }
                });

    }

    /**
     * On success the view first hides its loading dialog and is then told the join succeeded. On
     * error the exception message is shown as a toast.
     */
    public void joinCircle(String circleId, String reason) {
        communityService.joinCircle(circleId, reason)
                .compose(RxUtils.simpleTransformer(getMvpView()))
                .as(bindLifecycle())
                .subscribe(result -> {
                    getMvpView().hideDialogLoading();
                    getMvpView().joinCircleSuccess();
                }, new ErrorHandler.BaseError() {
                    @Override
                    public void handler(Throwable e) throws Exception {
                        getMvpView().showToast(e.getMessage());
                    }
                });
    }

    /**
     * Moves the user from the stored current circle to newCircleId in a single request. Unlike
     * deleteCircle, success only notifies the view and leaves the stored circle id, logo, name and
     * review status unchanged.
     */
    public void changeCircle(String newCircleId) {
        communityService.changeCircle(newCircleId, CommunicationSp.getCircleId())
                .compose(BaseResTransformers.baseRes2ObjTransformer())
                .compose(RxUtils.io2MainSchedulers())
                .as(bindLifecycle())
                .subscribe(result -> {
                    getMvpView().joinCircleSuccess();
                }, new ErrorHandler.BaseError() {
                    @Override
                    public void handler(Throwable e) throws Exception {
                        getMvpView().showToast(e.getMessage());
                    }
                });
    }
}
