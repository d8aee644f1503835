/*
 * Loads a learning task's like count and whether the user already liked it, saves new likes, and
 * reports both to IClickLearnView. On creation it builds the CourseService and immediately
 * requests both values, zipping them into one CourseClickLearnNumBean. Each request falls back on
 * error, to 0 and to false, so a failed call still yields a bean. isPraiseSaving lets only one
 * save run at a time, and success is reported only when the response message is "成功".
 */
package com.allenex.kaoqian.module.course.play.clickLearn;

import androidx.lifecycle.LifecycleOwner;

import com.allenex.kaoqian.lib.communication.sp.CommunicationSp;
import com.allenex.kaoqian.module.course.R;
import com.allenex.kaoqian.module.course.api.CourseService;
import com.allenex.kaoqian.module.course.data.CourseClickLearnNumBean;
import com.allenex.lib.base.error.ErrorHandler;
import com.allenex.lib.base.mvp.BasePresenter;
import com.allenex.lib.base.utils.NetworkUtils;
import com.allenex.lib.base.utils.RxUtils;
import com.allenex.lib.base.utils.ToastUtils;
import com.allenex.lib.network.BaseResTransformers;
import com.allenex.lib.network.ServiceGenerator;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

public class CourseClickLearnPresenter extends BasePresenter<IClickLearnView> {

    private CourseService service;
    private boolean isPraiseSaving;

    @Override
    public void onCreate(LifecycleOwner owner) {
        super.onCreate(owner);
        service = ServiceGenerator.createService(CourseService.class);
        //获取点赞次数
        getPariseNumber();
    }

    private void getPariseNumber() {
        // Without a connection only a toast appears and getPraiseNum is never called.
        if (NetworkUtils.isConnected()) {
            //学习任务的Id  ,  课程的Id
            zipShowClickLearningLikeNum(getMvpView().getClickLearningId(), getMvpView().getLectureId())
                    .compose(RxUtils.io2MainSchedulers())
                    .as(bindLifecycle())
                    .subscribe(bean -> {
                                getMvpView().getPraiseNum(bean);
                            }, new ErrorHandler.SimpleErrorBase(getMvpView()));
        } else
            ToastUtils.showShort(R.string.network_toast_error_message);
    }

    /**
     * 获取学习任务点赞个数
     *
     * @param clickLearningId 学习任务
     * @param lectureId       课程
     */
    Observable<Integer> showClickLearningLikeNum(String clickLearningId, String lectureId) {
        // Unwraps the base response and reads its likeNum field; any error yields 0 so this source
        // never fails the zip.
        return service.getCourseClickLearningPraiseNum(clickLearningId, lectureId)
                .compose(BaseResTransformers.baseRes2ObjTransformer())
                .compose(RxUtils.parseJsonTransformer("likeNum", Integer.class))
                .onErrorReturnItem(0);
    }

    /**
     * 是否为该学习任务点过赞
     */
    Observable<Boolean> ifLikeBefore(String clickLearningId, String lectureId) {
        return service.ifLikeBefore(clickLearningId, lectureId)
                .compose(BaseResTransformers.baseRes2ObjTransformer())
                .compose(RxUtils.parseJsonTransformer("ifLikeBefore", Boolean.class))
                .onErrorReturnItem(false);
    }

    Observable<CourseClickLearnNumBean> zipShowClickLearningLikeNum(String clickLearningId, String lectureId) {
        // zip waits for one item from each source and pairs them, e.g. 12 and true give a bean
        // with likeNum 12 and ifLikeBefore true.
        return Observable.zip(
                //获取学习任务点赞个数
                showClickLearningLikeNum(clickLearningId, lectureId),
                //是否为该学习任务点过赞
                ifLikeBefore(clickLearningId, lectureId),
                (likeNum, likeBefore) -> {
                    CourseClickLearnNumBean bean = new CourseClickLearnNumBean();
                    bean.setIfLikeBefore(likeBefore);
                    bean.setLikeNum(likeNum);
                    return bean;
                }
        );
    }

    /**
     * 为该学习任务点赞
     */
    public void clickLearningLikeSave() {
        // Drops taps while a save is pending; doFinally clears the flag on success, error or
        // disposal.
        if (isPraiseSaving) {
            return;
        }
        if (NetworkUtils.isConnected()) {
            isPraiseSaving = true;
            //用户的userId  , 学习任务的Id  ,  课程的Id
            service.clickLearningLikeSave(CommunicationSp.getUserId(), getMvpView().getClickLearningId(), getMvpView().getLectureId())
                    .subscribeOn(Schedulers.io())
                    .subscribeOn(AndroidSchedulers.mainThread())
                    .observeOn(AndroidSchedulers.mainThread())
                    .doFinally(() -> isPraiseSaving = false)
                    .as(bindLifecycle())
                    .subscribe(bean -> {
                        // Only a message equal to "成功" counts as success; any other message leaves
                        // the screen unchanged.
                        if (bean.getMsg().equals("成功")) {
                            getMvpView().praiseSaveSuccess();
                        }
                    }, new ErrorHandler.SimpleErrorBase(getMvpView()));
        } else
            ToastUtils.showShort(R.string.network_toast_error_message);
    }
}
