/*
 * Loads pages of query items for one of three tabs, chosen by the "position" argument, and keeps
 * them in queryList, which the fragment's adapter shows. getInternetData replaces the list with
 * the page at pageNo, and loadMore appends the next page. Both raise pageNo after each success and
 * report to the view through QueryView status codes. The paging fields are public because
 * QueryFragment resets pageNo, queryList and the subject ids directly. initData sets the subject
 * ids that requests and item clicks use.
 */
package com.allenex.kaoqian.phone.views.query.fragment;

import android.content.Intent;
import android.os.Bundle;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.allenex.core.exception.ApiException;
import com.allenex.core.utils.NetWorkUtils;
import com.allenex.core.utils.StringUtils;
import com.allenex.data.local.SharedPrefHelper;
import com.allenex.data.model.BaseRes;
import com.allenex.data.model.query.QueryFragmentBean;
import com.allenex.data.model.query.QueryMainBean;
import com.allenex.data.mvp.BasePersenter;
import com.allenex.data.remote.ApiService;
import com.allenex.data.remote.rxjava.RxUtils;
import com.allenex.data.remote.utils.ParamsUtils;
import com.allenex.kaoqian.phone.views.main.fragemnt.adapter.MainTypeAdapter;
import com.allenex.kaoqian.phone.views.query.activity.QueryDetailActivity;
import com.allenex.kaoqian.phone.views.query.adapter.QueryFragmentAdapter;

import io.reactivex.Flowable;
import io.reactivex.annotations.NonNull;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Action;
import io.reactivex.functions.Consumer;

import java.util.ArrayList;
import java.util.List;

import javax.inject.Inject;

import org.reactivestreams.Subscription;

public class QueryPresenter extends BasePersenter<QueryView> implements MainTypeAdapter.MainTypeItemClick {
    /**
     * The adapter receives this list in getAdatper. It is cleared and refilled in place and never
     * reassigned.
     */
    public List<QueryFragmentBean> queryList = new ArrayList<>();
    private Bundle mArguments;
    public int position;
    private BaseQuickAdapter mAdapter;
    /**
     * This is the page to request next. After a successful fetch of page n it holds n+1.
     */
    public int pageNo = 1;
    public String sSubjectId;
    public String subjectId;
    /**
     * This is the page count worked out from the item count in the last response, at 20 items a
     * page.
     */
    public int totalPage = 1;
    public int updatePosition;

    @Inject
    QueryPresenter() {
    }

    public void initData() {
        // The tab's own "sSubjectId" argument takes precedence. When it is empty, the value saved
        // in SharedPrefHelper is used.
        sSubjectId = getMvpView().getTheArgument().getString("sSubjectId");
        if (StringUtils.isEmpty(sSubjectId)) {
            sSubjectId = SharedPrefHelper.getInstance().getMainSsubjectId();
        }
        subjectId = SharedPrefHelper.getInstance().getMainSubjectId();
        getData();
    }


    @Override
    public void getData() {
        getInternetData();
    }

    /**
     * The adapter is built once and attached to the given RecyclerView. Later calls return the
     * same instance and ignore their argument.
     */
    public BaseQuickAdapter getAdatper(RecyclerView base_rcv) {
        if (mAdapter == null) {
            mAdapter = new QueryFragmentAdapter();
            QueryFragmentAdapter queryAdapter = (QueryFragmentAdapter) mAdapter;
            queryAdapter.setContext(base_rcv.getContext());
            queryAdapter.setAutoLoadMoreSize(10);
            queryAdapter.setClickListener(this);
            queryAdapter.setPosition(position);
            base_rcv.setAdapter(queryAdapter);
            mAdapter = queryAdapter;
            mAdapter.setNewData(queryList);
        }
        return mAdapter;
    }


