/*
 * Drives the screen that lists questions related to the current one. initData copies extras from
 * the launching intent into fields according to a numeric type, asks the view to set up its
 * adapter, and then loads the list. The request uses one of two ApiService calls, depending on
 * type. It shows loading on subscribe, refills the public knowledgeQueryList, and reports one of
 * these view status codes: 2 for rows, 5 for empty, 4 for an API error and 3 for any other
 * failure. intentDetail and addNewQuestion read that list and the original intent, so initData
 * must run before either.
 */
package com.allenex.kaoqian.phone.views.query;

import android.content.Intent;
import android.os.Bundle;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.allenex.core.exception.ApiException;
import com.allenex.core.utils.StringUtils;
import com.allenex.data.model.BaseRes;
import com.allenex.data.model.query.QueryFragmentBean;
import com.allenex.data.model.query.QueryRecommendBean;
import com.allenex.data.mvp.BasePersenter;
import com.allenex.data.remote.ApiService;
import com.allenex.data.remote.rxjava.RxUtils;
import com.allenex.data.remote.utils.ParamsUtils;
import com.allenex.kaoqian.phone.R;
import com.allenex.kaoqian.phone.views.main.fragemnt.adapter.MainTypeAdapter;
import com.allenex.kaoqian.phone.views.query.activity.QueryDetailActivity;
import com.allenex.kaoqian.phone.views.query.activity.adapter.QueryDetailAdapter;

import io.reactivex.Flowable;
import io.reactivex.annotations.NonNull;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Action;
import io.reactivex.functions.Consumer;

import java.util.ArrayList;
import java.util.List;

import javax.inject.Inject;

import org.reactivestreams.Subscription;

public class QueryRecomendPersenter extends BasePersenter<QueryRecomendView> implements MainTypeAdapter.MainTypeItemClick {

    /**
     * Read from the "type" extra, with -1 when it is absent. It chooses which extras are read and
     * which endpoint is called, and it is passed to the next screens as qaType.
     */
    private int type;
    private String bookQaId, bookQaType, questionId, hanConId;
    private String paperId, questionNum, paperName, largeSegmentName, subsectionName;

    /**
     * 图书问答
     */
    private String bookId = "", chapterIds, bookName, pageNum;
    /**
     * 专业问答
     */
    private String courseId, coursewareId;
    /**
     * Read for every type but sent only by the type 5 request.
     */
    private String lectureId;   //讲义答疑
    /**
     * Created lazily by getAdatper and then reused, so the load-more size and the click listener
     * are set only once.
     */
    private QueryDetailAdapter mAdapter;

    /**
     * Replaced wholesale on each successful response, so a position from intentDetail indexes the
     * latest rows.
     */
    public List<QueryFragmentBean> knowledgeQueryList = new ArrayList<>();

    @Inject
    QueryRecomendPersenter() {
    }

    /**
     * Every load or reload goes through the related-question request.
     */
    @Override
    public void getData() {
        getKnowledgeQuery();
    }

    /**
     * 根据类型，初始化数据
     */
    public void initData() {
        Intent intent = getMvpView().getTheIntent();
        type = intent.getIntExtra("type", -1);
        Bundle bundle = intent.getExtras();
        lectureId = intent.getStringExtra("lectureId");

        // These shared ids are read for every type before the branch, and the type 2 or 4 branch
        // reads some of them again.
        bookQaType = bundle.getString("bookQaType");
        bookQaId = bundle.getString("bookQaId");
        questionId = bundle.getString("questionId");
        hanConId = bundle.getString("hanConId");

        // Type 1 reads paper fields, types 2 and 4 read book fields, and any other value,
        // including -1 and 5, reads course fields. Only types 2 and 4 skip showing the ask title.
        if (type == 1) {
            getMvpView().showAskTitle(getMvpView().context().getResources().getString(R.string.query_add_myask));
            paperId = bundle.getString("paperId");
            paperName = bundle.getString("paperName");
            largeSegmentName = bundle.getString("largeSegmentName");
            questionNum = bundle.getString("questionNum");
            subsectionName = bundle.getString("subsectionName");
        } else if (type == 2 || type == 4) {
            bookQaId = bundle.getString("bookQaId");
            bookQaType = bundle.getString("bookQaType");
            questionId = bundle.getString("questionId");
            bookName = bundle.getString("bookName");
            pageNum = bundle.getString("pageNum");
            bookId = bundle.getString("bookId");
            chapterIds = bundle.getString("chapterIds");
            questionNum = bundle.getString("questionNum");
            hanConId = bundle.getString("hanConId");
        } else {
            getMvpView().showAskTitle(getMvpView().context().getResources().getString(R.string.query_add_myask));
            courseId = bundle.getString("courseId");
            coursewareId = bundle.getString("coursewareId");
        }
        // The view prepares its adapter before the first request is sent.
        getMvpView().initAdapter();
        getData();
    }


