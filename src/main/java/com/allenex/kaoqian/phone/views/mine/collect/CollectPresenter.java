/*
 * Drives a favorites screen with three list types picked by the view's type id (1 courses, 2
 * exercises, 3 answers), each fetched page by page from ApiService for the view's sSubjectId.
 * swapAdapter must run first: it picks or builds the cached adapter for the current type and
 * stores it in mAdapter, which every result subscriber writes into when its response arrives.
 * getData, onRefresh and onLoadMore start requests tagged with a state code, and the per-type
 * subscriber builders turn rows, empty pages and errors into adapter updates and view callbacks.
 * currentPage is shared by all three types and only moves forward after a load-more page that adds
 * rows.
 */
package com.allenex.kaoqian.phone.views.mine.collect;

import androidx.recyclerview.widget.RecyclerView;
import android.util.SparseArray;

import com.alibaba.fastjson.JSONArray;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.allenex.data.local.SharedPrefHelper;
import com.allenex.data.model.mine.CollectAnswer;
import com.allenex.data.model.mine.CollectCourse;
import com.allenex.data.model.mine.CollectExercises;
import com.allenex.data.model.mine.ExamMenu;
import com.allenex.data.mvp.BasePersenter;
import com.allenex.data.remote.ApiService;
import com.allenex.data.remote.rxjava.RxUtils;
import com.allenex.data.remote.rxjava.SimpleRxSubscriber;
import com.allenex.kaoqian.phone.R;
import com.allenex.kaoqian.phone.views.mine.collect.adapter.CollectAnswerAdapter;
import com.allenex.kaoqian.phone.views.mine.collect.adapter.CollectCourseAdapter;
import com.allenex.kaoqian.phone.views.mine.collect.adapter.CollectExercisesAdapter;
import com.allenex.kaoqian.phone.widget.loadmoreview.AppViewLoadMore;

import io.reactivex.annotations.NonNull;
import io.reactivex.disposables.Disposable;

import java.util.List;

import javax.inject.Inject;

import org.greenrobot.eventbus.EventBus;

public class CollectPresenter extends BasePersenter<CollectView> {
    /**
     * One adapter per type id, built on first use and reused afterwards, so a list keeps its rows
     * when the user switches to another type and back; detachView walks this map.
     */
    private SparseArray<BaseQuickAdapter> adapters = new SparseArray<>();
    /**
     * Set only by swapAdapter and read by the subscribers when a response arrives, so rows go into
     * whatever adapter is current at that moment; it stays null until swapAdapter meets a known
     * type id.
     */
    private BaseQuickAdapter mAdapter;//用于刷新和加载
    /**
     * The last page already shown, reset to 1 by getData and onRefresh; load more asks for
     * currentPage + 1 and bumps this only once that page adds rows, so a failed or empty load more
     * asks for the same page next time.
     */
    private int currentPage = 1;//当前页

    @Inject
    CollectPresenter() {

    }

