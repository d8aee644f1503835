/*
 * Supplies pages of course learning records to LearnRecordCourseFragment. The fragment sets the
 * year before each load, and the presenter reads the subject from the fragment when it builds a
 * page. Every loaded bean is pushed back to the fragment through setData before it is returned as
 * the page.
 */
package com.allenex.kaoqian.module.course.learnRecord;

import com.allenex.kaoqian.lib.communication.sp.CommunicationSp;
import com.allenex.kaoqian.module.course.api.CourseService;
import com.allenex.kaoqian.module.course.data.CourseLearnRecordBean;
import com.allenex.lib.base.view.list.page.BasePageListPresenter;
import com.allenex.lib.base.view.list.page.PageInterface;
import com.allenex.lib.network.BaseResTransformers;
import com.allenex.lib.network.ServiceGenerator;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Function;
import io.reactivex.schedulers.Schedulers;

public class LearnRecordCoursePresenter extends BasePageListPresenter<CourseLearnRecordBean.RecordListBean, LearnRecordCourseFragment> {
    private CourseService service = ServiceGenerator.createService(CourseService.class);
    /**
     * Year filter sent with each request; it stays null until setYear is called.
     */
    private String year;
    /**
     * Package-private, so code outside this package cannot create it; the fragment's
     * createPresenter does.
     */
    LearnRecordCoursePresenter(){}
    public void setYear(String year) {
        this.year = year;
    }

    @Override
    public Observable<PageInterface<CourseLearnRecordBean.RecordListBean>> getPageDataObserver(int next) {
        // Requests page next with a fixed page size of 20, both sent as strings, so next 2 becomes
        // "2". The bean produced by the response transformer already implements PageInterface, so
        // it is returned as the page itself.
        return service.getCourseLearnList(CommunicationSp.getUserId(),getMvpView().getSubjectId(),next+"","20",year,0)
                .compose(BaseResTransformers.baseRes2ObjTransformer())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .map(new Function<CourseLearnRecordBean, PageInterface<CourseLearnRecordBean.RecordListBean>>() {
                    @Override
                    public PageInterface<CourseLearnRecordBean.RecordListBean> apply(CourseLearnRecordBean courseLearnRecordBean) throws Exception {
                        // Runs after observeOn(mainThread), so the view is updated on the UI
                        // thread; every later page calls it again too.
                        getMvpView().setData(courseLearnRecordBean);
                        return courseLearnRecordBean;
                    }
                })
                .observeOn(Schedulers.io())
                .map(new Function<PageInterface<CourseLearnRecordBean.RecordListBean>, PageInterface<CourseLearnRecordBean.RecordListBean>>() {
                    @Override
                    public PageInterface<CourseLearnRecordBean.RecordListBean> apply(PageInterface<CourseLearnRecordBean.RecordListBean> recordListBeanPageInterface) throws Exception {
                        return recordListBeanPageInterface;
                    }
                })

                ;
    }
}
