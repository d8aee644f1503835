/*
 * Supplies the collection screen's header data. When its lifecycle reaches create it asks the view
 * to initialise itself. getSubjects loads the subjects of an exam and getSsubjects loads its
 * seasons. Both requests run through io2MainSchedulers, unwrap the base response and are bound to
 * the presenter's lifecycle through bindLifecycle.
 */
package com.allenex.kaoqian.module.mine.collection;

import androidx.lifecycle.LifecycleOwner;

import com.allenex.kaoqian.lib.communication.service.CommonService;
import com.allenex.kaoqian.module.mine.MineService;
import com.allenex.lib.base.error.ErrorHandler;
import com.allenex.lib.base.mvp.BasePresenter;
import com.allenex.lib.base.utils.RxUtils;
import com.allenex.lib.network.BaseResTransformers;
import com.allenex.lib.network.ServiceGenerator;

public class CollectionPresenter extends BasePresenter<CollectionView> {

    @Override
    public void onCreate(LifecycleOwner owner) {
        super.onCreate(owner);
        getMvpView().initData();
    }

    public void getSubjects(String examId) {
        CommonService commonService = ServiceGenerator.createService(CommonService.class);
        commonService.getSubjectList(examId)
                .compose(RxUtils.io2MainSchedulers())
                .compose(RxUtils.showLoadingScheduler(getMvpView()))
                .compose(BaseResTransformers.baseRes2ObjTransformer())
                .as(bindLifecycle())
                .subscribe(bean -> {
                            // On success the view first leaves its loading or error state and then
                            // receives the subject list; on failure it shows its error state with
                            // the exception message.
                            getMvpView().showContent();
                            getMvpView().subjectList(bean.getSubjectList());
                        }
                        ,
                        new ErrorHandler.BaseError() {
                            @Override
                            public void handler(Throwable e) throws Exception {
                                //获取考季下的科目失败
                                getMvpView().showError(e.getMessage());
                            }
                        });
    }

    /**
     * isFirst decides how a failure is shown: on the first load the whole view shows the error,
     * and later only a toast appears, so a screen already shown stays in place.
     */
    public void getSsubjects(String examId, boolean isFirst) {
        MineService mineService = ServiceGenerator.createService(MineService.class);
        mineService.seasonList(examId)
                .compose(RxUtils.io2MainSchedulers())
                .compose(BaseResTransformers.baseRes2ObjTransformer())
                .as(bindLifecycle())
                .subscribe(bean -> getMvpView().seasonList(bean),
                        new ErrorHandler.BaseError() {
                            @Override
                            public void handler(Throwable e) throws Exception {
                                if (isFirst) {
                                    getMvpView().showError(e.getMessage());
                                } else {
                                    getMvpView().showToast(e.getMessage());
                                }
                            }
                        });
    }
}