    /**
     * 切换对应Adapter
     *
     * @param recycleView
     * @return BaseQuickAdapter
     */
    public BaseQuickAdapter swapAdapter(RecyclerView recycleView, AppViewLoadMore loadMoreView, BaseQuickAdapter.RequestLoadMoreListener requestLoadMoreListener) {
        BaseQuickAdapter adapter;
        int typeId = getMvpView().getTypeId();
        // Type ids other than 1, 2 and 3 match no case, so nothing is set on the RecyclerView and
        // the previous mAdapter is returned, or null before any successful swap.
        switch (typeId) {
            case 1:
                // On first use of a type the load-more view and listener are attached once, at
                // creation; a cached adapter is only set on the RecyclerView again, keeping its
                // rows and listener.
                if (adapters.get(typeId) == null) {
                    adapter = new CollectCourseAdapter();
                    adapter.setLoadMoreView(loadMoreView);
                    adapter.setOnLoadMoreListener(requestLoadMoreListener, recycleView);
                    recycleView.setAdapter(adapter);
                    adapters.put(typeId, adapter);
                } else {
                    adapter = (CollectCourseAdapter) adapters.get(typeId);
                    recycleView.setAdapter(adapter);
                }
                mAdapter = adapter;
                break;
            case 2:
                if (adapters.get(typeId) == null) {
                    adapter = new CollectExercisesAdapter();
                    adapter.setLoadMoreView(loadMoreView);
                    adapter.setOnLoadMoreListener(requestLoadMoreListener, recycleView);
                    recycleView.setAdapter(adapter);
                    adapters.put(typeId, adapter);
                } else {
                    adapter = (CollectExercisesAdapter) adapters.get(typeId);
                    recycleView.setAdapter(adapter);
                }
                mAdapter = adapter;
                break;
            // The answer adapter also gets both subject ids from the view on every swap, new or
            // cached, so it follows the view's current selection.
            case 3:
                if (adapters.get(typeId) == null) {
                    adapter = new CollectAnswerAdapter();
                    adapter.setLoadMoreView(loadMoreView);
                    adapter.setOnLoadMoreListener(requestLoadMoreListener, recycleView);
                    recycleView.setAdapter(adapter);
                    adapters.put(typeId, adapter);
                } else {
                    adapter = (CollectAnswerAdapter) adapters.get(typeId);
                    recycleView.setAdapter(adapter);
                }
                ((CollectAnswerAdapter) adapter).setSubjectId(getMvpView().getSubjectId());
                ((CollectAnswerAdapter) adapter).setsSubjectId(getMvpView().getsSubjectId());
                mAdapter = adapter;
                break;
        }
        return mAdapter;
    }

    /**
     * 获取二级菜单List
     */
    public void getMenu() {
        // Fetches the secondary menu behind a dialog loader; on success the list is first saved as
        // a JSON string through SharedPrefHelper, then handed to the view to build its menu, and
        // the dialog is hidden again on completion.
        Disposable subscribe = ApiService.getExamSubjectSubList()
                .compose(RxUtils.ioMain())
                .compose(RxUtils.showDialogLoading(getMvpView()))
                .compose(RxUtils.retrofit())
                .compose(RxUtils.hideDialogLoading(getMvpView()))
                .subscribeWith(new SimpleRxSubscriber<List<ExamMenu>>(getMvpView()) {
                    @Override
                    public void doOnNext(List<ExamMenu> menus) {
                        SharedPrefHelper.getInstance().setExamSubjectSubListJson(JSONArray.toJSONString(menus));
                        getMvpView().initMenu(menus);
                    }

                    @Override
                    public void doOnComplete() {
                        getMvpView().hideDialogLoading();
                    }

                });
        addSubscription(subscribe);
    }

    /**
     * 获取相应类型的数据数据
     */

    @Override
    public void getData() {
        int id = getMvpView().getTypeId();
        // Cancelling the tracked requests first keeps a late refresh or load-more response from
        // landing in mAdapter on top of this new first page.
        cancelAllSubscription();
        currentPage = 1;
        Disposable subscribe = null;
        // Only this initial load shows the loading state and uses state 2; its subscriber calls
        // hideLoading once rows are set, while an empty page goes to onEmpty instead.
        switch (id) {
            case 1: {
                subscribe = ApiService.getCollectCourseList(getMvpView().getsSubjectId(),currentPage)
                        .compose(RxUtils.ioMain())
                        .compose(RxUtils.showLoading(getMvpView()))
                        .compose(RxUtils.retrofit())
                        .subscribeWith(getCourseResultSubscriber(2));
                break;
            }
            case 2: {
                subscribe = ApiService.getCollectExercisesList(getMvpView().getsSubjectId(),currentPage)
                        .compose(RxUtils.ioMain())
                        .compose(RxUtils.showLoading(getMvpView()))
                        .compose(RxUtils.retrofit())
                        .subscribeWith(getExercisesResultSubscriber(2));
                break;
            }
            case 3: {
                subscribe = ApiService.getCollectAnswerList(getMvpView().getsSubjectId(),currentPage)
                        .compose(RxUtils.ioMain())
                        .compose(RxUtils.showLoading(getMvpView()))
                        .compose(RxUtils.retrofit())
                        .subscribeWith(getAnswerResultSubscriber(2));
                break;
            }
        }
        // A type id other than 1, 2 or 3 leaves subscribe null, and that null is still passed on
        // here.
        addSubscription(subscribe);
    }

