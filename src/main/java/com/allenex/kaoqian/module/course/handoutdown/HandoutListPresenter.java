/*
 * Loads the exam's subject list from the network and, in the same chain, checks the local handout
 * database for whether the user has any downloaded handout in the stored season of the stored
 * subject. It then passes both to the view, or shows the empty state. onCreate starts the first
 * load with the view's examId, and the activity's retry calls getSubjects again.
 */
package com.allenex.kaoqian.module.course.handoutdown;

import androidx.lifecycle.LifecycleOwner;

import com.allenex.kaoqian.lib.communication.home.bean.SubjectListBean;
import com.allenex.kaoqian.lib.communication.service.CommonService;
import com.allenex.kaoqian.lib.communication.sp.CommunicationSp;
import com.allenex.lib.base.error.ErrorHandler;
import com.allenex.lib.base.mvp.BasePresenter;
import com.allenex.lib.base.utils.ObjectUtils;
import com.allenex.lib.db.entity.CourseStagesRecord;
import com.allenex.lib.db.service.HandoutDownLoadDB;
import com.allenex.lib.network.BaseResTransformers;
import com.allenex.lib.network.ServiceGenerator;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Function;
import io.reactivex.schedulers.Schedulers;

import java.util.List;

public class HandoutListPresenter extends BasePresenter<HandoutListView> {
    /**
     * Course stage records from the local database for the current user and stored season.
     */
    private List<CourseStagesRecord> beans; //数据库的
    /**
     * Only ever set to true and never reset, so once a load finds a download it stays true for
     * later loads on this presenter.
     */
    private boolean isDownLoad = false;

    @Override
    public void onCreate(LifecycleOwner owner) {
        super.onCreate(owner);
        getSubjects(getMvpView().getExamId());
    }

    public void getSubjects(String examId) {
        ServiceGenerator.createService(CommonService.class).getSubjectList(examId)
                .subscribeOn(Schedulers.io())
                .compose(BaseResTransformers.baseRes2ObjTransformer())
                .doOnSubscribe(disposable -> getMvpView().showLoading())
                .map(new Function<SubjectListBean, SubjectListBean>() {
                    @Override
                    public SubjectListBean apply(SubjectListBean subjectListBean) throws Exception { //查询数据库,判断已下载和未下载
                        // Ignores the response; it only queries the database and returns the
                        // response unchanged.
                        beans = HandoutDownLoadDB.queryCourseList(CommunicationSp.getUserId(), CommunicationSp.getCourseSSubjectId(CommunicationSp.getSubjectId(examId)));
                        // Stops at the first record with at least one stored path. Example:
                        // records r1 with no paths and r2 with two paths set isDownLoad true at
                        // r2.
                        for (int i = 0; i < beans.size(); i++) { //查到的有资料标识
                            List<String> strings = HandoutDownLoadDB.queryPath(CommunicationSp.getUserId(), beans.get(i).getId());
                            if (strings != null && strings.size() > 0) {
                                isDownLoad = true;
                                break;
                            }
                        }
                        return subjectListBean;
                    }
                })
                .subscribeOn(AndroidSchedulers.mainThread())
                .observeOn(AndroidSchedulers.mainThread())
                .as(bindLifecycle())
                .subscribe(result -> {
                    // A non-empty result shows content and passes the download flag; failures go
                    // to SimpleErrorBase.
                    if (ObjectUtils.isNotEmpty(result)) {
                        getMvpView().showContent();
                        getMvpView().subjectList(result, isDownLoad);
                    } else {
                        getMvpView().showEmpty("");
                    }
                }, new ErrorHandler.SimpleErrorBase(getMvpView()));
    }


}
