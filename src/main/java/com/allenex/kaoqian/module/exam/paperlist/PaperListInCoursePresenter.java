/*
 * Loads the course list for a subject and the current user, then hands it to
 * PaperListInCourseActivity. Success and each of the three error callbacks end in
 * showCourseViewPager. That method always adds an "all" entry with course id -1, so the activity
 * gets at least one page even when the request fails or returns nothing.
 */
package com.allenex.kaoqian.module.exam.paperlist;

import com.allenex.kaoqian.lib.communication.sp.CommunicationSp;
import com.allenex.kaoqian.module.exam.data.ExamCourseBean;
import com.allenex.kaoqian.module.exam.service.ExamService;
import com.allenex.lib.base.error.ErrorHandler;
import com.allenex.lib.base.mvp.BasePresenter;
import com.allenex.lib.base.utils.ObjectUtils;
import com.allenex.lib.network.BaseResTransformers;
import com.allenex.lib.network.ServiceGenerator;
import com.allenex.lib.network.expception.ApiException;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.List;

public class PaperListInCoursePresenter extends BasePresenter<PaperListInCourseActivity> {

    private final ExamService mExamService = ServiceGenerator.createService(ExamService.class);
    private static final String TAG = "PaperListInCoursePresenter";
    private long mSSubjectId;

    public void getTeacherList(long sSubjectId){
        // Kept so a later call uses the latest subject. The request below reads this field.
        mSSubjectId = sSubjectId;
        String userId = CommunicationSp.getUserId();
        getMvpView().showLoading();
        // Work runs on an IO thread and results arrive on the main thread. bindLifecycle ties the
        // subscription to the view's lifecycle.
        mExamService.getCourseList(userId, mSSubjectId)
                .compose(BaseResTransformers.baseRes2ObjTransformer())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .as(bindLifecycle())
                .subscribe(new Consumer<List<ExamCourseBean>>() {
                    @Override
                    public void accept(List<ExamCourseBean> examCourseBeans) throws Exception {
                        showCourseViewPager(examCourseBeans);
                    }
                }, new ErrorHandler.ToastErrorHandler(getMvpView()){
                    @Override
                    protected void netError(Throwable e) {
                        super.netError(e);
                        // After the base handler shows its toast, the view still receives a list
                        // holding only the "all" entry, replacing the loading state.
                        showCourseViewPager(null);
                    }

                    @Override
                    protected void dataError(ApiException e) {
                        super.dataError(e);
                        showCourseViewPager(null);
                    }

                    @Override
                    protected void otherError(Throwable e) {
                        super.otherError(e);
                        showCourseViewPager(null);
                    }
                });
    }

    // appends an "all" entry (course id -1) after the fetched courses
    private void showCourseViewPager(List<ExamCourseBean> courses){
        // An empty or null result is replaced by a new list. For example, two fetched courses
        // become three pages, the last titled "全部".
        if(ObjectUtils.isEmpty(courses)){
            courses = new ArrayList<>();
        }
        ExamCourseBean courseBean = new ExamCourseBean();
        courseBean.setCourseId(-1);
        courseBean.setLecturerName("全部");
        courses.add(courseBean);
        getMvpView().showCourseList(courses);
    }
}