    /**
     * 刷新数据
     */
    public void onRefresh() {
        int id = getMvpView().getTypeId();
        // Refresh goes back to page 1 without cancelling other requests and without the loading
        // state; state 4 makes the subscriber replace the rows and call onRefreshComplete.
        currentPage = 1;
        switch (id) {
            case 1: {
                addSubscription(getCourseRefreshOrLoadMoreSubscriber(4));
                break;
            }

            case 2: {
                addSubscription(getExercisesRefreshOrLoadMoreSubscriber(4));
                break;
            }

            case 3: {
                addSubscription(getAnswerRefreshOrLoadMoreSubscriber(4));
                break;
            }
        }
    }

    /**
     * 加载更多数据
     */
    public void onLoadMore() {
        // Load more leaves currentPage alone: the request asks for currentPage + 1 and only the
        // subscriber advances the counter. Example: after the first page currentPage is 1, so page
        // 2 is requested and currentPage becomes 2 once that page adds rows.
        int id = getMvpView().getTypeId();
        switch (id) {
            case 1: {
                addSubscription(getCourseRefreshOrLoadMoreSubscriber(8));
                break;
            }

            case 2: {
                addSubscription(getExercisesRefreshOrLoadMoreSubscriber(8));
                break;
            }

            case 3: {
                addSubscription(getAnswerRefreshOrLoadMoreSubscriber(8));
                break;
            }
        }
    }

    /**
     * Each of these three builders subscribes at once and returns the live subscriber, which the
     * caller tracks as a Disposable; state 8 asks for page currentPage + 1, any other state for
     * currentPage itself, which onRefresh has just set to 1.
     */
    @NonNull
    private SimpleRxSubscriber<CollectAnswer> getAnswerRefreshOrLoadMoreSubscriber(int state) {
        return ApiService.getCollectAnswerList(getMvpView().getsSubjectId(), (state == 8) ? currentPage + 1 : currentPage)
                .compose(RxUtils.ioMain())
                .compose(RxUtils.retrofit())
                .subscribeWith(getAnswerResultSubscriber(state));
    }

    @NonNull
    private SimpleRxSubscriber<CollectExercises> getExercisesRefreshOrLoadMoreSubscriber(int state) {
        return ApiService.getCollectExercisesList(getMvpView().getsSubjectId(), (state == 8) ? currentPage + 1 : currentPage)
                .compose(RxUtils.ioMain())
                .compose(RxUtils.retrofit())
                .subscribeWith(getExercisesResultSubscriber(state));
    }

    /**
     * Courses come back as a bare list with no total count, so their handler can judge the end of
     * the data by page size alone.
     */
    @NonNull
    private SimpleRxSubscriber<List<CollectCourse>> getCourseRefreshOrLoadMoreSubscriber(int state) {
        return ApiService.getCollectCourseList(getMvpView().getsSubjectId(), (state == 8) ? currentPage + 1 : currentPage)
                .compose(RxUtils.ioMain())
                .compose(RxUtils.retrofit())
                .subscribeWith(getCourseResultSubscriber(state));
    }

