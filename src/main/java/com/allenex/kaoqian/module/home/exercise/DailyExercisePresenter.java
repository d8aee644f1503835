/*
 * Loads the subject list for the view's exam when the lifecycle owner is created, and again on
 * each call to getSubjects. The result goes to the view, or the view switches to its empty or
 * error state.
 */
package com.allenex.kaoqian.module.home.exercise;

import androidx.lifecycle.LifecycleOwner;

import com.allenex.kaoqian.lib.communication.service.CommonService;
import com.allenex.lib.base.error.ErrorHandler;
import com.allenex.lib.base.mvp.BasePresenter;
import com.allenex.lib.base.utils.ObjectUtils;
import com.allenex.lib.network.BaseResTransformers;
import com.allenex.lib.network.ServiceGenerator;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

public class DailyExercisePresenter extends BasePresenter<DailyExerciseView> {
    @Override
    public void onCreate(LifecycleOwner owner) {
        super.onCreate(owner);
        getSubjects();
    }

    /*
     * 获取科目列表
     * */
    void getSubjects() {
        // The subscribeOn(io) nearest the source runs the request off the main thread. The later
        // subscribeOn(mainThread) makes the showLoading call in doOnSubscribe happen on the main
        // thread. Results are observed on the main thread and disposed with the lifecycle.
        ServiceGenerator.createService(CommonService.class)
                .getSubjectList(getMvpView().getExamId()).
                subscribeOn(Schedulers.io()).compose(BaseResTransformers.baseRes2ObjTransformer())
                .doOnSubscribe(disposable -> getMvpView().showLoading())
                .subscribeOn(AndroidSchedulers.mainThread())
                .observeOn(AndroidSchedulers.mainThread()).as(bindLifecycle()).subscribe(s -> {
            // A non-empty result switches to content before subjectList fills it. An empty one
            // shows the empty state with an empty message, and errors go to SimpleErrorBase.
            if (ObjectUtils.isNotEmpty(s)) {
                getMvpView().showContent();
                getMvpView().subjectList(s);
            } else {
                getMvpView().showEmpty("");
            }
        }, new ErrorHandler.SimpleErrorBase(getMvpView()));
    }
}
