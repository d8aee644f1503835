/*
 * Fetches two things for the question view: the user's permission to ask on a course season, and
 * the question-answer list for a subject and handout. Results arrive on the main thread and
 * failures go to a shared error handler. The ids of the last list request are kept so getData can
 * repeat it on refresh, and both requests show loading when subscribed.
 */
package com.allenex.kaoqian.module.course.play.question;

import androidx.lifecycle.LifecycleOwner;

import com.allenex.kaoqian.lib.communication.sp.CommunicationSp;
import com.allenex.kaoqian.module.course.api.CourseService;
import com.allenex.lib.base.error.ErrorHandler;
import com.allenex.lib.base.mvp.BasePresenter;
import com.allenex.lib.base.utils.NetworkUtils;
import com.allenex.lib.network.BaseResTransformers;
import com.allenex.lib.network.ServiceGenerator;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

public class QuestionAnswerPresenter extends BasePresenter<IQueationAnswerView> {
    private CourseService mService = ServiceGenerator.createService(CourseService.class);

    @Override
    public void onCreate(LifecycleOwner owner) {
        super.onCreate(owner);
    }

    /**
     * Sends nothing while offline, so the view's authority stays unchanged; the fixed "3" is sent
     * as given.
     */
    public void authorityQuestionAnswer(String courseId, String seasonId) {
        if (NetworkUtils.isConnected()) {
            // The io subscribeOn nearest the source runs the request in the background. The later
            // main-thread subscribeOn makes doOnSubscribe, and so showLoading, run on the main
            // thread.
            mService.checkQuestionAnswerPermission(CommunicationSp.getUserId(), seasonId, "3", courseId)
                    .subscribeOn(Schedulers.io())
                    .subscribeOn(Schedulers.io())
                    .compose(BaseResTransformers.baseRes2ObjTransformer())
                    .doOnSubscribe(disposable -> getMvpView().showLoading())
                    .subscribeOn(AndroidSchedulers.mainThread())
                    .observeOn(AndroidSchedulers.mainThread())
                    .as(bindLifecycle())
                    .subscribe(courseQuestionAnswerPermissionBean -> {
                        getMvpView().getAuthority(courseQuestionAnswerPermissionBean.isHasPermission());
                    }, new ErrorHandler.SimpleErrorBase(getMvpView()));
        }
    }

    private String subjectId;
    private String handoutId;

    /**
     * Stores the ids first so getData and later refreshes use them.
     */
    public void loadLectureQuertion(String subjectId, String handoutId) {
        this.subjectId = subjectId;
        this.handoutId = handoutId;
        getData();
    }

    /**
     * Returns without a request when no view is attached. On success it shows the content before
     * handing over the list, and errors go to the view's error handler.
     */
    public void getData() {
        if (!isViewAttached()) {
            return;
        }
        mService.getQuestionAnswerDetail(CommunicationSp.getUserId(), subjectId, handoutId)
                .subscribeOn(Schedulers.io())
                .compose(BaseResTransformers.baseRes2ObjTransformer())
                .doOnSubscribe(disposable -> getMvpView().showLoading())
                .subscribeOn(AndroidSchedulers.mainThread())
                .observeOn(AndroidSchedulers.mainThread())
                .as(bindLifecycle())
                .subscribe(
                        courseQuestionAnswers -> {
                            getMvpView().showContent();
                            getMvpView().getQuestionAnswers(courseQuestionAnswers);
                        }
                        ,
                        new ErrorHandler.SimpleErrorBase(getMvpView()));
    }
}
