/*
 * Presenter for a question detail screen. initData reads the question id and subject ids from the
 * launching intent, then loads the detail and pushes the collect state, like state, web page,
 * labels and like count to the view. The loaded bean and the isCanCollect and isCanLike flags are
 * shared state read by later actions. collect toggles between the collect and cancel requests, and
 * goodJudge sends a like while it is allowed. The menu, original and judge actions open other
 * screens only when the bean allows them. Each request shows a loading indicator while it runs and
 * is passed to addSubscription.
 */
package com.allenex.kaoqian.phone.views.query.activity.percenter;

import android.content.Intent;
import android.os.Bundle;

import com.allenex.core.exception.ApiException;
import com.allenex.core.exception.ErrorHandlers;
import com.allenex.core.utils.StringUtils;
import com.allenex.data.event.QueryExamInEvent;
import com.allenex.data.local.SharedPrefHelper;
import com.allenex.data.model.BaseRes;
import com.allenex.data.model.query.QueryDetailItemBean;
import com.allenex.data.mvp.BasePersenter;
import com.allenex.data.remote.ApiService;
import com.allenex.data.remote.rxjava.RxUtils;
import com.allenex.data.remote.utils.ParamsUtils;
import com.allenex.kaoqian.phone.R;
import com.allenex.kaoqian.phone.CommonWebViewActivity;
import com.allenex.kaoqian.phone.views.exam.ExamEngine;
import com.allenex.kaoqian.phone.views.main.fragemnt.adapter.MainTypeAdapter;
import com.allenex.kaoqian.phone.views.query.QueryAddNewActivity;
import com.allenex.kaoqian.phone.views.query.activity.QueryJudgeActivity;
import com.allenex.kaoqian.phone.views.query.activity.adapter.QueryDetailAdapter;
import com.allenex.kaoqian.phone.views.query.activity.view.QueryDetailView;
import com.allenex.kaoqian.phone.widget.DialogManager;

import io.reactivex.Flowable;
import io.reactivex.annotations.NonNull;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Action;
import io.reactivex.functions.Consumer;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import javax.inject.Inject;

import org.greenrobot.eventbus.EventBus;
import org.reactivestreams.Subscription;

public class QueryDetailPersenter extends BasePersenter<QueryDetailView> implements  MainTypeAdapter.MainTypeItemClick {

    /**
     * True while the item is not collected, so the next collect call adds it. It is set from the
     * loaded bean and flipped after each successful toggle.
     */
    public boolean isCanCollect = false;

    private List typeList = new ArrayList();
    private QueryDetailAdapter mAdapter;
    /**
     * Last loaded detail. It is null until getNetData succeeds, and every action except collect
     * does nothing while it is null.
     */
    public QueryDetailItemBean queryDetailItemBean;
    public List<QueryDetailItemBean> queryList = new ArrayList<>();
    private String subjectId;//科目id
    private String sSubectId;//二级科目id
    /**
     * Question id from the intent. Each request uses it, and the edit, follow-up and judge screens
     * receive it.
     */
    private String qaId;
    private boolean hasRecommend;
    private boolean examInQuery;//考试页面进来的
    /**
     * Copied from the bean's canLike flag on load and cleared after a successful like, so a later
     * tap only shows a message.
     */
    private boolean isCanLike;


    @Override
    public void getData() {

    }

    @Inject
    QueryDetailPersenter() {
    }

