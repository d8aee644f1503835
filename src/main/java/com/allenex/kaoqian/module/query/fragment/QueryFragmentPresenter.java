/*
 * Builds the paged request for QueryFragment. On each page, getObservable reads the mode, subject,
 * search text and category from the view, and picks one of three QueryService calls. Each call's
 * response passes through the shared Rx transformer, and then it is returned as the page interface
 * the base list presenter consumes. A separate static transformer shows loading on subscribe and
 * content on completion.
 */
package com.allenex.kaoqian.module.query.fragment;

import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.allenex.kaoqian.lib.communication.query.QueryBean;
import com.allenex.kaoqian.lib.communication.query.QueryItemBean;
import com.allenex.kaoqian.lib.communication.sp.CommunicationSp;
import com.allenex.kaoqian.module.query.QueryService;
import com.allenex.kaoqian.module.query.bean.QueryAllParamBean;
import com.allenex.lib.base.mvp.IView;
import com.allenex.lib.base.utils.RxUtils;
import com.allenex.lib.base.view.list.page.BasePageListPresenter;
import com.allenex.lib.base.view.list.page.PageInterface;
import com.allenex.lib.network.ServiceGenerator;

import io.reactivex.Observable;
import io.reactivex.ObservableSource;
import io.reactivex.ObservableTransformer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Action;
import io.reactivex.functions.Consumer;
import io.reactivex.functions.Function;
import io.reactivex.schedulers.Schedulers;

public class QueryFragmentPresenter extends BasePageListPresenter<QueryItemBean, QueryFragmentView<QueryItemBean>> {

    /**
     * Created once per presenter in the constructor and reused for every page request.
     */
    private QueryService mService;

    public QueryFragmentPresenter() {
        mService = ServiceGenerator.createService(QueryService.class);
    }

    @Override
    public Observable<PageInterface<QueryItemBean>> getPageDataObserver(int pageNum) {
        return getObservable(pageNum);
    }

    /**
     * View state is read fresh for every page, so a category or search change made before the next
     * page is used by that page; a type outside the three modes returns null.
     */
    private Observable<PageInterface<QueryItemBean>> getObservable(int pageNum) {
        Observable<PageInterface<QueryItemBean>> observable = null;
        int type = getMvpView().getType();
        String subjectId = getMvpView().getSubjectId();
        String searchContent =getMvpView().getSearchContent();
        String queryAllType = getMvpView().getQueryAllType();
        switch (type) {
            case QueryFragment.TYPE_ALL:
                observable = getQueryAllDatas(subjectId,queryAllType,searchContent, pageNum);
                break;
            case QueryFragment.TYPE_MY:
                observable = getQueryMyDatas(subjectId, pageNum);
                break;
            case QueryFragment.TYPE_COLLECT:
                observable = getQueryCollectDatas(subjectId, pageNum);
                break;
        }
        return observable;
    }


    /**
     * The "all" request sends one JSON body built by fastjson, with a fixed page size of "10"; the
     * search field is set only when the text is non-empty, so an empty search leaves it unset.
     */
    private Observable<PageInterface<QueryItemBean>> getQueryAllDatas(String subjectId, String queryAllType,String search,int pageNum) {
        QueryAllParamBean paramBean = new QueryAllParamBean();
        paramBean.setUserId(CommunicationSp.getUserId());
        paramBean.setSubjectId(subjectId);
        paramBean.setType(queryAllType);
        paramBean.setPageNo(pageNum + "");
        paramBean.setPageSize("10");
        if(!TextUtils.isEmpty(search)){
            paramBean.setSearchContent(search);
        }
        // The map is only an upcast: QueryBean is returned as PageInterface<QueryItemBean>
        // unchanged.
        return mService.queryAll(JSON.toJSONString(paramBean))
                .compose(RxUtils.simpleTransformer(getMvpView())).map(new Function<QueryBean, PageInterface<QueryItemBean>>() {
                    @Override
                    public PageInterface<QueryItemBean> apply(QueryBean bean) {
                        return bean;
                    }
                });
    }

    /**
     * Uses the same page size of "10" as the other modes; unlike the "all" mode, it sends only
     * subject and paging, with no category or search text.
     */
    private Observable<PageInterface<QueryItemBean>> getQueryMyDatas(String subjectId, int pageNum) {
        return mService.queryMy(subjectId, pageNum + "", "10")
                .compose(RxUtils.simpleTransformer(getMvpView())).map(new Function<QueryBean, PageInterface<QueryItemBean>>() {
                    @Override
                    public PageInterface<QueryItemBean> apply(QueryBean bean) {
                        return bean;
                    }
                });
    }

    /**
     * Same shape as the "mine" request, against the collected-answers endpoint.
     */
    private Observable<PageInterface<QueryItemBean>> getQueryCollectDatas(String subjectId, int pageNum) {
        return mService.getCollectAnswerList(subjectId, pageNum + "", "10")
                .compose(RxUtils.simpleTransformer(getMvpView())).map(new Function<QueryBean, PageInterface<QueryItemBean>>() {
                    @Override
                    public PageInterface<QueryItemBean> apply(QueryBean bean) {
                        return bean;
                    }
                });
    }

    public static <T> ObservableTransformer<T, T> showLoadingTransformer(final IView mMvpView) {
        return new ObservableTransformer<T, T>() {
            @Override
            public ObservableSource<T> apply(Observable<T> observable) {
                // Subscription passes upward through the last subscribeOn(main) first, so
                // showLoading runs on the main thread, while the inner subscribeOn(io) moves the
                // source itself to an io thread; observeOn(main) then makes showContent run on the
                // main thread after completion.
                return observable.subscribeOn(Schedulers.io())
                        .doOnSubscribe(new Consumer<Disposable>() {
                            @Override
                            public void accept(Disposable disposable) throws Exception {
                                mMvpView.showLoading();
                            }
                        })
                        .observeOn(AndroidSchedulers.mainThread())
                        .doOnComplete(new Action() {
                            @Override
                            public void run() throws Exception {
                                mMvpView.showContent();
                            }
                        })
                        .subscribeOn(AndroidSchedulers.mainThread());
            }
        };
    }

}
