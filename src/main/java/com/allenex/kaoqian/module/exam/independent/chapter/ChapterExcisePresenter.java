/*
 * Loads a subject's chapter list for the chapter screen and pushes it to the view; the first load
 * is triggered from the presenter's own onCreate.
 */
package com.allenex.kaoqian.module.exam.independent.chapter;

import androidx.lifecycle.LifecycleOwner;

import com.allenex.kaoqian.module.exam.service.ExamService;
import com.allenex.lib.base.error.ErrorHandler;
import com.allenex.lib.base.mvp.BasePresenter;
import com.allenex.lib.base.utils.RxUtils;
import com.allenex.lib.network.BaseResTransformers;
import com.allenex.lib.network.ServiceGenerator;

public class ChapterExcisePresenter extends BasePresenter<IChapterExciseView> {
    @Override
    public void onCreate(LifecycleOwner owner) {
        super.onCreate(owner);
        getMvpView().initData();
    }

    public void getData(String sSubjectId) {
        // The loading state is tied to the view, the response wrapper is unwrapped to the list,
        // and errors go to SimpleErrorBase with the view.
        ServiceGenerator.createService(ExamService.class)
                .getChapterList(sSubjectId)
                .compose(RxUtils.io2MainSchedulers())
                .compose(RxUtils.showLoadingScheduler(getMvpView()))
                .compose(BaseResTransformers.baseRes2ObjTransformer())
                .as(bindLifecycle())
                .subscribe(list -> {
                    // The content state is restored before showResult, which may still switch to
                    // the empty state.
                    getMvpView().showContent();
                    getMvpView().showResult(list);
                }, new ErrorHandler.SimpleErrorBase(getMvpView()));
    }
}
