/*
 * Loads data for the learning-center screen and decides which child page it shows. getGiftByExamId
 * fetches the gift for the stored exam and passes it to showNewUserAd, ignoring errors.
 * getEasyLearnStatus fetches the user's easy-learn status, stores it and posts it on the bus. It
 * then picks the course home or the easy-learn home, sometimes offering a purchase dialog. When
 * there is no connection, it decides from the stored mode and stored extend id instead. Both
 * requests pass through the same response transformer, scheduler transformer and lifecycle
 * binding.
 */
package com.allenex.kaoqian.module.home.fragment;

import android.text.TextUtils;

import com.allenex.kaoqian.lib.communication.bean.EasyLearnStatusBean;
import com.allenex.kaoqian.lib.communication.bean.NewUserGiftBean;
import com.allenex.kaoqian.lib.communication.event.EasyLearnStatusChangedEvent;
import com.allenex.kaoqian.lib.communication.service.CommonService;
import com.allenex.kaoqian.lib.communication.sp.CommunicationSp;
import com.allenex.lib.base.mvp.BasePresenter;
import com.allenex.lib.base.utils.L;
import com.allenex.lib.base.utils.NetworkUtils;
import com.allenex.lib.base.utils.RxBus;
import com.allenex.lib.base.utils.RxUtils;
import com.allenex.lib.network.BaseResTransformers;
import com.allenex.lib.network.ServiceGenerator;

import io.reactivex.functions.Consumer;

class LearningCenterPresenter extends BasePresenter<LearningCenterView> {

    private CommonService service;

    public LearningCenterPresenter() {
        this.service = ServiceGenerator.createService(CommonService.class);
    }


    public void getGiftByExamId() {
        service.getGiftByExamId(CommunicationSp.getExamId())
                .compose(BaseResTransformers.<NewUserGiftBean>baseRes2ObjTransformer())
                .compose(RxUtils.<NewUserGiftBean>io2MainSchedulers())
                .as(this.bindLifecycle())
                .subscribe(new Consumer<NewUserGiftBean>() {
                               @Override
                               public void accept(NewUserGiftBean bean) throws Exception {
                                   getMvpView().showNewUserAd(bean);
                               }
                           }, new Consumer<Throwable>() {
                               @Override
                               public void accept(Throwable t) throws Exception {

                               }
                           }
                );
    }

    public void getEasyLearnStatus() {
        if (NetworkUtils.isConnected()) {
            service.getEasyLearnStatus(CommunicationSp.getUserId(), CommunicationSp.getExamId())
                    .compose(BaseResTransformers.<EasyLearnStatusBean>baseRes2ObjTransformer())
                    .compose(RxUtils.<EasyLearnStatusBean>io2MainSchedulers())
                    .as(this.<EasyLearnStatusBean>bindLifecycle())
                    .subscribe(
                            new Consumer<EasyLearnStatusBean>() {
                                @Override
                                public void accept(EasyLearnStatusBean bean) throws Exception {
                                    // The extend id and full status are saved before deciding, so
                                    // the offline branch can later reuse the stored extend id.
                                    CommunicationSp.setUserExtendId(bean.getUserExtendId());
                                    CommunicationSp.setEasyLearnStatus(bean);
                                    // Other listeners receive the new status before this screen
                                    // switches pages.
                                    RxBus.getDefault().post(new EasyLearnStatusChangedEvent(bean));
                                    // Decision order is as follows. A hidden status (isShow 0) or
                                    // exceed 1 goes to the course home. Active status 1 keeps
                                    // easy-learn only when it is already the stored mode and the
                                    // extend id is non-empty. Any other active status falls back
                                    // to the course home. Each fallback to the course home also
                                    // clears the stored mode.
                                    if (bean.getIsShow() == 0) {
                                        CommunicationSp.setEasyLearnSystem(false);
                                        getMvpView().showCourseHome(false, false);
                                    } else {
                                        if (bean.getExceed() == 1) {
                                            CommunicationSp.setEasyLearnSystem(false);
                                            getMvpView().showCourseHome(false, false);
                                        } else {
                                            if (bean.getActiveStatus() == 1) {
                                                if (CommunicationSp.isEasyLearnSystem() && !TextUtils.isEmpty(bean.getUserExtendId())) {
                                                    getMvpView().showEasyLearn(false, false);
                                                } else {
                                                    CommunicationSp.setEasyLearnSystem(false);
                                                    getMvpView().showCourseHome(false, false);
                                                }
                                            } else {
                                                // remember the mode before it is reset below
                                                boolean wasEasyLearnSystem = CommunicationSp.isEasyLearnSystem();
                                                CommunicationSp.setEasyLearnSystem(false);
                                                getMvpView().showCourseHome(false, false);
                                                // The purchase dialog appears only when the user was
                                                // in easy-learn mode, has no extend id and the type
                                                // is 4, 5 or 6. For example, type 5 with an empty id
                                                // shows it right after switching to the course home.
                                                if (wasEasyLearnSystem && TextUtils.isEmpty(bean.getUserExtendId())) {
                                                    if (bean.getType() == 4 || bean.getType() == 5 || bean.getType() == 6) {
                                                        getMvpView().showBuyAIDialog(bean);
                                                    }
                                                }
                                            }
                                        }
                                    }
                                }
                            }, new Consumer<Throwable>() {
                                @Override
                                public void accept(Throwable t) throws Exception {
                                    // On failure the error is logged and the course home is shown,
                                    // leaving the stored mode unchanged.
                                    L.e("LearningCenterPresenter", t);
                                    getMvpView().showCourseHome(false, false);
                                }
                            }
                    );
        } else {
            // With no connection, easy-learn is kept only when the stored mode is on and a stored
            // extend id exists. Otherwise the mode is cleared and the course home is shown.
            if (CommunicationSp.isEasyLearnSystem() && !TextUtils.isEmpty(CommunicationSp.getUserExtendId())) {
                getMvpView().showEasyLearn(false, false);
            } else {
                CommunicationSp.setEasyLearnSystem(false);
                getMvpView().showCourseHome(false, false);
            }
        }
    }
}
