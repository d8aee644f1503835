/*
 * Loads the course list for the current subject, sub-subject and lecturer and turns it into list
 * items for CourseHomeCourseFragment. The response goes through the per-user cache transformer, is
 * parsed into CourseListBean, and each course gets its stage's flag. On the main thread a default
 * lecturer is filled in and the menu is pushed to the view before the list is built: free courses
 * when serveFlag is 0, otherwise stages with their courses as children. setData must run before a
 * load, since getDataObservable reads the fields it sets.
 */
package com.allenex.kaoqian.module.course.home;

import com.alibaba.fastjson.JSON;
import com.chad.library.adapter.base.entity.MultiItemEntity;
import com.allenex.kaoqian.lib.communication.sp.CommunicationSp;
import com.allenex.kaoqian.module.course.home.bean.CourseBean;
import com.allenex.kaoqian.module.course.home.bean.CourseListBean;
import com.allenex.kaoqian.module.course.home.bean.CourseStageBean;
import com.allenex.lib.base.error.ErrorHandler;
import com.allenex.lib.base.utils.ObjectUtils;
import com.allenex.lib.base.utils.RxUtils;
import com.allenex.lib.base.view.list.nopage.BaseListPresenter;
import com.allenex.lib.base.view.list.nopage.NoPageInterface;
import com.allenex.lib.network.BaseResTransformers;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.List;

public class CourseHomeCoursePresenter extends BaseListPresenter<MultiItemEntity, CourseHomeCourseView> {
    CourseHomeService service;
    String subjectId;
    String sSubjectId;
    /**
     * Set by setData; sSubjectId is also replaced by the value in each response.
     */
    String lecturerId;

    public CourseHomeCoursePresenter(CourseHomeService service) {
        this.service = service;
    }

    @Override
    protected Observable<NoPageInterface<MultiItemEntity>> getDataObservable() {
        Observable<CourseListBean> observable = service.getCourseList(subjectId, sSubjectId, lecturerId)
                .compose(CourseHomeCache.courseHomeCourseCacheTransformer(subjectId, sSubjectId, lecturerId))
                .map(json -> JSON.parseObject(json, CourseListBean.class))
                .map(data -> {
                    // Copies each stage's flag onto its courses so a clicked course can report its
                    // stage in analytics.
                    if (ObjectUtils.isNotEmpty(data.getCourseStage())) {
                        for (CourseStageBean courseStageBean : data.getCourseStage()) {
                            for (CourseBean courseBean : courseStageBean.getCourseList()) {
                                courseBean.stageFlag = courseStageBean.getStageFlag();
                            }
                        }
                    }
                    return data;
                })
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .map(courseListBean -> {
                    CourseListBean.SelectLecturer selectLecturer = courseListBean.getSelectLecturer();
                    // When the response names no lecturer, an "all lecturers" entry with id 0 is
                    // used and stored back on the bean.
                    if (ObjectUtils.isEmpty(selectLecturer)) {
                        selectLecturer = new CourseListBean.SelectLecturer();
                        selectLecturer.setLecturerName("全部讲师");
                        selectLecturer.setLecturerId(0L);
                        courseListBean.setSelectLecturer(selectLecturer);
                    }
                    sSubjectId = courseListBean.getsSubjectId();
                    getMvpView().setMenu(courseListBean.getsSubjectList(), sSubjectId, selectLecturer);
                    return courseListBean;
                });
        return observable.map(data -> {
            List<MultiItemEntity> courses = new ArrayList<>();
            int serveFlag = data.getServeFlag();
            // The sub-subject list is saved as JSON for this subject on every successful load.
            CommunicationSp.setCourseSSubjectIdsJson(subjectId, JSON.toJSONString(data.getsSubjectList()));
            // serveFlag 0 gives a flat list of courses marked free. Any other value gives stage
            // items whose sub-items are their courses, which the fragment can expand and collapse.
            if (serveFlag == 0) {
                for (CourseBean courseBean : data.getCourseList()) {
                    courseBean.setFree(true);
                    courses.add(courseBean);
                }
            } else {
                for (CourseStageBean courseStageBean : data.getCourseStage()) {
                    courseStageBean.setSubItems(courseStageBean.getCourseList());
                    courses.add(courseStageBean);
                }
            }
            // The lambda implements NoPageInterface by returning the built list.
            return () -> courses;
        });
    }

    /**
     * examId is accepted but not stored; requests use only the other three ids.
     */
    public void setData(String examId, String subjectId, String sSubjectId, String lecturerId) {
        this.subjectId = subjectId;
        this.sSubjectId = sSubjectId;
        this.lecturerId = lecturerId;
    }

    public void getCourseLabelContent(String labelName, long id) {
        // Unwraps the base response, reads the labelContent field as a string and shows the label
        // dialog. The loading dialog is shown and hidden around the request, and failures appear
        // as a toast.
        service.getCourseLabelContent(id)
                .compose(BaseResTransformers.baseRes2ObjTransformer())
                .compose(RxUtils.parseJsonTransformer("labelContent", String.class))
                .compose(RxUtils.showDialogLoadingHideFinallyScheduler(getMvpView()))
                .subscribe(labelContent-> getMvpView().showLabelDialog(labelName, labelContent),
                        new ErrorHandler.ToastErrorHandler(getMvpView()));
    }
}
