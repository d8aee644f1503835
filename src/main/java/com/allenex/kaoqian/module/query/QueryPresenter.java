/*
 * Presenter for the query screen. In onCreate it asks the view to initialise. getSubjects loads
 * the subject list while showing loading, unwraps the base response, then calls showContent before
 * passing the list on; any failure goes to showError. getRedPointStatus fetches a value for the
 * view's red-point indicator and ignores failures.
 */
package com.allenex.kaoqian.module.query;

import androidx.annotation.NonNull;
import androidx.lifecycle.LifecycleOwner;

import com.allenex.kaoqian.lib.communication.home.bean.SubjectListBean;
import com.allenex.kaoqian.lib.communication.service.CommonService;
import com.allenex.lib.base.error.ErrorHandler;
import com.allenex.lib.base.mvp.BasePresenter;
import com.allenex.lib.base.utils.RxUtils;
import com.allenex.lib.network.BaseResTransformers;
import com.allenex.lib.network.ServiceGenerator;

import io.reactivex.functions.Consumer;

public class QueryPresenter extends BasePresenter<QueryView> {

    public QueryPresenter(){}
    @Override
    public void onCreate(@NonNull LifecycleOwner owner) {
        super.onCreate(owner);
        getMvpView().initDatas();
    }


    public void getSubjects(String userId) {
        // A new CommonService is created on each call rather than held in a field.
        ServiceGenerator.createService(CommonService.class)
                .getSubjectList(userId)
                .compose(RxUtils.io2MainSchedulers())
                .compose(RxUtils.showLoadingScheduler(getMvpView()))
                .compose(BaseResTransformers.baseRes2ObjTransformer())
                .as(bindLifecycle())
                .subscribe(new Consumer<SubjectListBean>() {
                    @Override
                    public void accept(SubjectListBean subjectListBean) throws Exception {
                        getMvpView().showContent();
                        // showContent runs first, so the content area is shown before the list is
                        // filled.
                        getMvpView().subjectList(subjectListBean.getSubjectList());
                    }
                }, new ErrorHandler.BaseError() {
                    @Override
                    public void handler(Throwable throwable) throws Exception {
                        getMvpView().showError(throwable.getMessage());
                    }
                });
    }

    public void getRedPointStatus(String userId) {
        ServiceGenerator.createService(QueryService.class)
                .queryRedPointStatus(userId)
                .compose(RxUtils.io2MainSchedulers())
                .compose(BaseResTransformers.baseRes2ObjTransformer())
                .as(bindLifecycle())
                .subscribe(integer -> getMvpView().redPointStatus(integer), new ErrorHandler.BaseError() {
                    @Override
                    public void handler(Throwable throwable) throws Exception {

                    }
                });
    }
}
