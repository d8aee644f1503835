/*
 * Loads one live course for LiveCourseView, caches it in the local database, marks the lectures
 * that are already downloaded, and hands the course back to the view. getLiveCourseDatas fetches
 * the course for the stored user id and writes the course and its lectures inside map. On a
 * non-null course it calls resetDatas. resetDatas reads the completed download records for that
 * user and course, sets the download flag on matching lectures, and then calls showResult. This
 * presenter's onCreate triggers the view's initDatas, which starts the first load.
 */
package com.allenex.kaoqian.module.live;

import androidx.lifecycle.LifecycleOwner;

import com.allenex.kaoqian.lib.communication.sp.CommunicationSp;
import com.allenex.kaoqian.module.live.bean.LiveCourseClassBean;
import com.allenex.kaoqian.module.live.service.LiveService;
import com.allenex.lib.base.error.ErrorHandler;
import com.allenex.lib.base.mvp.BasePresenter;
import com.allenex.lib.base.utils.ActivityUtils;
import com.allenex.lib.base.utils.ObjectUtils;
import com.allenex.lib.base.utils.RxUtils;
import com.allenex.lib.db.AllenexDataBase;
import com.allenex.lib.db.bean.CourseWareModel;
import com.allenex.lib.db.entity.LiveCourse;
import com.allenex.lib.db.entity.LiveLecture;
import com.allenex.lib.network.BaseResTransformers;
import com.allenex.lib.network.ServiceGenerator;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

import java.util.List;

/**
 * @describe 选课直播的presenter
 */
public class LiveCoursePresenter extends BasePresenter<LiveCourseView> {


    @Override
    public void onCreate(LifecycleOwner owner) {
        super.onCreate(owner);
        // The view decides whether to load, for example only when the network is connected.
        getMvpView().initDatas();
    }

    //接口获取课程以及具体的信息
    public void getLiveCourseDatas(String liveCourseId) {
        ServiceGenerator.createService(LiveService.class)
                .getLiveCourse(CommunicationSp.getUserId(), liveCourseId)
                .compose(BaseResTransformers.baseRes2ObjTransformer())
                .map(bean -> {
                    LiveCourse itemBean = bean.getLiveCourse();
                    if (ObjectUtils.isNotEmpty(itemBean)) {
                        // The course and every lecture are stamped with the current user id before
                        // they are inserted, so cached rows belong to that user.
                        itemBean.setUserId(CommunicationSp.getUserId());
                        AllenexDataBase.getInstance().liveCourseDao().insertLiveCourse(itemBean);
                        List<LiveLecture> lectureBeanList = itemBean.getLiveNumberList();
                        if (lectureBeanList != null) {
                            for (LiveLecture lectureBean : lectureBeanList) {
                                lectureBean.setUserId(CommunicationSp.getUserId());
                                AllenexDataBase.getInstance().liveLectureDao().insertLiveLecture(lectureBean);
                            }
                        }
                    }
                    return bean;
                })
                .compose(RxUtils.<LiveCourseClassBean>showLoadingScheduler(getMvpView()))
                .as(this.<LiveCourseClassBean>bindLifecycle())
                .subscribe(bean -> {
                    getMvpView().showContent();
                    // A null response or a null course shows the generic error text from the top
                    // activity's resources.
                    if (bean != null && bean.getLiveCourse() != null) {
                        resetDatas(liveCourseId, bean.getLiveCourse());
                    } else {
                        getMvpView().showError(ActivityUtils.getTopActivity().getResources().getString(R.string.error_view_hint));
                    }
                }, new ErrorHandler.BaseError() {
                    @Override
                    public void handler(Throwable e) throws Exception {
                        getMvpView().showError(e.getMessage());
                    }
                });
    }

    private void resetDatas(String liveCourseId, LiveCourse liveCourseItemBean) {
        // Reads completed download records for this user and course on the io scheduler and
        // delivers them on the main thread, bound to the presenter's lifecycle.
        AllenexDataBase.getInstance().getDownloadDao()
                .observeCompletedLiveModelsWithRecordByCourseId(CommunicationSp.getUserId(),liveCourseId)
                .subscribeOn(Schedulers.io()) // 后台加工、加载数据
                .observeOn(AndroidSchedulers.mainThread()) // 主线程显示数据
                .as(this.<List<CourseWareModel>>bindLifecycle())
                .subscribe(new Consumer<List<CourseWareModel>>() {
                    @Override
                    public void accept(List<CourseWareModel> courseWareModels) throws Exception {
                        List<LiveLecture> lectureBeans = liveCourseItemBean.getLiveNumberList();
                        if (!ObjectUtils.isEmpty(courseWareModels) && !ObjectUtils.isEmpty(lectureBeans)) {
                            for (CourseWareModel courseWareModel : courseWareModels) {
                                for (int i = 0; i < lectureBeans.size(); i++) {
                                    LiveLecture item = lectureBeans.get(i);
                                    // A record matches a lecture when its chapterId equals the
                                    // lecture id and its courseWareId equals the lecture's
                                    // channelId. For example, record (chapter "12", courseware
                                    // "c7") flags lecture id "12" with channel "c7".
                                    if (courseWareModel.getChapterId().equals(item.getId()) && courseWareModel.getCourseWareId().equals(item.getChannelId())) {
                                        liveCourseItemBean.getLiveNumberList().get(i).setDownload(true);
                                    }
                                }
                            }
                        }
                        // showResult runs even when nothing matched, so the page always renders
                        // once the records arrive.
                        getMvpView().showResult(liveCourseItemBean);
                    }
                }, e -> {
                    // If reading download records fails, the course is still shown, just without
                    // any download flags.
                    getMvpView().showResult(liveCourseItemBean);
                });
    }

}
