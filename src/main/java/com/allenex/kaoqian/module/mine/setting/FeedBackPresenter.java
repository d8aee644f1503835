/*
 * Submits user feedback along with the user id, user name and phone number from CommunicationSp. A
 * new MineService is created for each submission, and a loading dialog covers the request. On
 * success the view's submitSuccessful is called; on failure the error message is shown as a toast.
 */
package com.allenex.kaoqian.module.mine.setting;

import android.text.TextUtils;

import com.allenex.kaoqian.lib.communication.sp.CommunicationSp;
import com.allenex.kaoqian.module.mine.MineService;
import com.allenex.lib.base.error.ErrorHandler;
import com.allenex.lib.base.mvp.BasePresenter;
import com.allenex.lib.base.utils.RxUtils;
import com.allenex.lib.network.BaseResTransformers;
import com.allenex.lib.network.ServiceGenerator;

public class FeedBackPresenter extends BasePresenter<FeedBackView> {
    public void getData(String content,String feedback) {
        String phoneNumber;
        // A null or empty stored phone is sent as an empty string instead of null.
        if (TextUtils.isEmpty(CommunicationSp.getUserPhoneNumber())) {
            phoneNumber = "";
        } else {
            phoneNumber = CommunicationSp.getUserPhoneNumber();
        }
        ServiceGenerator.createService(MineService.class)
                .submitFeedback(
                        CommunicationSp.getUserId()
                        ,CommunicationSp.getUserName()
                        ,content
                        ,feedback
                        ,phoneNumber)
                .compose(BaseResTransformers.baseRes2ObjTransformer())
                .compose(RxUtils.showDialogLoadingHideFinallyScheduler(getMvpView()))
                .as(bindLifecycle())
                .subscribe(data -> {
                    getMvpView().submitSuccessful();
                }, new ErrorHandler.BaseError() {
                    @Override
                    public void handler(Throwable e) throws Exception {
                        getMvpView().showToast(e.getMessage());
                    }
                });
    }
}