    // state: 2 初始加载, 4 下拉刷新, 8 加载更多
    private SimpleRxSubscriber<List<CollectCourse>> getCourseResultSubscriber(int state) {
        return new SimpleRxSubscriber<List<CollectCourse>>(getMvpView()) {
            @Override
            public void doOnNext(List<CollectCourse> courseWares) {
                // A null or empty list adds nothing and leaves currentPage as it is: load more
                // reports 4, while the first load and refresh hand over to onEmpty.
                if (courseWares == null || courseWares.size() == 0) {
                    switch (state) {
                        case 8:
                            getMvpView().onLoadMoreComplete(4);//加载完毕数据
                            break;
                        case 2:
                        case 4:
                            onEmpty();
                            break;
                    }
                    return;
                }
                switch (state) {
                    case 2:
                        // The first load replaces the rows and hides the loading state that
                        // getData showed; refresh only replaces the rows, since its completion is
                        // reported in doOnComplete.
                        mAdapter.setNewData(courseWares);
                        getMvpView().hideLoading();
                        break;
                    case 4:
                        mAdapter.setNewData(courseWares);
                        break;
                    case 8:
                        mAdapter.addData(courseWares);
                        currentPage++;
                        // A page shorter than 10 rows is taken as the last one. Example: 7 rows
                        // are appended, currentPage advances and 4 is reported; a full page of 10
                        // reports 1 instead.
                        if (courseWares.size() < 10) {
                            getMvpView().onLoadMoreComplete(4);
                        } else {
                            getMvpView().onLoadMoreComplete(1);
                        }
                        break;
                }

            }

            @Override
            public void onNetWorkError() {
                // A network failure during load more shows the no-network text and reports 3
                // through onLoadMoreComplete; the other states fall back to the base handling.
                if (state == 8) {
                    getMvpView().showError(getMvpView().context().getString(R.string.app_nonetwork_message));
                    getMvpView().onLoadMoreComplete(3);
                } else {
                    super.onNetWorkError();
                }
            }

            @Override
            public void onApiError(int code, String msg) {
                // During refresh an API error only calls onRefreshComplete and keeps the rows
                // already shown; load more reports 3, and only the first load uses the base
                // handler.
                if (state == 8) {
                    getMvpView().onLoadMoreComplete(3);
                } else if (state == 4) {
                    getMvpView().onRefreshComplete();
                } else {
                    super.onApiError(code, msg);
                }
            }

            @Override
            public void doOnComplete() {
                // A refresh that finishes normally is closed here; on an API error onApiError
                // closes it instead.
                if (state == 4) {
                    getMvpView().onRefreshComplete();
                }
            }
        };
    }

    private SimpleRxSubscriber<CollectExercises> getExercisesResultSubscriber(int state) {
        return new SimpleRxSubscriber<CollectExercises>(getMvpView()) {
            @Override
            public void doOnNext(CollectExercises collectExercises) {
                // Exercises come with a total count as a string; a count of "0", an empty question
                // list or a null result all count as no data.
                if (collectExercises == null || collectExercises.getCount().equals("0") || collectExercises.getQuestionList().size() == 0) {
                    switch (state) {
                        case 8:
                            getMvpView().onLoadMoreComplete(4);//加载完毕数据
                            break;
                        case 2:
                        case 4:
                            onEmpty();
                            break;
                    }
                    return;
                }
                switch (state) {
                    case 2:
                        mAdapter.setNewData(collectExercises.getQuestionList());
                        getMvpView().hideLoading();
                        break;
                    case 4:
                        mAdapter.setNewData(collectExercises.getQuestionList());
                        break;
                    case 8:
                        // Total pages = ceil(count / 10). Example with count "25": 3 pages. With
                        // currentPage 2 the requested page 3 equals that total, so its rows are
                        // added, currentPage becomes 3 and 4 is reported; with currentPage 3 the
                        // requested page 4 is beyond it, so the rows are dropped and 4 is reported
                        // without advancing. A full page before the last one reports 1.
                        if (Math.ceil(Double.parseDouble(collectExercises.getCount()) / 10.0) < currentPage + 1) {
                            getMvpView().onLoadMoreComplete(4);
                        } else if (Math.ceil(Double.parseDouble(collectExercises.getCount()) / 10.0) == currentPage + 1 || collectExercises.getQuestionList().size() < 10) {
                            mAdapter.addData(collectExercises.getQuestionList());
                            currentPage++;
                            getMvpView().onLoadMoreComplete(4);
                        } else {
                            mAdapter.addData(collectExercises.getQuestionList());
                            currentPage++;
                            getMvpView().onLoadMoreComplete(1);
                        }

                        break;
                }
            }

            @Override
            public void onNetWorkError() {
                if (state == 8) {
                    getMvpView().showError(getMvpView().context().getString(R.string.app_nonetwork_message));
                    getMvpView().onLoadMoreComplete(3);
                } else {
                    super.onNetWorkError();
                }
            }

            @Override
            public void onApiError(int code, String msg) {
                if (state == 8) {
                    getMvpView().onLoadMoreComplete(3);
                } else if (state == 4) {
                    getMvpView().onRefreshComplete();
                } else {
                    super.onApiError(code, msg);
                }
                // Code 30101 also calls showNoPermission, whatever the state, after the handling
                // above.
                if (code == 30101) {
                    getMvpView().showNoPermission();
                }
            }

            @Override
            public void doOnComplete() {
                if (state == 4) {
                    getMvpView().onRefreshComplete();
                }
            }
        };
    }

