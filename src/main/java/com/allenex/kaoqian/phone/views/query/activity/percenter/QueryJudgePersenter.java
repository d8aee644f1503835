/*
 * Drives a screen where the user picks a star rating and checks judgement entries for an item,
 * then submits them. initData reads qaId and hasRecommend from the launching Intent: with
 * hasRecommend it shows a list carried by the Intent, otherwise getData fetches a list of groups
 * into dataList, indexed by rating minus one. setStartNum copies the group for the chosen rating
 * into queryList, which the adapter from getAdatper displays and itemClick toggles, and
 * submitJudge sends the checked ids taken from queryList. Both network calls show and hide the
 * view's loader and register their Disposable through addSubscription.
 */
package com.allenex.kaoqian.phone.views.query.activity.percenter;

import android.content.Intent;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.allenex.core.exception.ApiException;
import com.allenex.core.exception.ErrorHandlers;
import com.allenex.core.utils.StringUtils;
import com.allenex.data.model.BaseRes;
import com.allenex.data.model.query.QueryJudgeBean;
import com.allenex.data.model.query.QueryJudgeDataBean;
import com.allenex.data.mvp.BasePersenter;
import com.allenex.data.remote.ApiService;
import com.allenex.data.remote.rxjava.RxUtils;
import com.allenex.data.remote.utils.ParamsUtils;
import com.allenex.kaoqian.phone.R;
import com.allenex.kaoqian.phone.views.main.fragemnt.adapter.MainTypeAdapter;
import com.allenex.kaoqian.phone.views.query.activity.adapter.QueryDetailAdapter;
import com.allenex.kaoqian.phone.views.query.activity.adapter.QueryJudgeAdapter;
import com.allenex.kaoqian.phone.views.query.activity.view.QueryJudgeView;

import io.reactivex.Flowable;
import io.reactivex.annotations.NonNull;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Action;
import io.reactivex.functions.Consumer;

import java.util.ArrayList;
import java.util.List;

import javax.inject.Inject;

import org.reactivestreams.Subscription;

public class QueryJudgePersenter extends BasePersenter<QueryJudgeView> implements MainTypeAdapter.MainTypeItemClick {
    private List typeList = new ArrayList();
    /**
     * Entries currently shown and checkable; the adapter is built on this list, and this class
     * changes it only in place with clear and addAll, so the list handed over in getAdatper is the
     * one that changes.
     */
    public List<QueryJudgeBean> queryList = new ArrayList<>();
    /**
     * Groups from the server, indexed by rating minus one: setStartNum and itemClick both read
     * dataList.get(rating - 1).
     */
    public List<QueryJudgeDataBean> dataList = new ArrayList<>();
    /**
     * The two type values getTestTypeData uses: the first for entry 0, the second for all the
     * others.
     */
    int[] type = {65281, 65282};
    private QueryJudgeAdapter mAdapter;

    /**
     * Id of the item being judged, read from the Intent in initData and sent by submitJudge.
     */
    private String qaId;
    /**
     * When true, the list came with the Intent and itemClick ignores taps.
     */
    private boolean hasRecommend;

    /**
     * Created through QueryJudgePersenter_Factory; fields are filled by initData, not here.
     */
    @Inject
    QueryJudgePersenter() {
    }

