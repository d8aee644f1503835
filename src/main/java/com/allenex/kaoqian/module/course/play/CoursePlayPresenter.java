/*
 * Presenter for the course play screen. It builds the chapter tree, marks downloaded lectures and
 * watches the others until their downloads finish, and sends handouts, ads, subtitle settings,
 * teacher lists and cast URLs to the IPlayView. The entry point is getCourseChapterList. It reads
 * completed download ids from the database, then either loads online (chapter list, a repeating
 * online-record report, subtitle config) or rebuilds the tree from the cached course. The LiveData
 * observers it registers are tracked so they can be removed on reload and on destroy.
 */
package com.allenex.kaoqian.module.course.play;

import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.LiveData;

import com.allenex.kaoqian.lib.communication.bean.BaseBean;
import com.allenex.kaoqian.lib.communication.sp.CommunicationSp;
import com.allenex.kaoqian.module.course.R;
import com.allenex.kaoqian.module.course.api.CourseService;
import com.allenex.kaoqian.module.course.data.CourseSubtitleConfigBean;
import com.allenex.lib.base.error.ErrorHandler;
import com.allenex.lib.base.mvp.BasePresenter;
import com.allenex.lib.base.utils.NetworkUtils;
import com.allenex.lib.base.utils.ObjectUtils;
import com.allenex.lib.base.utils.RxUtils;
import com.allenex.lib.base.utils.Utils;
import com.allenex.lib.db.AllenexDataBase;
import com.allenex.lib.db.bean.CoursePlayerInfoBean;
import com.allenex.lib.db.entity.Course;
import com.allenex.lib.db.entity.Lecture;
import com.allenex.lib.db.service.CourseDbService;
import com.allenex.lib.network.BaseResTransformers;
import com.allenex.lib.network.ServiceGenerator;
import com.allenex.lib.network.expception.ApiException;
import com.allenex.lib.player.api.PlayerService;
import com.allenex.lib.player.bean.CourseSwitchTeacherListBean;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;
import java.util.concurrent.TimeUnit;

import kotlin.jvm.functions.Function1;

public class CoursePlayPresenter extends BasePresenter<IPlayView> {

    private final CourseService mService = ServiceGenerator.createService(CourseService.class);
    private final PlayerService playerService = ServiceGenerator.createService(PlayerService.class);
    private Course course;
    /**
     * Holds the download-status streams being observed for lectures that are not yet downloaded.
     * DownloadStatusObserver removes its own entry when it sees completion, and the rest are
     * cleared on reload and on destroy.
     */
    List<LiveData<Byte>> cacheDownloadStatusLiveData = new ArrayList<>();
    /**
     * Handle to the running online-record timer; it is used only to avoid starting a second timer.
     */
    private Disposable onlineRecordDisposable;

    CoursePlayPresenter() {
    }

    @Override
    public void onDestroy(LifecycleOwner owner) {
        // Detaches every tracked download observer from the owner before the base presenter tears
        // down.
        removeDownloadStatusLiveData(owner);
        super.onDestroy(owner);
    }

    private void removeDownloadStatusLiveData(LifecycleOwner owner) {
        // Removing through the iterator empties the list while walking it, without a
        // ConcurrentModificationException.
        Iterator<LiveData<Byte>> iterator = cacheDownloadStatusLiveData.iterator();
        while (iterator.hasNext()) {
            LiveData<Byte> liveData = iterator.next();
            liveData.removeObservers(owner);
            iterator.remove();
        }
    }

    public void getCourseChapterList() {
        // Clears observers left by an earlier load, so reloading does not attach a second observer
        // to the same lecture.
        removeDownloadStatusLiveData((LifecycleOwner) getMvpView());

        //获取已下载完成的课件列表
        AllenexDataBase.getInstance()
                .getDownloadDao()
                .getCompletedCourseWareIds(CommunicationSp.getUserId(), 1, getMvpView().getCourseId())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .as(bindLifecycle())
                .subscribe(downloadedLectures -> {
                    // Connectivity is checked only when the database read returns, so the choice
                    // of path reflects the network state at that moment.
                    if (NetworkUtils.isConnected()) {
                        onlineCourse(downloadedLectures);
                        courseOnlineRecord();
                        getCourseSubtitleConfig();//获取课程字幕配置信息
                    } else {
                        offlineCourse(downloadedLectures);
                    }
                }, e -> {
                    // A failed database read is shown as the no-network view.
                    getMvpView().showNoNetwork(Utils.getApp().getString(R.string.network_view_error_message));
                });

    }

