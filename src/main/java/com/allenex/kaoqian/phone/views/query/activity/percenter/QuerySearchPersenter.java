/*
 * Drives a search screen over query items within the subject id read from SharedPrefHelper. search
 * fetches the first page for a text and replaces queryList, loadMore appends later pages of the
 * same text using pageNo and lastQuery, and the adapter from getAdatper displays queryList.
 * queryRelevante fetches suggestion words for typed text, and a tapped result opens
 * QueryDetailActivity with its id. initData has to run first, because every request sends
 * sSubjectId.
 */
package com.allenex.kaoqian.phone.views.query.activity.percenter;

import android.content.Intent;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.allenex.core.exception.ErrorHandlers;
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
import com.allenex.kaoqian.phone.views.query.activity.view.QuerySearchView;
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

public class QuerySearchPersenter extends BasePersenter<QuerySearchView> implements MainTypeAdapter.MainTypeItemClick{
    private List typeList = new ArrayList();
    /**
     * Results shown by the adapter; search replaces its contents and loadMore appends, both in
     * place.
     */
    public List<QueryFragmentBean> queryList = new ArrayList<>();
    private QueryFragmentAdapter mAdapter;

    private String sSubjectId;
    /**
     * Next page to request: search resets it to 1, and each successful response advances it.
     */
    private int pageNo = 1;
    /**
     * Page count derived from the server's total count at 20 items per page.
     */
    private int totalPage = 1;
    /**
     * Text of the last search; loadMore repeats it, so search has to run before loadMore.
     */
    private String lastQuery;

    @Inject
    QuerySearchPersenter() {
    }

    @Override
    public void getData() {
        
    }

    /**
     * Starts a fresh search from page 1 and remembers the text for loadMore.
     */
    public void search(String queryContent){
        pageNo = 1;
        lastQuery = queryContent;
        Flowable<BaseRes<QueryMainBean>> queryFlowable = ApiService.getQueryMainFragment2(
                ParamsUtils.querySearch(sSubjectId,pageNo+"",queryContent));
        Disposable subscribe = queryFlowable
                .doOnSubscribe(new Consumer<Subscription>() {
                    @Override
                    public void accept(Subscription subscription) throws Exception {
                        getMvpView().showLoading();
                    }
                })
                .compose(RxUtils.<QueryMainBean>retrofit())
                .doFinally(new Action() {
                    @Override
                    public void run() throws Exception {
                        getMvpView().hideLoading();
                    }
                })
                .subscribe(new Consumer<QueryMainBean>() {
                    @Override
                    public void accept(@NonNull QueryMainBean queryMainBean) throws Exception {
                        // E.g. a count of 45 gives ceil(2.25) = 3 pages; pageNo then moves to 2,
                        // ready for loadMore.
                        totalPage =  (int)Math.ceil(queryMainBean.getCount()/20.0);
                        pageNo++;
                            // Earlier results are dropped here, unlike loadMore, which appends.
                            queryList.clear();
                            queryList.addAll(queryMainBean.getList());
                            getMvpView().initAdapter();
                        if(queryList.size()==0){
                        }
                    }
                }, ErrorHandlers.displayErrorConsumer(getMvpView().context()));
        addSubscription(subscribe);
    }

    /**
     * Requests page pageNo for lastQuery; unlike search, it does not show the loader on subscribe.
     */
    public void loadMore(){
        Flowable<BaseRes<QueryMainBean>> queryFlowable = ApiService.getQueryMainFragment2(
                ParamsUtils.querySearch(sSubjectId,pageNo+"",lastQuery));
        Disposable subscribe = queryFlowable
                .doOnSubscribe(new Consumer<Subscription>() {
                    @Override
                    public void accept(Subscription subscription) throws Exception {
                    }
                })
                .compose(RxUtils.<QueryMainBean>retrofit())
                .doFinally(new Action() {
                    @Override
                    public void run() throws Exception {
                        getMvpView().hideLoading();
                    }
                })
                .subscribe(new Consumer<QueryMainBean>() {
                    @Override
                    public void accept(@NonNull QueryMainBean queryMainBean) throws Exception {
                        pageNo++;
                        totalPage =  (int)Math.ceil(queryMainBean.getCount()/20.0);
                        // Status 1 is sent once the page just loaded was the last, 0 while more
                        // remain; with 3 pages, loading page 2 leaves pageNo at 3 and sends 0, and
                        // loading page 3 leaves it at 4 and sends 1.
                        if(totalPage<pageNo){
                            getMvpView().loadMoreStatus(1);
                        }else {
                            getMvpView().loadMoreStatus(0);
                        }
                        queryList.addAll(queryMainBean.getList());
                        if(queryList.size()!=0){
                            getMvpView().initAdapter();
                        }
                    }
                }, ErrorHandlers.displayErrorConsumer(getMvpView().context()));
        addSubscription(subscribe);
    }

    /**
     * Reads the subject id that search, loadMore and queryRelevante send.
     */
    public void initData(){
        sSubjectId = SharedPrefHelper.getInstance().getMainSsubjectId();
    }

    /**
     * Creates the adapter once, bound to queryList and set to the query position stored in
     * SharedPrefHelper; later calls return it unchanged.
     */
    public BaseQuickAdapter getAdatper(final RecyclerView base_rcv){
        if(mAdapter ==null){
            mAdapter = new QueryFragmentAdapter(base_rcv.getContext(),queryList, this);
            mAdapter.setClickListener(this);
            mAdapter.setPosition(SharedPrefHelper.getInstance().getQueryPosition());
            base_rcv.setAdapter(mAdapter);
        }
        return mAdapter;
    }


    /**
     * Opens QueryDetailActivity for the tapped result and passes its id as the qaId extra; only
     * position is used.
     */
    @Override
    public void itemClick(int mainPosition, int itemType, int type, int position) {
        Intent queryDetailActivity = new Intent(getMvpView().context(), QueryDetailActivity.class);
        queryDetailActivity.putExtra("qaId",queryList.get(position).getId());

        getMvpView().context().startActivity(queryDetailActivity);
    }

    /**
     * Fetches suggestion words for non-empty text, and empty text sends no request. The returned
     * list is turned into a String array for setRelevantWord.
     */
    public void queryRelevante(String newText) {
        if (!StringUtils.isEmpty(newText)) {
            Flowable<BaseRes<List<String>>> queryFlowable = ApiService.getQueryWord(
                    ParamsUtils.queryWord(sSubjectId, newText));
            Disposable subscribe = queryFlowable
                    .doOnSubscribe(new Consumer<Subscription>() {
                        @Override
                        public void accept(Subscription subscription) throws Exception {
                        }
                    })
                    .compose(RxUtils.<List<String>>retrofit())
                    .doFinally(new Action() {
                        @Override
                        public void run() throws Exception {
                            getMvpView().hideLoading();
                        }
                    })
                    .subscribe(new Consumer<List<String>>() {
                        @Override
                        public void accept(@NonNull List<String> content) throws Exception {
                            String[] judge= content.toArray(new String[content.size()]);
                            getMvpView().setRelevantWord(judge);
                        }
                    }, ErrorHandlers.displayErrorConsumer(getMvpView().context()));
            addSubscription(subscribe);
        }
    }
}
