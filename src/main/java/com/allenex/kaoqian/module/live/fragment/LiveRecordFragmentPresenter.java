/*
 * Supplies pages for the record list and fetches the live token that those requests depend on.
 * getPageDataObserver builds a GetHistoryLearnInfo query from the user id, the view's exam and
 * subject ids, the page number and a page size of 10. It passes the query through ParamsProvider
 * for the GET url and marks the returned bean with its last-page flag. getToken requests a token,
 * stores it in CommunicationSp and then calls getData. This lets the fragment start with getToken
 * whenever no token is stored.
 */
package com.allenex.kaoqian.module.live.fragment;

import com.alibaba.fastjson.JSON;
import com.allenex.kaoqian.lib.communication.interceptor.ParamsProvider;
import com.allenex.kaoqian.lib.communication.sp.CommunicationSp;
import com.allenex.kaoqian.module.live.bean.LiveBaseBean;
import com.allenex.kaoqian.module.live.bean.LiveRecordBean;
import com.allenex.kaoqian.module.live.service.LiveService;
import com.allenex.lib.base.error.ErrorHandler;
import com.allenex.lib.base.utils.EncodeUtils;
import com.allenex.lib.base.utils.RxUtils;
import com.allenex.lib.base.view.list.page.BasePageListPresenter;
import com.allenex.lib.base.view.list.page.PageInterface;
import com.allenex.lib.network.ServiceGenerator;

import io.reactivex.Observable;
import io.reactivex.functions.Consumer;
import io.reactivex.functions.Function;

import java.util.HashMap;
import java.util.Map;

public class LiveRecordFragmentPresenter extends BasePageListPresenter<LiveRecordBean.LearnInfoBean, LiveRecordFragmentView> {


    @Override
    public Observable<PageInterface<LiveRecordBean.LearnInfoBean>> getPageDataObserver(int page) {

        String examId = getMvpView().getExamId();
        String classId = getMvpView().getSubjectId();
        Map<String, String> params = new HashMap<>();
        params.put("Action", "GetHistoryLearnInfo");
        params.put("UserId", CommunicationSp.getUserId());
        params.put("ExamId", examId);
        params.put("SubjectId", classId);
        params.put("PageNo", page + "");
        params.put("PageSize", 10 + "");
        String url = "https://live.example/interface/v1/live/learnStatistics";
        // The url is not passed to the service call. It only feeds ParamsProvider, which returns
        // the final parameter map.
        params = ParamsProvider.getLiveRequestParams("GET", url, params);
        return ServiceGenerator.createService(LiveService.class).
                queryLiveLog(params)
                .compose(RxUtils.simpleTransformer(getMvpView()))
                .map(new Function<LiveRecordBean, PageInterface<LiveRecordBean.LearnInfoBean>>() {
                    @Override
                    public PageInterface<LiveRecordBean.LearnInfoBean> apply(LiveRecordBean liveRecordBean) throws Exception {
                        // page is captured from the method argument, so each response is judged
                        // against the page that was requested.
                        liveRecordBean.setLastPage(isLastPage(liveRecordBean.getTotal(), page));
                        return liveRecordBean;
                    }
                });


    }

    public void getToken() {
        Map<String, String> params = new HashMap<>();
        params.put("Action", "GetToken");
        params.put("UserId", CommunicationSp.getUserId());
        params.put("UserName", CommunicationSp.getUserName());
        // The nickname and icon URL are URL-encoded before they go into the parameter map.
        params.put("NickName", EncodeUtils.urlEncode(CommunicationSp.getUserInfoName()));
        params.put("IconUrl", EncodeUtils.urlEncode(CommunicationSp.getUserInfoImg()));
        String url = "https://live.example/interface/v1/auth/token";
        params = ParamsProvider.getLiveTokenGetRequestParams(url, params);
        ServiceGenerator.createService(LiveService.class)
                .getLiveToken(params)
                .compose(RxUtils.io2MainSchedulers())
                .as(bindLifecycle())
                .subscribe(new Consumer<LiveBaseBean>() {
                    @Override
                    public void accept(LiveBaseBean liveBaseBean) throws Exception {
                        // The token is stored only for code 0. data is cast to a String, parsed as
                        // JSON, and its "Token" field is read.
                        if (liveBaseBean.getCode() == 0) {
                            CommunicationSp.setLiveToken(JSON.parseObject((String) liveBaseBean.getData()).getString("Token"));
                            // Loading happens after the token is saved, so the list request can
                            // use it.
                            getData();
                        }
                    }
                }, new ErrorHandler.BaseError() {
                    @Override
                    public void handler(Throwable e) throws Exception {
                        // Failures are passed to the view as the exception message.
                        getMvpView().showError(e.getMessage());
                    }
                });


    }

    /**
     * The page count is ceil(total / 10). For example, total 25 gives 3 pages, so page 3 is last
     * and page 2 is not. With total 0 the count is 0, so any page of 0 or more counts as last.
     */
    private boolean isLastPage(int total, int currentPage) {
        int i = (int) Math.ceil((double) total / Integer.parseInt("10"));
        return currentPage >= i;
    }
}
