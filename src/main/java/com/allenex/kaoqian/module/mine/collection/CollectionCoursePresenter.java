/*
 * Builds one page request for collected courses. It takes both ids from the view, adds the stored
 * user id, the page number and a fixed page size of 20, and sends them to the service as a single
 * JSON string. The reply is switched to the main thread, unwrapped from the base response and tied
 * to the view's loading indicator.
 */
package com.allenex.kaoqian.module.mine.collection;

import com.alibaba.fastjson.JSON;
import com.allenex.kaoqian.lib.communication.sp.CommunicationSp;
import com.allenex.kaoqian.module.mine.MineService;
import com.allenex.kaoqian.module.mine.bean.CollectCourse;
import com.allenex.lib.base.utils.RxUtils;
import com.allenex.lib.base.view.list.page.BasePageListPresenter;
import com.allenex.lib.base.view.list.page.PageInterface;
import com.allenex.lib.network.BaseResTransformers;
import com.allenex.lib.network.ServiceGenerator;

import io.reactivex.Observable;

import java.util.HashMap;
import java.util.Map;

public class CollectionCoursePresenter extends BasePageListPresenter<CollectCourse.ListBean, CollectionFragmentView<CollectCourse.ListBean>> {

    /**
     * One service proxy is created per presenter and reused for every page.
     */
    private MineService mService = ServiceGenerator.createService(MineService.class);

    @Override
    public Observable<PageInterface<CollectCourse.ListBean>> getPageDataObserver(int pageNo) {

        String ssubjectId = getMvpView().getSsubjectId();
        String subjectId = getMvpView().getSubjectId();

        //userId  subjectId  sSubjectId pageNO pageSize
        Map<String, String> params = new HashMap<>();
        params.put("userId", CommunicationSp.getUserId());
        params.put("subjectId", subjectId);
        params.put("sSubjectId", ssubjectId);
        // The page number is sent as text, so page 2 becomes "2".
        params.put("pageNo", pageNo + "");
        params.put("pageSize", "20");
        String json = JSON.toJSONString(params);

        return mService.getCollectCourseList(json)
                .compose(RxUtils.io2MainSchedulers())
                .compose(BaseResTransformers.baseRes2ObjTransformer())
                .compose(RxUtils.showLoadingScheduler(getMvpView()));
    }
}
