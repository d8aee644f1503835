/*
 * Calls the exam service for the correction screen: it loads the error categories and posts a
 * report. Both requests pass through RxUtils.io2MainSchedulers and bindLifecycle before
 * subscribing, and they report progress and results back to the activity. getErrataTypeFromServer
 * and submitToServer return the raw requests, so a subclass can swap the source while keeping this
 * handling.
 */
package com.allenex.kaoqian.module.exam.paperdetail.correction;

import com.allenex.kaoqian.lib.communication.bean.BaseBean;
import com.allenex.kaoqian.module.exam.data.ErrataType;
import com.allenex.kaoqian.module.exam.service.ExamService;
import com.allenex.lib.base.error.ErrorHandler;
import com.allenex.lib.base.mvp.BasePresenter;
import com.allenex.lib.base.utils.RxUtils;
import com.allenex.lib.network.BaseResTransformers;
import com.allenex.lib.network.ServiceGenerator;
import com.allenex.lib.network.expception.ApiException;

import io.reactivex.Observable;
import io.reactivex.functions.Consumer;

import java.util.List;

public class QuestionCorrectionPresenter extends BasePresenter<QuestionCorrectionActivity> {
    protected ExamService mExamService = ServiceGenerator.createService(ExamService.class);

    protected Observable<BaseBean<List<ErrataType>>> getErrataTypeFromServer() {
        return mExamService.getErrataTypeList();
    }

    public void getErrataType() {
        getMvpView().showLoading();
        // baseRes2ObjTransformer unwraps the response to its list. A null or empty list shows the
        // empty state instead of the chips, and failures go to SimpleErrorBase on the same view.
        getErrataTypeFromServer()
                .compose(RxUtils.io2MainSchedulers())
                .compose(BaseResTransformers.baseRes2ObjTransformer())
                .as(bindLifecycle())
                .subscribe(new Consumer<List<ErrataType>>() {
                    @Override
                    public void accept(List<ErrataType> list) throws Exception {
                        if (list != null && list.size() > 0) {
                            getMvpView().showContent();
                            getMvpView().showErrataTypeList(list);
                        } else {
                            getMvpView().showEmpty("");
                        }
                    }
                }, new ErrorHandler.SimpleErrorBase(getMvpView()));
    }

    protected Observable<BaseBean> submitToServer(String userId, long subjectId, long questionId, String errorDesc, String errataTypeIds) {
        return mExamService.saveErrata(userId, subjectId, questionId, errorDesc, errataTypeIds);
    }

    public void submit(String userId, long subjectId, long questionId, String errorDesc, String errataTypeIds) {
        // The dialog opened here is closed on the success path and in each overridden error branch
        // below.
        getMvpView().showDialogLoading();
        submitToServer(userId, subjectId, questionId, errorDesc, errataTypeIds)
                .compose(RxUtils.io2MainSchedulers())
                .compose(BaseResTransformers.checkBeanResTransformer())
                .as(bindLifecycle())
                .subscribe(new Consumer<BaseBean>() {
                    @Override
                    public void accept(BaseBean bean) throws Exception {
                        getMvpView().hideDialogLoading();
                        // Code 0 means the report was accepted and closes the screen. Any other
                        // code shows the server message and leaves the form as it is for another
                        // try.
                        if (bean.getCode() == 0)
                            getMvpView().submitSuccess();
                        else
                            getMvpView().showToast(bean.getMsg());
                    }
                }, new ErrorHandler.ToastErrorHandler(getMvpView()) {
                    @Override
                    protected void netError(Throwable throwable) {
                        // Each override keeps the default error handling, then closes the dialog,
                        // so a failed request does not leave the screen blocked.
                        super.netError(throwable);
                        getMvpView().hideDialogLoading();
                    }

                    @Override
                    protected void dataError(ApiException e) {
                        super.dataError(e);
                        getMvpView().hideDialogLoading();
                    }

                    @Override
                    protected void otherError(Throwable throwable) {
                        super.otherError(throwable);
                        getMvpView().hideDialogLoading();
                    }
                });
    }
}
