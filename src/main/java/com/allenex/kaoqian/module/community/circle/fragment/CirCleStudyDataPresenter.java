/*
 * Loads one user's study data from CommunityService.getStudyData. It unwraps the base response
 * into a CirCleStudyDataBean, runs the request on the io scheduler with results on the main
 * thread, and wraps the bean's lastListenRecords as a NoPageInterface for the list base class.
 * Loading starts when setUserId is called, and the observable reads the id set then. A response
 * holding exactly one record whose exam and course names are both empty is shown as the empty
 * state instead of a list.
 */
package com.allenex.kaoqian.module.community.circle.fragment;

import com.allenex.kaoqian.module.community.bean.CirCleStudyDataBean;
import com.allenex.kaoqian.module.community.service.CommunityService;
import com.allenex.lib.base.utils.ObjectUtils;
import com.allenex.lib.base.utils.RxUtils;
import com.allenex.lib.base.view.list.nopage.IListView;
import com.allenex.lib.base.view.list.nopage.NoPageInterface;
import com.allenex.lib.network.BaseResTransformers;

import io.reactivex.Observable;
import io.reactivex.functions.Function;

import java.util.List;

/**
 * @ClassName: CirCleStudyDataPresenter
 */
public class CirCleStudyDataPresenter extends CircleStudyListPresenter<CirCleStudyDataBean.LastListenRecordsBean,IListView<CirCleStudyDataBean.LastListenRecordsBean>> {
    private CommunityService communityService;
    private String userId;

    /**
     * Stores the id and loads at once; calling it again reloads with the new id.
     */
    public void setUserId(String userId) {
        this.userId = userId;
        getData();
    }

    public CirCleStudyDataPresenter(CommunityService communityService) {
        this.communityService = communityService;
    }

    @Override
    protected Observable<NoPageInterface<CirCleStudyDataBean.LastListenRecordsBean>> getDataObservable() {
        // userId is read here, when getData builds the request, not when the presenter is created.
        return communityService.getStudyData(userId).compose(BaseResTransformers.<CirCleStudyDataBean>baseRes2ObjTransformer())
                .compose(RxUtils.io2MainSchedulers()).map(new Function<CirCleStudyDataBean, NoPageInterface<CirCleStudyDataBean.LastListenRecordsBean>>() {
                    @Override
                    public NoPageInterface<CirCleStudyDataBean.LastListenRecordsBean> apply(CirCleStudyDataBean cirCleStudyDataBean) throws Exception {
                        return new NoPageInterface<CirCleStudyDataBean.LastListenRecordsBean>() {
                            @Override
                            public List<CirCleStudyDataBean.LastListenRecordsBean> getList() {
                                // Both names come from the first record, and are null when the
                                // list holds no record.
                                String examName = cirCleStudyDataBean.getLastListenRecords().isEmpty() ? null : cirCleStudyDataBean.getLastListenRecords().get(0).getExamName();
                                String courseName = cirCleStudyDataBean.getLastListenRecords().isEmpty() ? null : cirCleStudyDataBean.getLastListenRecords().get(0).getCourseName();
                                // A single record without exam and course name means there is no study data
                                if (cirCleStudyDataBean.getLastListenRecords().size() == 1 && ObjectUtils.isEmpty(examName) && ObjectUtils.isEmpty(courseName)) {
                                    getMvpView().showEmpty("");
                                    return null;
                                }
                                return cirCleStudyDataBean.getLastListenRecords();
                            }
                        };
                    }
                });
    }
}