    /**
     * Returns the single adapter instance. It is attached to base_rcv only on the first call, and
     * later calls ignore the argument.
     */
    public BaseQuickAdapter getAdatper(RecyclerView base_rcv) {
        if (mAdapter == null) {
            mAdapter = new QueryDetailAdapter(new ArrayList<QueryDetailAdapter.TypeEntity>());
            mAdapter.setAutoLoadMoreSize(10);
            mAdapter.setClickListener(this);
            base_rcv.setAdapter(mAdapter);
        }
        return mAdapter;
    }

    private int bookPosition = 0;
    private int knowledgePosition = 0;

    @Override
    public void itemClick(int mainPosition, int itemType, int type, int position) {

    }

    /**
     * 知识点相关提问
     */
    public void getKnowledgeQuery() {
        // Every type falls into the default branch. Type 5 uses the lecture endpoint with
        // lectureId. Any other type sends its number as a string together with the book and
        // question ids; for example, type 2 sends "2".
        switch (type) {
            default:
                Flowable<BaseRes<QueryRecommendBean>> observable;
                if (type == 5) {
                    // 讲义相关提问
                    observable = ApiService.getQueryJiangyiQueryList(ParamsUtils.queryJiangyiRecommList(lectureId));
                } else {
                    // 知识点相关提问
                    observable = ApiService.getQueryKnowledgeQueryList(ParamsUtils.queryRecommList(type + "", bookId, bookQaType, bookQaId, questionId, hanConId));
                }
                // doOnSubscribe shows loading as soon as the request is subscribed, before any
                // result arrives.
                Disposable disposable = observable
                        .doOnSubscribe(new Consumer<Subscription>() {
                            @Override
                            public void accept(Subscription subscription) throws Exception {
                                getMvpView().showLoading();
                            }
                        })
                        .compose(RxUtils.retrofit())
                        .doFinally(new Action() {
                            @Override
                            public void run() throws Exception {

                            }
                        })
                        .subscribe(new Consumer<QueryRecommendBean>() {
                            @Override
                            public void accept(@NonNull QueryRecommendBean queryAddBook) throws Exception {
                                // Clearing before addAll keeps the list equal to the newest
                                // response instead of appending to it.
                                knowledgeQueryList.clear();
                                knowledgeQueryList.addAll(queryAddBook.getList());
                                // An empty response yields status 5. Otherwise the status is 2,
                                // and the related-query adapter is built only in that case.
                                if (knowledgeQueryList.size() == 0) {
                                    getMvpView().showViewStatus(5);
                                } else {
                                    getMvpView().showViewStatus(2);
                                    getMvpView().initRelevantQueryAdapter();
                                }
                            }
                        }, new Consumer<Throwable>() {
                            @Override
                            public void accept(@NonNull Throwable throwable) throws Exception {
                                // An ApiException maps to status 4, and any other throwable maps
                                // to status 3.
                                if (throwable instanceof ApiException) {
                                    getMvpView().showViewStatus(4);
                                } else {
                                    getMvpView().showViewStatus(3);
                                }
                            }
                        });
                // Hands the disposable to BasePersenter so the request is tracked with the
                // presenter.
                addSubscription(disposable);
                break;

        }
    }

    /**
     * Copies every extra of the launching intent, plus type as qaType, to the add-question screen.
     */
    public void addNewQuestion() {
        Intent intent = new Intent(getMvpView().context(), QueryAddNewActivity.class);
        intent.putExtra("qaType", type);
        intent.putExtras(getMvpView().getTheIntent().getExtras());
        getMvpView().context().startActivity(intent);
    }

    /**
     * subjectId, sSubjectId and examInQuery are forwarded only when both ids are non-empty. qaId
     * comes from knowledgeQueryList at position, so position must lie within the current rows.
     */
    public void intentDetail(int position) {
        Intent theIntent = getMvpView().getTheIntent();
        String subjectId = theIntent.getStringExtra("subjectId");
        String sSubjectId = theIntent.getStringExtra("sSubjectId");
        boolean examInQuery = theIntent.getBooleanExtra("examInQuery", false);
        Intent intent = new Intent(getMvpView().context(), QueryDetailActivity.class);
        if (!StringUtils.isEmpty(subjectId) && !StringUtils.isEmpty(sSubjectId)) {
            intent.putExtra("subjectId", subjectId);
            intent.putExtra("sSubjectId", sSubjectId);
            intent.putExtra("examInQuery", examInQuery);
        }
        intent.putExtra("qaId", knowledgeQueryList.get(position).getId());
        intent.putExtra("qaType", type);
        getMvpView().context().startActivity(intent);
    }
}