    @Override
    public void getData() {
        // The RxUtils retrofit transformer turns the BaseRes stream into its list payload, so the
        // success consumer below receives the list itself.
        Flowable<BaseRes<List<QueryJudgeDataBean>>> queryFlowable = ApiService.getQueryJudgeData(ParamsUtils.getQueryJudgeData());
        // The loader is shown on subscribe and hidden in doFinally, which runs after success and
        // after error alike.
        Disposable subscribe = queryFlowable
                .doOnSubscribe(new Consumer<Subscription>() {
                    @Override
                    public void accept(Subscription subscription) throws Exception {
                        getMvpView().showLoading();
                    }
                })
                .compose(RxUtils.<List<QueryJudgeDataBean>>retrofit())
                .doFinally(new Action() {
                    @Override
                    public void run() throws Exception {
                        getMvpView().hideLoading();
                    }
                })
                .subscribe(new Consumer<List<QueryJudgeDataBean>>() {
                    @Override
                    public void accept(@NonNull List<QueryJudgeDataBean> queryJudgeBeanList) throws Exception {
                        // queryList is emptied but not refilled on this path; it gets entries
                        // again only when setStartNum picks a group.
                        queryList.clear();
                        // dataList is replaced by the response list, not copied into.
                        dataList = queryJudgeBeanList;

                        // Status 5 is sent for an empty response and 2 for a non-empty one.
                        if (dataList.size() == 0) {
                            getMvpView().showViewStatus(5);
                        } else {
                            getMvpView().showViewStatus(2);
                            // The starting rating is the level of the last group; e.g. groups with
                            // levels 1 to 3 start the view at 3.
                            getMvpView().setStartNum(queryJudgeBeanList.get(queryJudgeBeanList.size() - 1).getLevel());
                            getMvpView().initAdapter();
                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(@NonNull Throwable throwable) throws Exception {
                        // ApiException failures map to status 4, any other throwable to 3.
                        if (throwable instanceof ApiException) {
                            getMvpView().showViewStatus(4);
                        } else {
                            getMvpView().showViewStatus(3);
                        }
                    }
                });

        addSubscription(subscribe);
    }

    /**
     * Has to run before the other methods, since it sets qaId and hasRecommend, which submitJudge
     * and itemClick read.
     */
    public void initData() {

        Intent intent = getMvpView().getTheIntent();
        qaId = intent.getStringExtra("qaId");
        hasRecommend = intent.getBooleanExtra("hasRecommend", false);
        if (hasRecommend) {
            getMvpView().hasRecommend(hasRecommend);
            // Reads the Serializable judgeList extra; the rating shown is the first entry's score,
            // and entries already marked evaluationOver start checked.
            List<QueryJudgeBean> list = (List<QueryJudgeBean>) intent.getExtras().getSerializable("judgeList");
            setDataChecked(list);
            getMvpView().setStartNum(list.get(0).getScore());
            queryList.clear();
            queryList.addAll(list);
            getMvpView().initAdapter();
        } else {
            getData();
        }
    }

    /**
     * Copies each entry's evaluationOver flag into its checked flag, so a list passed in shows its
     * earlier choices.
     */
    private void setDataChecked(List<QueryJudgeBean> list) {
        for (int i = 0; i < list.size(); i++) {
            list.get(i).setChecked(list.get(i).isEvaluationOver());
        }
    }

    /**
     * Builds the adapter on the first call only, binding it to queryList and registering this
     * presenter as its click listener; later calls return the same adapter whatever RecyclerView
     * is passed.
     */
    public BaseQuickAdapter getAdatper(final RecyclerView base_rcv) {
        if (mAdapter == null) {
            mAdapter = new QueryJudgeAdapter(base_rcv.getContext(), queryList, QueryJudgePersenter.this);
            mAdapter.setAutoLoadMoreSize(10);
            mAdapter.setClickListener(QueryJudgePersenter.this);
            base_rcv.setAdapter(mAdapter);
        }
        return mAdapter;
    }

    /**
     * Builds ten type entries, the first with type[0] and the other nine with type[1]; it does not
     * read the fetched data.
     */
    public List<QueryDetailAdapter.TypeEntity> getTestTypeData() {
        List<QueryDetailAdapter.TypeEntity> typeEntities = new ArrayList<>();
        for (int i = 0; i < 10; i++) {
            if (i == 0) {
                typeEntities.add(new QueryDetailAdapter.TypeEntity(type[i]));
            } else {
                typeEntities.add(new QueryDetailAdapter.TypeEntity(type[1]));
            }
        }
        return typeEntities;
    }

    /**
     * Flips the checked flag of the tapped entry both in queryList and at the same position in the
     * current rating's group in dataList, so the choice is still there after switching ratings,
     * because setStartNum reloads queryList from dataList. Only position is used.
     */
    @Override
    public void itemClick(int mainPosition, int itemType, int type, int position) {
        if (!hasRecommend) {
            if (queryList.get(position).isChecked()) {
                queryList.get(position).setChecked(false);
                ((QueryJudgeBean) dataList.get((int) getMvpView().getStartNum() - 1).getList().get(position)).setChecked(false);
            } else {
                queryList.get(position).setChecked(true);
                ((QueryJudgeBean) dataList.get((int) getMvpView().getStartNum() - 1).getList().get(position)).setChecked(true);
            }
            getMvpView().initAdapter();
        }
    }


    /**
     * Replaces queryList with the group for the given rating; e.g. rating 3.0 with five groups
     * passes 5 > 2 and loads dataList.get(2). A rating past the fetched groups leaves queryList
     * unchanged.
     */
    public void setStartNum(float rating) {
        if (dataList.size() > rating - 1) {
            queryList.clear();
            queryList.addAll(dataList.get((int) (rating - 1)).getList());

            getMvpView().initAdapter();
        }
    }

    /**
     * Sends qaId, the rating truncated to an int and the comma-joined checked ids; with nothing
     * checked it only shows the no-content message.
     */
    public void submitJudge() {
        String judgeList = joinChosenJudgeIds();

        if (StringUtils.isEmpty(judgeList)) {
            getMvpView().showError(getMvpView().context().getResources().getString(R.string.query_judge_nocontent));
        } else {
            Flowable<BaseRes<String>> queryFlowable = ApiService.submitQueryJudge(
                    ParamsUtils.submitQueryJudge(qaId, (int) getMvpView().getStartNum() + "", judgeList));
            Disposable subscribe = queryFlowable
                    .doOnSubscribe(new Consumer<Subscription>() {
                        @Override
                        public void accept(Subscription subscription) throws Exception {
                            getMvpView().showLoading();
                        }
                    })
                    .compose(RxUtils.<String>retrofit())
                    .doFinally(new Action() {
                        @Override
                        public void run() throws Exception {
                            getMvpView().hideLoading();
                        }
                    })

                    .subscribe(new Consumer<String>() {
                        @Override
                        public void accept(@NonNull String queryJudgeBeanList) throws Exception {
                            // On success a confirmation message is shown through showError and the
                            // activity is closed.
                            getMvpView().showError(getMvpView().context().getResources().getString(R.string.query_judge_success));
                            getMvpView().finishActivity();
                        }
                    }, ErrorHandlers.displayErrorConsumer(getMvpView().context()));

            addSubscription(subscribe);
        }
    }

    /**
     * Joins the ids of checked entries in list order, e.g. checked ids 3 and 7 build "3,7," and
     * the trailing comma is cut to give "3,7". With nothing checked the result is empty and the
     * cut is skipped.
     */
    private String joinChosenJudgeIds() {
        StringBuffer stringBuffer = new StringBuffer();
        for (int i = 0; i < queryList.size(); i++) {
            if (queryList.get(i).isChecked()) {
                stringBuffer.append(queryList.get(i).getId()).append(",");
            }
        }
        String chosenIds = stringBuffer.toString();
        if (!StringUtils.isEmpty(chosenIds) || chosenIds.contains(",")) {
            chosenIds = chosenIds.substring(0, chosenIds.lastIndexOf(","));
        }
        return chosenIds;
    }
}
