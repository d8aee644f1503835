/*
 * Builds page requests for the daily learning statistics list. Each request sends
 * GetLearnStatisticsByDay with the user id, the constructor's examId, the view's current day, the
 * page number and a page size of 10. The response runs through scheduler, loading and unwrap
 * transformers. It is then mapped so that the view shows content, the bean gets its last-page
 * flag, and the header gets the date from the response.
 */
package com.allenex.kaoqian.module.live.fragment;

import com.allenex.kaoqian.lib.communication.interceptor.ParamsProvider;
import com.allenex.kaoqian.lib.communication.sp.CommunicationSp;
import com.allenex.kaoqian.module.live.bean.LiveRecordBean;
import com.allenex.kaoqian.module.live.service.LiveService;
import com.allenex.lib.base.utils.RxUtils;
import com.allenex.lib.base.view.list.page.BasePageListPresenter;
import com.allenex.lib.base.view.list.page.PageInterface;
import com.allenex.lib.network.BaseResTransformers;
import com.allenex.lib.network.ServiceGenerator;

import io.reactivex.Observable;
import io.reactivex.functions.Function;

import java.util.HashMap;
import java.util.Map;

public class LiveStatisticsFragmentPresenter extends BasePageListPresenter<LiveRecordBean.LearnInfoBean, LiveStatisticsFragmentView> {
    private String examId;

    /**
     * examId stays fixed for the presenter's lifetime, while the day is read from the view on each
     * page request.
     */
    public LiveStatisticsFragmentPresenter(String examId) {
        this.examId = examId;
    }


    @Override
    public Observable<PageInterface<LiveRecordBean.LearnInfoBean>> getPageDataObserver(int page) {

        String date = getMvpView().dateFormat();
        Map<String, String> params = new HashMap<>();
        params.put("Action", "GetLearnStatisticsByDay");
        params.put("UserId", CommunicationSp.getUserId());
        params.put("ExamId", examId);
        params.put("Date", date);
        params.put("PageNo", page + "");
        params.put("PageSize", 10 + "");
        String url = "https://live.example/interface/v1/live/learnStatistics";
        params = ParamsProvider.getLiveRequestParams("GET", url, params);
        // baseRes2ObjTransformer unwraps the response into the LiveRecordBean that the map step
        // receives.
        return ServiceGenerator.createService(LiveService.class)
                .getStatisticsDetail(params)
                .compose(RxUtils.io2MainSchedulers())
                .compose(RxUtils.showLoadingScheduler(getMvpView()))
                .compose(BaseResTransformers.baseRes2ObjTransformer())
                .map(new Function<LiveRecordBean, PageInterface<LiveRecordBean.LearnInfoBean>>() {
                    @Override
                    public PageInterface<LiveRecordBean.LearnInfoBean> apply(LiveRecordBean liveRecordBean) throws Exception {
                        // showContent runs before this page is returned to the list. The
                        // fragment's override then checks how many rows are shown.
                        getMvpView().showContent();
                        liveRecordBean.setLastPage(isLastPage(liveRecordBean.getTotal(), page));
                        getMvpView().setDate(liveRecordBean.getDate());
                        return liveRecordBean;
                    }
                });


    }


    /**
     * Uses the same ceil(total / 10) rule as the record presenter. For example, total 10 gives 1
     * page, so page 1 is last.
     */
    private boolean isLastPage(int total, int currentPage) {
        int i = (int) Math.ceil((double) total / Integer.parseInt("10"));
        return currentPage >= i;
    }
}
