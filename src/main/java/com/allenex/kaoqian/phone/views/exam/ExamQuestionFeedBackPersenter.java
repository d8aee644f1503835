/*
 * Loads the feedback types from the server and posts the user's correction, reporting each result
 * to the view. getData appends the fetched types to examFeedbackTypeList, which the activity's
 * adapter and submit check read directly, then asks the view to show them. postFeedBack reads the
 * checked flags that the check boxes set on those same items. Both requests are passed to
 * addSubscription.
 */
package com.allenex.kaoqian.phone.views.exam;

import com.allenex.data.local.SharedPrefHelper;
import com.allenex.data.model.exam.newmodle.ExamFeedbackType;
import com.allenex.data.mvp.BasePersenter;
import com.allenex.data.remote.ApiService;
import com.allenex.data.remote.rxjava.RxUtils;
import com.allenex.data.remote.utils.ParamsUtils;

import io.reactivex.annotations.NonNull;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Action;
import io.reactivex.functions.Consumer;

import java.util.ArrayList;
import java.util.List;

import javax.inject.Inject;

import org.reactivestreams.Subscription;

public class ExamQuestionFeedBackPersenter extends BasePersenter<ExamQuestionFeedBackView> {

    /**
     * Starts empty, so the adapter reports 0 rows before any data arrives.
     */
    public List<ExamFeedbackType> examFeedbackTypeList = new ArrayList<>();

    @Inject
    ExamQuestionFeedBackPersenter() {
    }

    @Override
    public void getData() {
        Disposable disposable = ApiService.getExamFeedBackType(ParamsUtils.commonSignPramas()).doOnSubscribe(new Consumer<Subscription>() {
            @Override
            public void accept(Subscription subscription) throws Exception {
            }
        }).compose(RxUtils.retrofit()).doFinally(new Action() {
            @Override
            public void run() throws Exception {
                // doFinally runs after both success and error, so the loading state is always
                // hidden.
                getMvpView().hideLoading();
            }
        }).subscribe(new Consumer<List<ExamFeedbackType>>() {
            @Override
            public void accept(List<ExamFeedbackType> examFeedbackTypes) throws Exception {
                // The types are added before showData, so the adapter created there already sees
                // them.
                examFeedbackTypeList.addAll(examFeedbackTypes);
                getMvpView().showData();

            }
        }, new Consumer<Throwable>() {
            @Override
            public void accept(@NonNull Throwable throwable) throws Exception {
                getMvpView().showError(throwable.getMessage());
            }
        });
        addSubscription(disposable);
    }

    public void postFeedBack() {
        // Builds comma-separated ids with a trailing comma: if items with ids 3 and 7 are checked,
        // the result is "3,7,"; with none checked it stays empty.
        String errataTypeIds = "";
        for (ExamFeedbackType examFeedbackType : examFeedbackTypeList) {
            if (examFeedbackType.isChecked()) {
                errataTypeIds = errataTypeIds + examFeedbackType.getErrataTypeId() + ",";
            }
        }
        // The question id, subject id, text and stored user id are read at call time, so a retry
        // from postFail sends the current values.
        Disposable disposable = ApiService.postExamfeedback(ParamsUtils.postQuestionFeedback(getMvpView().getQuestionId(), getMvpView().getSsubjectId(), getMvpView().feedbackContent(), SharedPrefHelper.getInstance().getUserId(), errataTypeIds)).doOnSubscribe(new Consumer<Subscription>() {
            @Override
            public void accept(Subscription subscription) throws Exception {
                // The dialog shown on subscribe is hidden in doFinally whether the post succeeds
                // or fails.
                getMvpView().showDialogLoading();
            }
        }).compose(RxUtils.retrofit()).doFinally(new Action() {
            @Override
            public void run() throws Exception {
                getMvpView().hideDialogLoading();
            }
        }).subscribe(new Consumer<String>() {
            @Override
            public void accept(String result) throws Exception {
                getMvpView().postSuccess();
            }
        }, new Consumer<Throwable>() {
            @Override
            public void accept(@NonNull Throwable throwable) throws Exception {
                getMvpView().postFail();
            }
        });
        addSubscription(disposable);
    }
}
