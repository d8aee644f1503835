/*
 * Supplies pages of exam records to LearnRecordExamFragment, using the year the fragment sets and
 * the subject read from the fragment when each page is built. Each loaded bean is passed to the
 * fragment's setExamData before it is returned as the page.
 */
package com.allenex.kaoqian.module.course.learnRecord;

import com.allenex.kaoqian.lib.communication.sp.CommunicationSp;
import com.allenex.kaoqian.module.course.api.CourseService;
import com.allenex.kaoqian.module.course.data.ExamRecordBean;
import com.allenex.lib.base.view.list.page.BasePageListPresenter;
import com.allenex.lib.base.view.list.page.PageInterface;
import com.allenex.lib.network.BaseResTransformers;
import com.allenex.lib.network.ServiceGenerator;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Function;
import io.reactivex.schedulers.Schedulers;

public class LearnRecordExamPresenter extends BasePageListPresenter<ExamRecordBean.ListBean, LearnRecordExamFragment> {
    private CourseService service = ServiceGenerator.createService(CourseService.class);
    /**
     * Year filter for requests; null until setYear is called, which refreshDatas does.
     */
    private String year;
    LearnRecordExamPresenter(){}
    public void setYear(String year) {
        this.year = year;
    }

    @Override
    public Observable<PageInterface<ExamRecordBean.ListBean>> getPageDataObserver(int next) {
        // Page number next and page size 20 are sent as strings, so next 3 is sent as "3". The
        // transformed ExamRecordBean already implements PageInterface, so it serves as the page
        // itself.
        return service.getExamLearnList(CommunicationSp.getUserId(),getMvpView().getSubjectId(),next+"","20",year,0)
                .compose(BaseResTransformers.baseRes2ObjTransformer())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .map(new Function<ExamRecordBean, PageInterface<ExamRecordBean.ListBean>>() {
                    @Override
                    public PageInterface<ExamRecordBean.ListBean> apply(ExamRecordBean courseLearnRecordBean) throws Exception {
                        // Runs on the main thread after observeOn(mainThread), once per loaded
                        // page, so the menu listener fires for every page and not only the first.
                        getMvpView().setExamData(courseLearnRecordBean);
                        return courseLearnRecordBean;
                    }
                })
                .observeOn(Schedulers.io())
                .map(new Function<PageInterface<ExamRecordBean.ListBean>, PageInterface<ExamRecordBean.ListBean>>() {
                    @Override
                    public PageInterface<ExamRecordBean.ListBean> apply(PageInterface<ExamRecordBean.ListBean> recordListBeanPageInterface) throws Exception {
                        return recordListBeanPageInterface;
                    }
                })

                ;
    }
}