    public void getInternetData() {
        // position is refreshed from the arguments on each call. A value outside 0 to 2 leaves
        // queryFlowable null.
        position = getMvpView().getTheArgument().getInt("position");
        Flowable<BaseRes<QueryMainBean>> queryFlowable = null;
        switch (position) {
            case 0:
                queryFlowable = ApiService.getQueryMainFragment(ParamsUtils.queryMainFragment(sSubjectId, "" + pageNo));
                break;
            case 1:
                queryFlowable = ApiService.getQueryMainFragment1(ParamsUtils.queryMainFragment(sSubjectId, "" + pageNo));
                break;
            case 2:
                queryFlowable = ApiService.getQueryMainFragment2(ParamsUtils.queryMainFragment(sSubjectId, "" + pageNo));
                break;
        }
        // RxUtils.retrofit() turns the BaseRes stream into one that emits QueryMainBean, which the
        // success consumer below receives. The resulting Disposable is handed to addSubscription.
        Disposable subscribe = queryFlowable.doOnSubscribe(new Consumer<Subscription>() {
            @Override
            public void accept(Subscription subscription) throws Exception {
            }
        }).compose(RxUtils.retrofit()).doFinally(new Action() {
            @Override
            public void run() throws Exception {
            }
        }).subscribe(new Consumer<QueryMainBean>() {
                         @Override
                         public void accept(@NonNull QueryMainBean baseRes) throws Exception {
                             // A fetch here replaces the whole list with one page, unlike
                             // loadMore, which appends.
                             queryList.clear();
                             pageNo++;
                             // The count is converted to float before dividing so the division
                             // does not truncate. For example, 45 items gives ceil(2.25) = 3
                             // pages.
                             totalPage = (int) Math.ceil(baseRes.getCount() * 1.f / 20);
                             queryList.addAll(baseRes.getList());
                             // The adapter is built or notified before the status is switched, so
                             // the list is ready when the content is shown.
                             getMvpView().initAdapter();
                             if (queryList.size() == 0) {
                                 getMvpView().showViewStatus(5);
                             } else {
                                 getMvpView().showViewStatus(2);
                             }
                         }
                     },
                new Consumer<Throwable>() {
                    @Override
                    public void accept(@NonNull Throwable throwable) throws Exception {
                        if (throwable instanceof ApiException) {
                            // 49999: the server reports no data
                            if (((ApiException) throwable).getCode() == 49999) {
                                getMvpView().showViewStatus(5);
                            } else {
                                getMvpView().showViewStatus(4);
                            }
                        } else {
                            // Errors that are not ApiException are treated as empty data when the
                            // network is up. When the network is down they show the network-error
                            // status, 3.
                            if (NetWorkUtils.isNetworkAvailable(getMvpView().context())) {
                                getMvpView().showViewStatus(5);

                            } else {
                                getMvpView().showViewStatus(3);
                            }
                        }
                    }
                });
        addSubscription(subscribe);
    }

    @Override
    public void itemClick(int mainPosition, int itemType, int type, int position) {
        // Only the last argument is used, as an index into queryList.
        Intent intent = new Intent(getMvpView().context(), QueryDetailActivity.class);
        intent.putExtra("qaId", queryList.get(position).getId());
        intent.putExtra("subjectId", subjectId);
        intent.putExtra("sSubjectId", sSubjectId);
        getMvpView().context().startActivity(intent);
    }

    public void loadMore() {
        position = getMvpView().getTheArgument().getInt("position");
        Flowable<BaseRes<QueryMainBean>> queryFlowable = null;
        switch (position) {
            case 0:
                queryFlowable = ApiService.getQueryMainFragment(ParamsUtils.queryMainFragment(sSubjectId, "" + pageNo));
                break;
            case 1:
                queryFlowable = ApiService.getQueryMainFragment1(ParamsUtils.queryMainFragment(sSubjectId, "" + pageNo));
                break;
            case 2:
                queryFlowable = ApiService.getQueryMainFragment2(ParamsUtils.queryMainFragment(sSubjectId, "" + pageNo));
                break;
        }
        Disposable subscribe = queryFlowable.doOnSubscribe(new Consumer<Subscription>() {
            @Override
            public void accept(Subscription subscription) throws Exception {
            }
        }).compose(RxUtils.retrofit()).doFinally(new Action() {
            @Override
            public void run() throws Exception {
                getMvpView().hideLoading();
            }
        }).subscribe(new Consumer<QueryMainBean>() {
                         @Override
                         public void accept(@NonNull QueryMainBean baseRes) throws Exception {
                             pageNo++;
                             // For example, after the first page pageNo is 2. A load-more for page
                             // 2 raises it to 3, and with 45 items totalPage is 3. Since 3 < 3 is
                             // false, the footer completes. The next load-more raises pageNo to 4,
                             // and 3 < 4 ends the footer.
                             totalPage = (int) Math.ceil(baseRes.getCount() / 20.);
                             if (totalPage < pageNo) {
                                 getMvpView().loadMoreStatus(1);
                             } else {
                                 getMvpView().loadMoreStatus(0);
                             }
                             // The footer status is sent before the new items are appended and the
                             // adapter is notified.
                             queryList.addAll(baseRes.getList());
                             getMvpView().initAdapter();
                         }
                     },
                new Consumer<Throwable>() {
                    @Override
                    public void accept(@NonNull Throwable throwable) throws Exception {
                        // Any failure marks the footer as failed. The list and pageNo are left
                        // unchanged.
                        getMvpView().loadMoreStatus(2);
                    }
                });
        addSubscription(subscribe);
    }
}