    private SimpleRxSubscriber<CollectAnswer> getAnswerResultSubscriber(int state) {
        return new SimpleRxSubscriber<CollectAnswer>(getMvpView()) {
            @Override
            public void doOnNext(CollectAnswer collectAnswer) {
                // Same empty-data and paging rules as for exercises, with rows taken from getList
                // instead of getQuestionList.
                if (collectAnswer == null || collectAnswer.getCount().equals("0") || collectAnswer.getList().size() == 0) {
                    switch (state) {
                        case 8:
                            getMvpView().onLoadMoreComplete(4);//加载完毕数据
                            break;
                        case 2:
                        case 4:
                            onEmpty();
                            break;
                    }
                    return;
                }
                switch (state) {
                    case 2:
                        mAdapter.setNewData(collectAnswer.getList());
                        getMvpView().hideLoading();
                        break;
                    case 4:
                        mAdapter.setNewData(collectAnswer.getList());
                        break;
                    case 8:
                        if (Math.ceil(Double.parseDouble(collectAnswer.getCount()) / 10.0) < currentPage + 1) {
                            getMvpView().onLoadMoreComplete(4);
                        } else if (Math.ceil(Double.parseDouble(collectAnswer.getCount()) / 10.0) == currentPage + 1 || collectAnswer.getList().size() < 10) {
                            mAdapter.addData(collectAnswer.getList());
                            currentPage++;
                            getMvpView().onLoadMoreComplete(4);
                        } else {
                            mAdapter.addData(collectAnswer.getList());
                            currentPage++;
                            getMvpView().onLoadMoreComplete(1);
                        }

                        break;
                }
            }

            @Override
            public void onNetWorkError() {
                if (state == 8) {
                    getMvpView().showError(getMvpView().context().getString(R.string.app_nonetwork_message));
                    getMvpView().onLoadMoreComplete(3);
                } else {
                    super.onNetWorkError();
                }
            }

            @Override
            public void onApiError(int code, String msg) {
                if (state == 8) {
                    getMvpView().onLoadMoreComplete(3);
                } else if (state == 4) {
                    getMvpView().onRefreshComplete();
                } else {
                    super.onApiError(code, msg);
                }
                // For answers, code 49999 triggers the same no-permission prompt, whatever the
                // state.
                if (code == 49999) {
                    getMvpView().showNoPermission();
                }
            }

            @Override
            public void doOnComplete() {
                if (state == 4) {
                    getMvpView().onRefreshComplete();
                }
            }
        };
    }

    @Override
    public void detachView() {
        super.detachView();
        // Each cached adapter is unregistered from the default EventBus after the base detach; the
        // map itself is not cleared.
        for (int i = 0; i < adapters.size(); i++) {
            EventBus.getDefault().unregister(adapters.get(adapters.keyAt(i)));
        }
    }

}
