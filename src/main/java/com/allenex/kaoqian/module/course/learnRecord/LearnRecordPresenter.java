/*
 * Loads the subject list for the view's exam id as soon as the presenter is created. The result
 * switches the view between its loading, content and empty states.
 */
package com.allenex.kaoqian.module.course.learnRecord;

import androidx.lifecycle.LifecycleOwner;

import com.allenex.kaoqian.lib.communication.service.CommonService;
import com.allenex.lib.base.error.ErrorHandler;
import com.allenex.lib.base.mvp.BasePresenter;
import com.allenex.lib.base.utils.ObjectUtils;
import com.allenex.lib.network.BaseResTransformers;
import com.allenex.lib.network.ServiceGenerator;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

public class LearnRecordPresenter extends BasePresenter<ILearnRecordView> {

    @Override
    public void onCreate(LifecycleOwner owner) {
        super.onCreate(owner);
        getSubjects();
    }

    /**
     * 获取科目
     */
    void getSubjects() {
        // Placing subscribeOn(mainThread) after doOnSubscribe makes showLoading run on the main
        // thread, while the earlier subscribeOn keeps the network call on io. The subscription is
        // bound to the lifecycle through bindLifecycle.
        ServiceGenerator.createService(CommonService.class).getSubjectList(getMvpView().getExamId())
                .subscribeOn(Schedulers.io()).compose(BaseResTransformers.baseRes2ObjTransformer())
                .doOnSubscribe(disposable -> {  getMvpView().showLoading();
                })
                .subscribeOn(AndroidSchedulers.mainThread()).observeOn(AndroidSchedulers.mainThread()).as(bindLifecycle())
                .subscribe(bean -> {
                    // A non-empty result shows content and hands the list to the view, and an
                    // empty one shows the empty state. Errors go to SimpleErrorBase with the view.
                    if (ObjectUtils.isNotEmpty(bean)) {
                        getMvpView().showContent();
                        getMvpView().subjectList(bean);
                    } else { getMvpView().showEmpty("");
                    }
                }, new ErrorHandler.SimpleErrorBase(getMvpView()));
    }
}
