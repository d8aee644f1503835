/*
 * Loads the exam's subjects for the learning record screen. Creating the presenter's lifecycle
 * calls the view's initData, and getSubjects passes the loaded subject list to the view's
 * subjectList through the shared loading and scheduling transformer.
 */
package com.allenex.kaoqian.module.live;

import androidx.annotation.NonNull;
import androidx.lifecycle.LifecycleOwner;

import com.allenex.kaoqian.module.live.service.LiveService;
import com.allenex.lib.base.error.ErrorHandler;
import com.allenex.lib.base.mvp.BasePresenter;
import com.allenex.lib.base.utils.RxUtils;
import com.allenex.lib.network.ServiceGenerator;
import com.allenex.lib.network.expception.ApiException;

public class LiveRecordPresenter extends BasePresenter<LiveRecordView> {

    @Override
    public void onCreate(@NonNull LifecycleOwner owner) {
        super.onCreate(owner);
        getMvpView().initData();
    }

    public void getSubjects(String examId) {
        LiveService liveService = ServiceGenerator.createService(LiveService.class);
        liveService.getSubjectList(examId)
                .compose(RxUtils.simpleTransformer(getMvpView()))
                .as(bindLifecycle())
                .subscribe(subjectListBean -> getMvpView().subjectList(subjectListBean.getSubjectList()), new ErrorHandler.BaseError() {
                    @Override
                    public void handler(Throwable e) throws Exception {
                        // An API error with code 20027 shows the empty state, and an error that is
                        // not an ApiException shows its message as an error.
                        if(e instanceof ApiException){
                            if(((ApiException) e).getCode()==20027){
                                getMvpView().showEmpty("");
                            }
                        }else{
                            getMvpView().showError(e.getMessage());
                        }
                    }
                });
    }
}
