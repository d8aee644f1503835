/*
 * Loads the lecturer list for the view's subject as soon as the lifecycle is created and hands it
 * to the view. It then requests the course list for the first lecturer. Both requests run off the
 * main thread and deliver on the main thread after the base response is unwrapped. They stop with
 * the lifecycle owner and pass errors to the shared error handler along with the view.
 */
package com.allenex.kaoqian.module.course.corrections;

import androidx.lifecycle.LifecycleOwner;

import com.allenex.kaoqian.module.course.api.CourseService;
import com.allenex.lib.base.error.ErrorHandler;
import com.allenex.lib.base.mvp.BasePresenter;
import com.allenex.lib.base.utils.RxUtils;
import com.allenex.lib.network.BaseResTransformers;
import com.allenex.lib.network.ServiceGenerator;

/**
 * function： 课程
 */
class CourseCorrectionsPresenter extends BasePresenter<CourseCorrectionsView> {
    /**
     * One service instance per presenter, shared by both requests.
     */
    private final CourseService mService = ServiceGenerator.createService(CourseService.class);

    @Override
    public void onCreate(LifecycleOwner owner) {
        super.onCreate(owner);
        // super.onCreate runs first; the lecturer list is then fetched without any call from the
        // view.
        getCourseCorrectionsTeacherList();
    }

    /**
     * 获取讲师列表
     */
    public void getCourseCorrectionsTeacherList() {
        mService.getCorrectionsTeacherList(getMvpView().getSubjectId())
                .compose(RxUtils.io2MainSchedulers())
                .compose(BaseResTransformers.baseRes2ObjTransformer())
                .as(this.bindLifecycle())
                .subscribe(wardBean -> {
                               getMvpView().getCourseCorrectionTeacherListBean(wardBean);
                               // The course list is requested for the first lecturer in the
                               // returned list, when the list has one.
                               if (!wardBean.getLecturerList().isEmpty()) {
                                   getCourseCorrectionsCourseList(wardBean.getLecturerList().get(0).getLecturerId());
                               }
                           },
                        new ErrorHandler.SimpleErrorBase(getMvpView()));
    }

    /**
     * 获取课程列表
     *
     * @param lecturerId 讲师id
     */
    public void getCourseCorrectionsCourseList(String lecturerId) {
        // Sends the given lecturer id together with the view's subject id and passes the unwrapped
        // result straight to the view.
        mService.getCorrectionsCourseList(lecturerId, getMvpView().getSubjectId())
                .compose(RxUtils.io2MainSchedulers())
                .compose(BaseResTransformers.baseRes2ObjTransformer())
                .as(this.bindLifecycle())
                .subscribe(wardBean -> {
                            getMvpView().getCourseCorrectionCourseListBean(wardBean);
                        },
                        new ErrorHandler.SimpleErrorBase(getMvpView()));
    }
}
