/*
 * Drives the circle details screen. It loads one circle's details for the view. It caches the
 * user's current circle and account flags from the personal-and-circle endpoint into
 * CommunicationSp and CommunitySp. It also runs join, switch and delete-then-join requests. Every
 * request passes a response transformer, is moved by RxUtils.io2MainSchedulers and is bound to the
 * view lifecycle before subscribing, and results return through CircleDetailsView. The presenter
 * holds only the service; the shared preference classes are the state that links these calls to
 * each other and to other screens.
 */
package com.allenex.kaoqian.module.community.circle.activity;

import com.allenex.kaoqian.lib.communication.sp.CommunicationSp;
import com.allenex.kaoqian.module.community.bean.PersonalPageBean;
import com.allenex.kaoqian.module.community.circle.fragment.CircleDetailsFragment;
import com.allenex.kaoqian.module.community.service.CommunityService;
import com.allenex.kaoqian.module.community.sp.CommunitySp;
import com.allenex.lib.base.error.ErrorHandler;
import com.allenex.lib.base.mvp.BasePresenter;
import com.allenex.lib.base.utils.ObjectUtils;
import com.allenex.lib.base.utils.RxUtils;
import com.allenex.lib.network.BaseResTransformers;
import com.allenex.lib.network.expception.ApiException;

import io.reactivex.functions.Consumer;

public class CircleDetailsPresenter extends BasePresenter<CircleDetailsView> {
    private CommunityService communityService;

    public CircleDetailsPresenter(CommunityService communityService) {
        this.communityService = communityService;
    }


    /**
     * Refreshes the cached circle and user flags, then decides whether the listener should show
     * its fragment. Example: with no circle info, the circle id is cached as empty, so the else
     * branch below fires onShowAlreadyFragment, provided from and the listener are both non-null.
     * A pending CommunitySp error flag takes the first branch instead; the flag is cleared there
     * and the same callback fires.
     */
    public void getPersonalAndCircleInfo(String from,String circleId,CircleDetailsFragment.OnCircleAuditFailedListener onCircleInvestigateFailedListener){
        communityService.personalAndCircleInfo(circleId)
                .compose(BaseResTransformers.checkBeanResTransformer())
                .compose(RxUtils.io2MainSchedulers())
                .as(bindLifecycle())
                .subscribe( personalPageBeanBaseBean -> {
                    PersonalPageBean data = personalPageBeanBaseBean.getBody();
                    // With no circle, the cached id, logo and name are blanked and the check
                    // status set to -1. deleteCircle uses the same reset, and so does getData on
                    // code 80000.
                    if (ObjectUtils.isEmpty(data.getCircleInfo())) {
                        CommunicationSp.setCircleId("");
                        CommunicationSp.setCircleDetailsLogo("");
                        CommunitySp.setCircleName("");
                        CommunitySp.setCircleCheck(-1);
                    } else {
                        CommunitySp.setCircleCheck(data.getCircleInfo().getIsVerified());
                        CommunicationSp.setCircleId(data.getCircleInfo().getCircleId());
                        CommunicationSp.setCircleDetailsLogo(data.getCircleInfo().getCircleLogo());
                        CommunitySp.setCircleName(data.getCircleInfo().getCircleName());
                    }
                    CommunitySp.setIsBlueV(data.getUserInfo().getIsBlueV());
                    // Only the exact string "0" means not blacklisted; any other value stores
                    // true.
                    if (data.getUserInfo().getBlackStatus().equals("0")) {
                        CommunicationSp.setUserBlackStatus(false);
                    } else {
                        CommunicationSp.setUserBlackStatus(true);
                    }

                    // The error flag is consumed here, so one stored error triggers the listener
                    // at most once through this path.
                    if (CommunitySp.isError()) {
                        CommunitySp.setIsError(false);
                        if (from == null || onCircleInvestigateFailedListener == null) {
                            return;
                        }
                        onCircleInvestigateFailedListener.onShowAlreadyFragment();
                    } else {
                        // Reads back the values cached just above, so a missing circle and a check
                        // status of 2 both lead to the same callback.
                        if (ObjectUtils.isEmpty(CommunicationSp.getCircleId()) || CommunitySp.getCircleCheck() == 2) {
                            if (from == null || onCircleInvestigateFailedListener == null) {
                                return;
                            }
                            onCircleInvestigateFailedListener.onShowAlreadyFragment();
                        }
                    }

                });
    }