    //在线请求
    private void onlineCourse(List<String> finalTaskKeys) {
        // The last argument is "1" when the screen was opened from a QR code and "0" otherwise.
        mService.getChapterList(getMvpView().getCourseId(), CommunicationSp.getUserId(), getMvpView().isFromQRCode() ? "1" : "0")
                .subscribeOn(Schedulers.io())
                .compose(BaseResTransformers.baseRes2ObjTransformer())
                .doOnSubscribe(disposable -> {
                    getMvpView().showLoading();
                })
                .map(course -> {
                    // The course is stamped with the exam and user ids and saved locally, so
                    // offlineCourse can later read it back for this user.
                    course.setExamId(getMvpView().getExamId());
                    course.setUserId(CommunicationSp.getUserId());
                    CourseDbService.insertOrUpdateCourse(course);
                    return course;
                })
                .subscribeOn(AndroidSchedulers.mainThread())
                .observeOn(AndroidSchedulers.mainThread())
                .as(bindLifecycle())
                .subscribe(course -> {
                    // The loops below use both this field and the lambda parameter; they refer to
                    // the same object.
                    CoursePlayPresenter.this.course = course;

                    getMvpView().showContent();
                    // This starts true and becomes false only when the course type is non-zero and
                    // at least one lecture has lock status "1". For example, type 1 with one
                    // lecture at "1" passes 0 to getQrcodeCourseInfo; for type 0 it always passes
                    // 1.
                    boolean alllectureLocked = true;
                    for (int index = 0; index < this.course.getResultList().size(); index++) {
                        for (int i = 0; i < this.course.getResultList().get(index).getPcClientCourseWareList().size(); i++) {
                            Lecture lecture = course
                                    .getResultList()
                                    .get(index)
                                    .getPcClientCourseWareList()
                                    .get(i);
                            // Lectures whose ids are in the completed list are flagged
                            // immediately. Each other lecture gets a database observer that sets
                            // the flag when its download finishes.
                            if (finalTaskKeys.contains(lecture.getId())) {
                                lecture.setDownload(true);
                            } else {
                                LiveData<Byte> downloadStatusLiveData = AllenexDataBase.getInstance().getDownloadDao().observeCourseDownloadStatus(CommunicationSp.getUserId(), lecture.getId());
                                // The observer receives its own LiveData so that, on completion,
                                // it can detach itself and remove that entry from the tracking
                                // list.
                                downloadStatusLiveData.observe((LifecycleOwner) getMvpView(), new DownloadStatusObserver(CoursePlayPresenter.this, lecture, downloadStatusLiveData));
                                cacheDownloadStatusLiveData.add(downloadStatusLiveData);
                            }
                            if (this.course.getCourseType() != 0 &&
                                    "1".equals(lecture.getLockStatus())) {
                                alllectureLocked = false;
                            }
                        }
                    }

                    // The view receives the course only after every lecture's download flag has
                    // been set or observed.
                    CoursePlayPresenter.this.getMvpView().getCourseDetailBean(CoursePlayPresenter.this.course);

                    getQrcodeCourseInfo(alllectureLocked ? 1 : 0);
                }, new ErrorHandler.SimpleErrorBase(getMvpView()) {
                    @Override
                    protected void dataError(ApiException e) {
                        // Known server codes map to fixed messages: student missing, no such free
                        // trial, course has no lectures, course missing, service not purchased.
                        // Any other code shows the exception text.
                        if (e.getCode() == 20011) {
                            getMvpView().showError("学员不存在");
                        } else if (e.getCode() == 20040) {
                            getMvpView().showError("不存在该免费试听课");
                        } else if (e.getCode() == 20001) {
                            getMvpView().showError("该课程不存在讲次");
                        } else if (e.getCode() == 20005) {
                            getMvpView().showError("不存在对应的课程");
                        } else if (e.getCode() == 29999) {
                            getMvpView().showError("您还未购买该服务");
                        } else {
                            getMvpView().showError(e.toString());
                        }
                    }

                    @Override
                    protected void otherError(Throwable e) {
                        // After the base handling, the cached course is shown only if at least one
                        // of this course's lectures is downloaded; otherwise only the base
                        // handling applies.
                        super.otherError(e);
                        if (ObjectUtils.isNotEmpty(finalTaskKeys)) {
                            offlineCourse(finalTaskKeys);
                        }
                    }

                    @Override
                    protected void netError(Throwable e) {
                        // Network failures take the same fallback to the cached course, under the
                        // same condition of at least one downloaded lecture.
                        super.netError(e);
                        if (ObjectUtils.isNotEmpty(finalTaskKeys)) {
                            offlineCourse(finalTaskKeys);
                        }
                    }
                });
    }

