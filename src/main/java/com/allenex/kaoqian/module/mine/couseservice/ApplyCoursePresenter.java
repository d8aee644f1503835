/*
 * Backs the guarantee-course list and the steps that open one course. getDataObservable fetches
 * the user's list, asks the view to add its header when the list has serve lessons, and passes the
 * bean on as the list data. When checkClassStatus succeeds, authenStatus gets an authentication
 * provider through the router and hands its result to the view. The view later calls
 * applyCourseNew, and its success is reported through openClassSuccess. Each request sends its
 * errors to the view as a toast.
 */
package com.allenex.kaoqian.module.mine.couseservice;

import com.alibaba.android.arouter.launcher.ARouter;
import com.allenex.kaoqian.lib.communication.LoginAuthen.bean.AuthenticationInfoBean;
import com.allenex.kaoqian.lib.communication.sp.CommunicationSp;
import com.allenex.kaoqian.module.mine.MineService;
import com.allenex.kaoqian.module.mine.bean.GuaranteeCourseListBean;
import com.allenex.lib.base.error.ErrorHandler;
import com.allenex.lib.base.utils.RxUtils;
import com.allenex.lib.base.utils.Utils;
import com.allenex.lib.base.view.list.nopage.BaseListPresenter;
import com.allenex.lib.base.view.list.nopage.NoPageInterface;
import com.allenex.lib.network.BaseResTransformers;
import com.allenex.lib.network.ServiceGenerator;
import com.allenex.lib.router.provider.AuthenProvider;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Function;

public class ApplyCoursePresenter extends BaseListPresenter<GuaranteeCourseListBean.ItemBean, ApplyCourseView> {
    private MineService mineService;

    public ApplyCoursePresenter() {
        mineService = ServiceGenerator.createService(MineService.class);
    }

    @Override
    protected Observable<NoPageInterface<GuaranteeCourseListBean.ItemBean>> getDataObservable() {
        return mineService.getGuaranteeCourseList(CommunicationSp.getUserId())
                .compose(RxUtils.<GuaranteeCourseListBean>simpleTransformer(getMvpView()))
                .observeOn(AndroidSchedulers.mainThread())
                .map(new Function<GuaranteeCourseListBean, GuaranteeCourseListBean>() {
                    @Override
                    public GuaranteeCourseListBean apply(GuaranteeCourseListBean bean)
                            throws Exception {
                        // Only a non-empty serve lesson list adds the header; an empty one leaves
                        // it off.
                        if (bean.getServeLessonList().size() > 0) {
                            getMvpView().showAdapterHeader();
                        }

                        return bean;
                    }
                }).map(new Function<GuaranteeCourseListBean, NoPageInterface<GuaranteeCourseListBean.ItemBean>>() {
                    @Override
                    public NoPageInterface<GuaranteeCourseListBean.ItemBean> apply(
                            GuaranteeCourseListBean responseBody) throws Exception {
                        // The bean itself is the list data, so it passes through unchanged.
                        return responseBody;
                    }
                });
    }

    public void applyCourseNew(GuaranteeCourseListBean.ItemBean selected) {
        // Sends the row's order id, order number and id; only success or failure matters, not the
        // response body.
        mineService.openClass(selected.getOrderId(), selected.getOrderNo(), selected.getId())
                .compose(RxUtils.io2MainSchedulers())
                .compose(BaseResTransformers.baseRes2ObjTransformer())
                .as(bindLifecycle())
                .subscribe(responseBody -> {
                            getMvpView().openClassSuccess();
                        }, new ErrorHandler.BaseError() {
                            @Override
                            public void handler(Throwable throwable) throws Exception {
                                getMvpView().showToast(throwable.getMessage());
                            }
                        }
                );
    }
    public void checkClassStatus(String ensureId) {
        mineService.checkClassStatus(CommunicationSp.getUserId(), ensureId)
                .compose(BaseResTransformers.baseRes2ObjTransformer())
                .compose(RxUtils.showDialogLoadingHideFinallyScheduler(getMvpView()))
                .as(bindLifecycle())
                .subscribe(result -> {
                            // A successful check only starts the authentication status lookup; the
                            // returned value is ignored.
                            authenStatus();
                        }, new ErrorHandler.BaseError() {
                            @Override
                            public void handler(Throwable throwable) throws Exception {
                                getMvpView().showToast(throwable.getMessage());
                            }
                        }
                );
    }
    /******************* 获取授权结果*******************************/
    public void authenStatus(){
        // If the router returns null, nothing happens and the user gets no message.
        AuthenProvider provider = (AuthenProvider) ARouter.getInstance().build("/authen/sdk_init").navigation();
        if (provider != null) {
            provider.getAuthStatusWithCallBack(CommunicationSp.getUserId(), new Utils.Callback() {
                @Override
                public void onCall(Object obj) {
                    // The callback can arrive after the view is gone, so it returns early rather
                    // than touch a detached view.
                    if (!isViewAttached()) {
                        return;
                    }
                    // A bean goes to showAuthStatusResult and a Throwable to a toast; any other
                    // object is ignored.
                    if (obj instanceof AuthenticationInfoBean) {
                        AuthenticationInfoBean bean = (AuthenticationInfoBean) obj;
                        getMvpView().showAuthStatusResult(bean);
                    } else if (obj instanceof Throwable) {
                        Throwable throwable = (Throwable) obj;
                        getMvpView().showToast(throwable.getMessage());
                    }
                }
            });
        }
    }
}