    /**
     * Must run before the other actions, since qaId and the subject ids are read only here. Empty
     * subject ids fall back to the ones stored in shared preferences.
     */
    public void initData() {
        Intent intent = getMvpView().getTheIntent();
        qaId = intent.getStringExtra("qaId");
        subjectId = intent.getStringExtra("subjectId");
        sSubectId = intent.getStringExtra("sSubjectId");
        examInQuery = intent.getBooleanExtra("examInQuery", false);
        if (StringUtils.isEmpty(subjectId))
            subjectId = SharedPrefHelper.getInstance().getMainSubjectId();
        if (StringUtils.isEmpty(sSubectId))
            sSubectId=SharedPrefHelper.getInstance().getMainSsubjectId();
        getNetData();

    }
    public void getNetData() {
        Flowable<BaseRes<QueryDetailItemBean>> queryFlowable = ApiService.getQueryBookQuestionDetail(ParamsUtils.getQueryDetail(qaId));
        // showLoading runs on subscription and hideLoading runs in doFinally, so the indicator is
        // removed on success, error or disposal. RxUtils.retrofit() turns the BaseRes stream into
        // one of bare beans, judging by the consumer type.
        Disposable subscribe = queryFlowable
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
                        getMvpView().hideLoading();
                    }
                })
                .subscribe(new Consumer<QueryDetailItemBean>() {
                    @Override
                    public void accept(@NonNull QueryDetailItemBean queryMainBean) throws Exception {
                        // View status 2 marks a loaded bean and 3 a null one. The error consumer
                        // below uses 4 for an ApiException and 3 for any other throwable.
                        if (queryMainBean == null)
                            getMvpView().showViewStatus(3);
                        else
                            getMvpView().showViewStatus(2);
                        queryDetailItemBean = queryMainBean;
                        //收藏状态
                        getMvpView().showCollect(queryMainBean.isCollect());
                        // Stores the inverse of the current state, so collect knows which request
                        // to send next.
                        isCanCollect = !queryMainBean.isCollect();
                        //点赞状态
                        getMvpView().showFavorit(queryMainBean.isLike());
                        isCanLike = queryMainBean.isCanLike();
                        //填充WebView
                        getMvpView().showWebView(queryMainBean.getQaDetailUrl());
                        // Only type 3 relabels the check button, with the query_check_original
                        // string.
                        if (queryDetailItemBean.getQaType() == 3)
                        {
                            getMvpView().changeCheck(getMvpView().context().getResources().getString(R.string.query_check_original));
                        }
                        //显示标签
                        getMvpView().showBottom(queryDetailItemBean);
                        getMvpView().setFavoritNum(queryDetailItemBean.getLikeNum());


                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(@NonNull Throwable throwable) throws Exception {
                        if (throwable instanceof ApiException)
                            getMvpView().showViewStatus(4);
                        else
                            getMvpView().showViewStatus(3);
                    }
                });
        addSubscription(subscribe);
    }

    @Override
    public void itemClick(int mainPosition, int mainIemType, int type, int position) {
        // Only position is read: 0 shows one message and any other value shows another. The other
        // three arguments are ignored.
        if (position == 0) {
            getMvpView().showError("\u70b9\u51fb\u8bb2\u4e49");
        } else {
            getMvpView().showError("\u70b9\u51fb\u539f\u9898");
        }

    }

    /**
     * Any index other than 0 or 1, negatives included, opens the follow-up screen.
     */
    public void popItemClick(int position) {
        if (position == 0)//修改问题
        {
            updateQuery();
        } else if (position == 1)//删除问题
        {
            deleteQuery();
        } else//追问
        {
            addOtherQuery();

        }
    }

    /**
     * 跳转追问界面
     */
    private void addOtherQuery() {
        // Does nothing when no bean is loaded or isCanClosely is false. addQuestionType 2 tells
        // the add screen to treat this as a follow-up.
        if (queryDetailItemBean != null)
            if (queryDetailItemBean.isCanClosely()) {
                Intent intent = new Intent(getMvpView().context(), QueryAddNewActivity.class);
                intent.putExtra("addQuestionType", 2);
                Bundle bundle = new Bundle();
                bundle.putString("qaId", qaId);
                bundle.putString("qaInfoId", "");
                intent.putExtras(bundle);
                getMvpView().context().startActivity(intent);
            }
    }



    /**
     * 删除
     */
    private void deleteQuery() {
        // Asks for confirmation first. Only confirm calls delete, and cancel does nothing.
        if (queryDetailItemBean != null)
            if (queryDetailItemBean.isCanCancel()) {
                DialogManager.ConfirmWithCancelDialogListener listener = new DialogManager.ConfirmWithCancelDialogListener() {
                    @Override
                    public void confirm() {
                        delete();
                    }

                    @Override
                    public void cancel() {

                    }
                };
                DialogManager.showConfirmWithCancelDialog(getMvpView().context(), listener, getMvpView().context().getResources().getString(R.string.sure_delete), 0, "", "");
            }

    }

    private void delete() {
        // On success the view's deleteSuccesss handles what comes next. Errors go to the shared
        // error display with the view's context.
        Disposable subscribe = ApiService.deleteQueryBookQuestion(ParamsUtils.deleteQuery(qaId))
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
                        getMvpView().hideLoading();
                    }
                }).subscribe(new Consumer<String>() {
                    @Override
                    public void accept(@NonNull String queryAddBook) throws Exception {
                        getMvpView().deleteSuccesss();
                    }
                }, ErrorHandlers.displayErrorConsumer(getMvpView().context()));
        addSubscription(subscribe);
    }

    /**
     * 修改
     */
    public void updateQuery() {
        if (queryDetailItemBean != null) {
            if (queryDetailItemBean.isCanUpdate()) {
                Intent intent = new Intent(getMvpView().context(), QueryAddNewActivity.class);
                // addQuestionType 1 marks an edit. The bundle carries the last content, the child
                // count and the title.
                intent.putExtra("addQuestionType", 1);
                Bundle bundle = new Bundle();
                String content = queryDetailItemBean.getLastContent();
                bundle.putInt("childNum", queryDetailItemBean.getChildrenNum());
                // In both branches an empty title is replaced in the bean itself with a fixed
                // string before it is bundled, so the bean keeps that title afterwards.
                if (queryDetailItemBean.getChildrenNum() == 0) {
                    if (StringUtils.isEmpty(queryDetailItemBean.getTitle()))
                        queryDetailItemBean.setTitle("\u6570\u636e\u8fd4\u56de\u4e3anull");
                    bundle.putString("title", queryDetailItemBean.getTitle());

                } else {
                    if (StringUtils.isEmpty(queryDetailItemBean.getTitle()))
                        queryDetailItemBean.setTitle("\u6570\u636e\u8fd4\u56de\u4e3anull");
                    bundle.putString("title", queryDetailItemBean.getTitle());
                }
                bundle.putString("content", content);
                bundle.putString("qaId", qaId);
                bundle.putString("qaInfoId", "");
                intent.putExtras(bundle);
                getMvpView().context().startActivity(intent);
            }
        }
    }



    //收藏
    public void collect() {

        Flowable<BaseRes<String>> queryFlowable;
        // The request is chosen from the flag alone, with no check on the bean. Before any load
        // the flag is false, so a call sends the cancel request.
        if (isCanCollect)
            queryFlowable = ApiService.collectQueryQuestion(ParamsUtils.collectrQuery(qaId));
        else
            queryFlowable = ApiService.collectCancelQueryQuestion(ParamsUtils.collectrQuery(qaId));

        Disposable subscribe = queryFlowable
                .doOnSubscribe(new Consumer<Subscription>() {
                    @Override
                    public void accept(Subscription subscription) throws Exception {

                        getMvpView().showDiagLoading();
                    }
                })
                .compose(RxUtils.retrofit())
                .doFinally(new Action() {
                    @Override
                    public void run() throws Exception {
                        getMvpView().hideDialogLoading();

                    }
                })
                .subscribe(new Consumer<String>() {
                    @Override
                    public void accept(@NonNull String queryMainBean) throws Exception {
                        // showCollect receives the old flag, which equals the new state. For
                        // example, if isCanCollect was true the item is now collected and shown as
                        // such, then the flag flips to false so the next call cancels.
                        getMvpView().showCollect(isCanCollect);
                        if (isCanCollect) {
                            getMvpView().showError("\u6536\u85cf\u6210\u529f");
                        } else
                            getMvpView().showError("\u53d6\u6d88\u6536\u85cf");
                        isCanCollect = !isCanCollect;
                    }
                }, ErrorHandlers.displayErrorConsumer(getMvpView().context()));
        addSubscription(subscribe);
    }

    //点赞
    public void goodJudge() {
        if (queryDetailItemBean != null) {
            // When liking is not allowed, only a message is shown, picked by whether the bean is
            // already liked.
            if (!isCanLike) {
                if (queryDetailItemBean.isLike())
                    getMvpView().showError(getMvpView().context().getResources().getString(R.string.query_favort_yes));
                else
                    getMvpView().showError(getMvpView().context().getResources().getString(R.string.query_favort_no));
            } else {

                Flowable<BaseRes<String>> queryFlowable;
                // The like goes through favoriteCancelQueryQuestion with the same parameters that
                // collecting uses.
                queryFlowable = ApiService.favoriteCancelQueryQuestion(ParamsUtils.collectrQuery(qaId));

                Disposable subscribe = queryFlowable
                        .doOnSubscribe(new Consumer<Subscription>() {
                            @Override
                            public void accept(Subscription subscription) throws Exception {
                                getMvpView().showDiagLoading();

                            }
                        })
                        .compose(RxUtils.retrofit())
                        .doFinally(new Action() {
                            @Override
                            public void run() throws Exception {
                                getMvpView().hideDialogLoading();
                            }
                        })
                        .subscribe(new Consumer<String>() {
                            @Override
                            public void accept(@NonNull String queryMainBean) throws Exception {
                                // The view is updated locally instead of reloading: a like count
                                // of 5 is shown as 6, while the bean's likeNum stays 5.
                                isCanLike = false;
                                queryDetailItemBean.setLike(true);
                                getMvpView().showFavorit(true);
                                getMvpView().setFavoritNum(queryDetailItemBean.getLikeNum() + 1);
                            }
                        }, ErrorHandlers.displayErrorConsumer(getMvpView().context()));
                addSubscription(subscribe);
            }
        }
    }

    //查看原题或讲义
    public void original() {


        // qaType 3 opens the lecture page in a web view and 1 opens the original question. Any
        // other type does nothing.
        if (queryDetailItemBean != null) {

            //讲义
            if (queryDetailItemBean.getQaType() == 3) {
                CommonWebViewActivity.startActivity(getMvpView().context(),"\u8bb2\u4e49\u8be6\u60c5",queryDetailItemBean.getLectureDetailUrl());

            } else if (queryDetailItemBean.getQaType() == 1)//原题
            {
                //是否是考试页面进来的
                if (examInQuery) {
                    EventBus.getDefault().post(new QueryExamInEvent());//是考试页的刷新考试页的提交
                    getMvpView().context().finish();
                } else
                    ExamEngine.getInstance().showQuesDetail(getMvpView().context(), queryDetailItemBean.getQuestionId(), sSubectId, subjectId);

            }
        }
    }

    public void intentJudge() {

        if (queryDetailItemBean != null) {
            // The checks run in order: the stored user id must equal the bean's member id, then
            // evaluation must be allowed or labels must already exist. Existing labels open the
            // judge screen even when isCanEvaluate is false.
            if (!SharedPrefHelper.getInstance().getUserId().equals(queryDetailItemBean.getMemberId())) {
                getMvpView().showError("\u60a8\u53ea\u80fd\u8bc4\u4ef7\u81ea\u5df1\u7684\u7b54\u7591~");
            } else if (queryDetailItemBean.isCanEvaluate() || queryDetailItemBean.getEvaluateLabels().size()>0) {
                Intent intent = new Intent(getMvpView().context(), QueryJudgeActivity.class);
                 //页面有评价数据，所以标识存在
                if (queryDetailItemBean.getEvaluateLabels().size()>0) {
                    intent.putExtra("hasRecommend", true);
                    //把原有数据传递过去
                    Bundle bundle = new Bundle();
                    // The label list is cast to Serializable for the bundle, so the list the bean
                    // returns must implement it or the cast throws.
                    bundle.putSerializable("judgeList", (Serializable) queryDetailItemBean.getEvaluateLabels());
                    intent.putExtras(bundle);
                }
                intent.putExtra("qaId", qaId);
                getMvpView().context().startActivity(intent);
            } else {
                getMvpView().showError("\u6b64\u9898\u8fd8\u6ca1\u6709\u56de\u7b54\uff0c\u6682\u4e0d\u80fd\u8bc4\u4ef7~");

            }

        }
    }

}