    /**
     * The delete targets the circle id cached in CommunicationSp; the circleId argument is used
     * only afterwards, for joining.
     */
    public void deleteCircle(String circleId,String userId){

        communityService.deleteCircle(CommunicationSp.getCircleId())
                .compose(BaseResTransformers.checkBeanResTransformer())
                .compose(RxUtils.io2MainSchedulers())
                .as(bindLifecycle())
                .subscribe(result->{
                    CommunicationSp.setCircleId("");
                    CommunicationSp.setCircleDetailsLogo("");
                    CommunitySp.setCircleName("");
                    CommunitySp.setCircleCheck(-1);
                    // Joining starts only after the delete succeeded and the cache was reset. A
                    // join failure is reported by joinCircle's own handler, while a delete failure
                    // shows the fixed toast below.
                    joinCircle(circleId,userId);
                },new ErrorHandler.BaseError(){

                    @Override
                    public void handler(Throwable throwable) throws Exception {
                        getMvpView().showToast("加入圈子失败");
                    }
                });
    }

    public void getData(String circleId,String from, CircleDetailsFragment.OnCircleAuditFailedListener onCircleInvestigateFailedListener) {
        communityService.getCircleDetails(circleId, CommunicationSp.getUserId())
                .compose(BaseResTransformers.baseRes2ObjTransformer())
                .compose(RxUtils.io2MainSchedulers())
                .as(bindLifecycle())
                .subscribe(result->{
                    // A null unwrapped body means nothing to show, so the empty state replaces the
                    // content and no cache is touched.
                    if (result == null) {
                        getMvpView().showEmpty("");
                        return;
                    }
                    CommunitySp.setIsError(false);

                    CommunitySp.setCircleDetailsLogo(result.getCircleLogo());

                    getMvpView().circleDetails(result);

                    getMvpView().showContent();
                },new ErrorHandler.BaseViewError(getMvpView()){

                    // Network failures show the no-network state with the throwable's message.
                    @Override
                    protected void netError(Throwable throwable) {
                        getMvpView().showNoNetwork(throwable.getMessage());
                    }

                    @Override
                    protected void dataError(ApiException apiException) {
                        // Code 80000 also resets the cached circle fields, as the empty-circle
                        // case in getPersonalAndCircleInfo does; every data error still shows its
                        // message.
                        if (apiException.getCode() == 80000) {
                            CommunicationSp.setCircleId("");
                            CommunicationSp.setCircleDetailsLogo("");
                            CommunitySp.setCircleName("");
                            CommunitySp.setCircleCheck(-1);
                        }
                        getMvpView().showError(apiException.getMessage());
                    }

                    @Override
                    protected void otherError(Throwable throwable) {
                        getMvpView().showError(throwable.getMessage());
                    }
                });
    }

    /**
     * On success it toasts and calls joinCircleSuccess; on failure it toasts the throwable's
     * message. Also used by deleteCircle after a successful delete.
     */
    public void joinCircle(String circleId,String userId){
        communityService.joinCircle(circleId,userId)
                .compose(BaseResTransformers.baseRes2ObjTransformer())
                .compose(RxUtils.io2MainSchedulers())
                .as(bindLifecycle())
                .subscribe(new Consumer<String>() {
                    @Override
                    public void accept(String result) throws Exception {
                        getMvpView().showToast("加入成功");
                        getMvpView().joinCircleSuccess();
                    }
                }, new ErrorHandler.BaseError() {
                    @Override
                    public void handler(Throwable throwable) throws Exception {
                        getMvpView().showToast(throwable.getMessage());
                    }
                });
    }

    /**
     * Same success and failure handling as joinCircle, but calls the service's changeCircle
     * endpoint.
     */
    public void changeCircle(String circleId,String userId){
        communityService.changeCircle(circleId,userId)
                .compose(BaseResTransformers.baseRes2ObjTransformer())
                .compose(RxUtils.io2MainSchedulers())
                .as(bindLifecycle())
                .subscribe(result->{
                    getMvpView().showToast("加入成功");
                    getMvpView().joinCircleSuccess();
                },new ErrorHandler.BaseError(){

                    @Override
                    public void handler(Throwable throwable) throws Exception {
                        getMvpView().showToast(throwable.getMessage());
                    }
                });
    }

}