    //离线请求
    private void offlineCourse(List<String> finalTaskKeys) {
        // Because of the later subscribeOn(mainThread), subscribe runs on the main thread, so
        // showLoading runs there. The earlier subscribeOn(io) moves the emission, and so the
        // database query in map, onto an io thread.
        Observable.just(1)
                .subscribeOn(Schedulers.io())
                .doOnSubscribe(disposable -> {
                    getMvpView().showLoading();
                })
                .map(integer -> {
                    return CourseDbService.queryCourse(getMvpView().getCourseId(), CommunicationSp.getUserId());
                })
                .subscribeOn(AndroidSchedulers.mainThread())
                .observeOn(AndroidSchedulers.mainThread())
                .as(bindLifecycle())
                .subscribe(course -> {
                    // The cached tree is shown only when a course exists and has chapters;
                    // otherwise, as on a query error, the no-network view is shown.
                    if (ObjectUtils.isNotEmpty(course) &&
                            ObjectUtils.isNotEmpty(course.getResultList())) {
                        getMvpView().showContent();
                        for (int index = 0; index < course.getResultList().size(); index++) {
                            for (int i = 0; i < course.getResultList().get(index).getPcClientCourseWareList().size(); i++) {
                                Lecture lecture = course
                                        .getResultList()
                                        .get(index)
                                        .getPcClientCourseWareList()
                                        .get(i);
                                // Unlike the online path, no download observers are registered
                                // here, so only ids already in finalTaskKeys are flagged.
                                if (finalTaskKeys.contains(lecture.getId())) {
                                    lecture.setDownload(true);
                                }
                            }
                        }
                        getMvpView().getCourseDetailBean(course);
                    } else {
                        getMvpView().showNoNetwork(Utils.getApp().getString(R.string.network_view_error_message));
                    }
                }, e -> {
                    getMvpView().showNoNetwork(Utils.getApp().getString(R.string.network_view_error_message));
                });
    }

    //获取扫码进入时的课程信息，在章节接口调用成功后调用
    private void getQrcodeCourseInfo(int code) {
        //如果是扫码进来并且有网情况
        if (NetworkUtils.isConnected() && getMvpView().isFromQRCode()) {
            // Runs only when online and opened from a QR code. The code is sent to the server as a
            // string and reaches the view as code == 1, so 1 becomes true and 0 false. On error
            // the view gets no callback.
            mService.getQrcodeCourseListByExam(getMvpView().getExamId(), String.valueOf(code))
                    .compose(BaseResTransformers.baseRes2ObjTransformer())
                    .compose(RxUtils.io2MainSchedulers())
                    .as(bindLifecycle())
                    .subscribe(bean -> {
                        getMvpView().getCourseQRCodeInfoBean(code == 1, bean);//点播课扫码带来的返回，回调信息
                    }, e -> {

                    });
        }
    }

    //获取课程免费广告
    public void getAdvertDetailList() {
        // When offline, nothing is requested. Request errors are also dropped, so in both cases
        // the view gets no ad callback.
        if (NetworkUtils.isConnected()) {
            mService.getCourseFreeAdvertisementInfo(CommunicationSp.getUserId(), getMvpView().getCourseId())
                    .compose(BaseResTransformers.baseRes2ObjTransformer())
                    .compose(RxUtils.io2MainSchedulers())
                    .as(bindLifecycle())
                    .subscribe(courseFreeAdvertisementBean -> {
                        getMvpView().getFreeCourseAdvertisement(courseFreeAdvertisementBean);
                    }, e -> {

                    });
        }
    }

    //获取当前课件的讲义
    public void getHandoutDetailList() {
        // Returns early when no view is attached, because the request needs the view's current
        // lecture id.
        if (!isViewAttached()) {
            return;
        }
        mService.getCourseHandoutListDetail(CommunicationSp.getUserId(), getMvpView().getLecture().getId())
                .compose(BaseResTransformers.baseRes2ObjTransformer())
                .compose(RxUtils.io2MainSchedulers())
                .as(bindLifecycle())
                .subscribe(courseHandoutListBean -> {
                    // A null response or an empty handout list shows the empty state instead of an
                    // empty list.
                    if (ObjectUtils.isNotEmpty(courseHandoutListBean) && ObjectUtils.isNotEmpty(courseHandoutListBean.getHandoutList())) {
                        getMvpView().getHandoutListDetail(courseHandoutListBean.getHandoutList());
                    } else
                        getMvpView().questionAnswerShowEmpty();
                }, new ErrorHandler.BaseViewError(getMvpView()) {
                    @Override
                    protected void netError(Throwable e) {
                        getMvpView().questionAnswerShowNoNetError(e.getMessage());
                    }

                    @Override
                    protected void dataError(ApiException e) {
                        // Code 20009 shows a lecture-not-found message, 20043 is shown as the
                        // empty state, and any other code shows the server's message.
                        if (e.getCode() == 20009) {
                            getMvpView().questionAnswerShowError("讲次不存在");
                        } else if (e.getCode() == 20043)
                            getMvpView().questionAnswerShowEmpty();
                        else
                            getMvpView().questionAnswerShowError(e.getMsg());
                    }

                    @Override
                    protected void otherError(Throwable e) {
                        getMvpView().questionAnswerShowError(e.getMessage());
                    }
                });
    }

    //定时任务
    private void courseOnlineRecord() {
        // Skips starting a second timer while one is still running, so repeated chapter loads do
        // not multiply the reports.
        if (onlineRecordDisposable != null && !onlineRecordDisposable.isDisposed()) {
            return;
        }
        // interval first fires five minutes after subscribing and then every five minutes. Each
        // tick reports the lecture the view holds at that moment. A failed report becomes an empty
        // BaseBean, so one error does not end the stream.
        Observable.interval(5, TimeUnit.MINUTES)
                .subscribeOn(Schedulers.io())
                .flatMap(aLong -> mService.
                        courseOnlineRecord(CommunicationSp.getUserId(),
                                getMvpView().getLecture().getId())
                        .onErrorReturnItem(new BaseBean<>()))
                .doOnSubscribe(disposable -> onlineRecordDisposable = disposable)
                .as(bindLifecycle())
                .subscribe();
    }

    //请求课程字幕配置信息
    private void getCourseSubtitleConfig() {
        mService.getCourseSubtitleConfig(getMvpView().getCourseId())
                .compose(BaseResTransformers.baseRes2ObjTransformer())
                .compose(RxUtils.io2MainSchedulers())
                .as(bindLifecycle())
                .subscribe((CourseSubtitleConfigBean t) -> {
                    // A config value of 0 is passed to the view as true and any other value as
                    // false, along with the tip message. Errors are ignored.
                    getMvpView().getCourseSubtitlePermission(t.getIsConfigNoSubtitle() == 0, t.getTipsMsg());
                }, e -> {

                });
    }

    public void getSwitchTeacherList(String lectureId) {
        if (!isViewAttached()) {
            return;
        }

        // Offline, or on any request error, the view receives the empty bean instead. So once a
        // view is attached, it always gets a teacher-list callback.
        if (NetworkUtils.isConnected()) {
            mService.recommendVideos(CommunicationSp.getUserId(), lectureId)
                    .compose(BaseResTransformers.baseRes2ObjTransformer())
                    .compose(RxUtils.io2MainSchedulers())
                    .as(bindLifecycle())
                    .subscribe(courseSwitchTeacherBean -> {
                        // An empty recommend list is replaced by Collections.emptyList(), which
                        // cannot be modified.
                        if (ObjectUtils.isEmpty(courseSwitchTeacherBean.getRecommend())) {
                            courseSwitchTeacherBean.setRecommend(Collections.emptyList());
                        }
                        getMvpView().getCourseSwitchTeacherListBean(courseSwitchTeacherBean);
                    }, throwable -> {
                        getMvpView().getCourseSwitchTeacherListBean(getEmptyCourseSwitch());
                    });
        } else {
            getMvpView().getCourseSwitchTeacherListBean(getEmptyCourseSwitch());
        }
    }

    /**
     * 获取为空的bean
     */
    private CourseSwitchTeacherListBean getEmptyCourseSwitch() {
        return CourseSwitchTeacherListBean.getEmptyCourseTeacherListBean();
    }

    /**
     * 获取投屏地址
     */
    public void getCastUrl(String lectureId, Function1<String, String> castResultFunction) {
        playerService.getCoursePlayerInfo(CommunicationSp.getUserId(), lectureId)
                .compose(BaseResTransformers.baseRes2ObjTransformer())
                .compose(RxUtils.io2MainSchedulers())
                .as(bindLifecycle())
                .subscribe(coursePlayerInfoBean -> {
                    // Chooses the first v10 address from hd, then sd, then cif. For example, if
                    // hd's v10 is empty and sd's is [a, b], the callback receives a. A missing
                    // video gives an empty string; if all three lists are empty, the callback is
                    // never called.
                    CoursePlayerInfoBean.VideoBean videoBean = coursePlayerInfoBean.getVideo();
                    if (videoBean == null) {
                        castResultFunction.invoke("");
                        return;
                    }
                    if (ObjectUtils.isNotEmpty(videoBean.getHd().getV10())) {
                        castResultFunction.invoke(videoBean.getHd().getV10().get(0));
                        return;
                    }
                    if (ObjectUtils.isNotEmpty(videoBean.getSd().getV10())) {
                        castResultFunction.invoke(videoBean.getSd().getV10().get(0));
                        return;
                    }
                    if (ObjectUtils.isNotEmpty(videoBean.getCif().getV10())) {
                        castResultFunction.invoke(videoBean.getCif().getV10().get(0));
                    }
                }, new ErrorHandler.ToastErrorHandler(getMvpView()));
    }
}
