/*
 * Loads a user's learning records into a paged RecyclerView list, showing course records when the
 * view's type id is 1 and exercise records when it is 2. getData loads page 1 after cancelling
 * pending requests, onRefresh reloads page 1, and onLoadMore asks for currentPage + 1. In every
 * case the matching result subscriber writes rows into mAdapter, so swapAdapter must have picked
 * the adapter for the current type before any result arrives. currentPage is shared by all paths
 * and only moves forward once rows are actually appended. getMenu separately fetches the subject
 * menu, stores it as JSON in shared preferences and hands it to the view.
 */
package com.allenex.kaoqian.phone.views.mine.learningrecord;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;
import android.util.SparseArray;

import com.alibaba.fastjson.JSONArray;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.allenex.data.local.SharedPrefHelper;
import com.allenex.data.model.mine.ExamMenu;
import com.allenex.data.model.mine.LearningRecordCourseListBean;
import com.allenex.data.model.mine.LearningRecordExercisesListBean;
import com.allenex.data.mvp.BasePersenter;
import com.allenex.data.remote.ApiService;
import com.allenex.data.remote.rxjava.RxUtils;
import com.allenex.data.remote.rxjava.SimpleRxSubscriber;
import com.allenex.kaoqian.phone.R;
import com.allenex.kaoqian.phone.views.mine.learningrecord.adapter.LearningRecordCourseAdapter;
import com.allenex.kaoqian.phone.views.mine.learningrecord.adapter.LearningRecordExercisesAdapter;
import com.allenex.kaoqian.phone.widget.loadmoreview.AppViewLoadMore;

import io.reactivex.disposables.Disposable;

import java.util.List;

import javax.inject.Inject;

class LearningRecordPresenter extends BasePersenter<LearningRecordView> {
    /**
     * Adapters keyed by type id, so switching back to a type reuses its adapter and the rows it
     * already holds instead of building a new one.
     */
    private SparseArray<BaseQuickAdapter> adapters = new SparseArray<>();
    /**
     * Adapter currently attached to the list; it stays null until swapAdapter runs, and every
     * result handler writes into it.
     */
    private BaseQuickAdapter mAdapter;
    /**
     * Last page, counting from 1, whose rows are shown; load more requests the page after it.
     */
    private int currentPage = 1;

    @Inject
    LearningRecordPresenter() {

    }

    public void getMenu(){
        Disposable disposable = ApiService.getExamSubjectSubList()
                .compose(RxUtils.ioMain())
                .compose(RxUtils.showDialogLoading(getMvpView()))
                .compose(RxUtils.<List<ExamMenu>>retrofit())
                .compose(RxUtils.<List<ExamMenu>>hideDialogLoading(getMvpView()))
                .subscribeWith(new SimpleRxSubscriber<List<ExamMenu>>(getMvpView()) {
                    @Override
                    public void doOnNext(List<ExamMenu> examMenus) {
                        // The menu is stored as a JSON string before the view builds its menu from
                        // the same list.
                        SharedPrefHelper.getInstance().setExamSubjectSubListJson(JSONArray.toJSONString(examMenus));
                        getMvpView().initMenu(examMenus);
                    }

                    @Override
                    public void doOnComplete() {
                        getMvpView().hideDialogLoading();
                    }
                });
        // Registering the request with the base presenter lets cancelAllSubscription cancel it
        // along with the others.
        addSubscription(disposable);
    }

    // typeId: 1 = course records, 2 = exercise records.
    // dataFrom: 2 = initial load, 4 = refresh, 8 = load more.
    @Override
    public void getData() {
        int typeId = getMvpView().getTypeId();
        // Cancelling first keeps a late response from an earlier type or subject from writing into
        // the adapter after this new first page.
        cancelAllSubscription();
        currentPage = 1;
        Disposable disposable = null;
        switch (typeId) {
            case 1:
                // dataFrom 2 marks the initial load; showLoading puts up the page loading state,
                // which the subscriber's doOnNext clears with hideLoading once rows are set.
                disposable = ApiService.getLearningRecordCourseList(getMvpView().getSubjectId(), getMvpView().getsSubjectId(), currentPage).compose(RxUtils.ioMain())
                        .compose(RxUtils.<LearningRecordCourseListBean>showLoading(getMvpView()))
                        .compose(RxUtils.<LearningRecordCourseListBean>retrofit())
                        .subscribeWith(getCourseResultSubscriber(2));
                break;
            case 2:
                disposable = ApiService.getLearningRecordExercisesList(getMvpView().getSubjectId(), getMvpView().getsSubjectId(), currentPage).compose(RxUtils.ioMain())
                        .compose(RxUtils.<LearningRecordExercisesListBean>showLoading(getMvpView()))
                        .compose(RxUtils.<LearningRecordExercisesListBean>retrofit())
                        .subscribeWith(getExercisesResultSubscriber(2));
                break;
        }
        addSubscription(disposable);
    }

    /**
     * Looks up the cached adapter for the current type, builds and caches one if none exists, then
     * attaches it to the list and makes it mAdapter. For a type id other than 1 or 2 nothing is
     * attached and the previously selected adapter is returned.
     */
    public BaseQuickAdapter swapAdapter(RecyclerView recyclerView, AppViewLoadMore loadMoreView, BaseQuickAdapter.RequestLoadMoreListener listener) {
        int typeId = getMvpView().getTypeId();
        switch (getMvpView().getTypeId()) {
            case 1:
                if (adapters.get(typeId) == null) {
                    LearningRecordCourseAdapter adapter = new LearningRecordCourseAdapter();
                    adapter.setLoadMoreView(loadMoreView);
                    // The load-more view and listener are bound only when an adapter is first
                    // built, so on later calls for a cached type these arguments are not used.
                    adapter.setOnLoadMoreListener(listener, recyclerView);
                    recyclerView.setAdapter(adapter);
                    adapters.put(typeId, adapter);
                    mAdapter = adapter;
                } else {
                    recyclerView.setAdapter(adapters.get(typeId));
                    mAdapter = adapters.get(typeId);
                }
                break;
            case 2:
                if (adapters.get(typeId) == null) {
                    LearningRecordExercisesAdapter adapter = new LearningRecordExercisesAdapter();
                    adapter.setLoadMoreView(loadMoreView);
                    adapter.setOnLoadMoreListener(listener, recyclerView);
                    recyclerView.setAdapter(adapter);
                    adapters.put(typeId, adapter);
                    mAdapter = adapter;
                } else {
                    recyclerView.setAdapter(adapters.get(typeId));
                    mAdapter = adapters.get(typeId);
                }
                break;
        }
        return mAdapter;
    }

    public void onRefresh() {
        currentPage = 1;
        Disposable disposable = null;
        switch (getMvpView().getTypeId()) {
            case 1:
                disposable = getCourseRefreshOrLoadMoreSubscriber(4);
                break;
            case 2:
                disposable = getExercisesRefreshOrLoadMoreSubscriber(4);
                break;
        }
        addSubscription(disposable);
    }

    public void onLoadMore() {
        // currentPage is not changed here; it advances only in the result handler after rows are
        // appended, so a failed load more asks for the same page again next time.
        Disposable disposable = null;
        switch (getMvpView().getTypeId()) {
            case 1:
                disposable = getCourseRefreshOrLoadMoreSubscriber(8);
                break;
            case 2:
                disposable = getExercisesRefreshOrLoadMoreSubscriber(8);
                break;
        }
        addSubscription(disposable);
    }

    @NonNull
    private SimpleRxSubscriber<LearningRecordCourseListBean> getCourseRefreshOrLoadMoreSubscriber(int dataFrom) {
        // Example: with currentPage 2, load more (8) requests page 3, while refresh (4) requests
        // currentPage, which onRefresh has just set to 1. No showLoading is applied because
        // refresh and load more end through their own indicators.
        return ApiService.getLearningRecordCourseList(getMvpView().getSubjectId(), getMvpView().getsSubjectId(), dataFrom == 8 ? currentPage + 1 : currentPage).
                compose(RxUtils.ioMain())
                .compose(RxUtils.<LearningRecordCourseListBean>retrofit())
                .subscribeWith(getCourseResultSubscriber(dataFrom));
    }

    @NonNull
    private SimpleRxSubscriber<LearningRecordExercisesListBean> getExercisesRefreshOrLoadMoreSubscriber(int dataFrom) {
        return ApiService.getLearningRecordExercisesList(getMvpView().getSubjectId(), getMvpView().getsSubjectId(), dataFrom == 8 ? currentPage + 1 : currentPage).
                compose(RxUtils.ioMain())
                .compose(RxUtils.<LearningRecordExercisesListBean>retrofit())
                .subscribeWith(getExercisesResultSubscriber(dataFrom));
    }

    // onLoadMoreComplete states: 1 = more pages available, 3 = failed, 4 = no more data.
    private SimpleRxSubscriber<LearningRecordCourseListBean> getCourseResultSubscriber(int dataFrom) {
        // Each subscriber is bound to one dataFrom value, which decides whether rows replace the
        // list (2, 4) or are appended (8) and how errors are reported.
        return new SimpleRxSubscriber<LearningRecordCourseListBean>(getMvpView()) {
            @Override
            public void doOnNext(LearningRecordCourseListBean data) {
                // getRecordList must be non-null whenever data is; a null or empty list goes to
                // the else branch.
                if (data != null && data.getRecordList().size() != 0) {
                    switch (dataFrom) {
                        case 2:
                            mAdapter.setNewData(data.getRecordList());
                            getMvpView().hideLoading();
                            break;
                        case 4:
                            mAdapter.setNewData(data.getRecordList());
                            break;
                        case 8:
                            // The page count is ceil(count / 10), assuming ten rows per page;
                            // getCount must be numeric text, since parseDouble throws on anything
                            // else. Example: count "25" gives 3 pages. With currentPage 1, page 2
                            // is requested, 3 > 2 and ten rows arrive, so rows are added and state
                            // 1 is reported. With currentPage 2, page 3 equals the page count, so
                            // rows are added and state 4 is reported. If the count has shrunk
                            // below the requested page, nothing is added.
                            if (Math.ceil(Double.parseDouble(data.getCount()) / 10) < currentPage + 1) {
                                getMvpView().onLoadMoreComplete(4);
                            } else if (Math.ceil(Double.parseDouble(data.getCount()) / 10) == currentPage + 1 || data.getRecordList().size() < 10) {
                                mAdapter.addData(data.getRecordList());
                                currentPage++;
                                getMvpView().onLoadMoreComplete(4);
                            } else {
                                mAdapter.addData(data.getRecordList());
                                currentPage++;
                                getMvpView().onLoadMoreComplete(1);
                            }
                            break;
                    }
                } else {
                    // With no rows, the first load and refresh show the empty state, while load
                    // more only reports that no more data exists and leaves the rows already
                    // shown.
                    switch (dataFrom) {
                        case 2:
                        case 4:
                            onEmpty();
                            return;
                        case 8:
                            getMvpView().onLoadMoreComplete(4);
                            return;
                    }
                }
            }

            @Override
            public void onApiError(int code, String msg) {
                // A load-more error marks the footer as failed (3), a refresh error just ends the
                // refresh indicator, and only the initial load falls back to the default error
                // handling.
                if (dataFrom == 8) {
                    getMvpView().onLoadMoreComplete(3);
                } else if (dataFrom == 4) {
                    getMvpView().onRefreshComplete();
                } else {
                    super.onApiError(code, msg);
                }

                // This API code also shows the no-permission notice, on top of the handling above
                // and for every dataFrom.
                if (code == 29999) {
                    getMvpView().showNoPermission();
                }
            }

            @Override
            public void onNetWorkError() {
                if (dataFrom == 8) {
                    // During load more, a network failure shows a message and the failed footer
                    // state instead of the default network handling.
                    getMvpView().showError(getMvpView().context().getString(R.string.app_nonetwork_message));
                    getMvpView().onLoadMoreComplete(3);
                } else {
                    super.onNetWorkError();
                }
            }

            @Override
            public void doOnComplete() {
                // Only refresh needs ending here; the initial load cleared its loading state in
                // doOnNext and load more ends through onLoadMoreComplete.
                if (dataFrom == 4) {
                    getMvpView().onRefreshComplete();
                }
            }
        };
    }

    private SimpleRxSubscriber<LearningRecordExercisesListBean> getExercisesResultSubscriber(int dataFrom) {
        return new SimpleRxSubscriber<LearningRecordExercisesListBean>(getMvpView()) {
            @Override
            public void doOnNext(LearningRecordExercisesListBean data) {
                // The exercise list also counts a total of "0" as empty, and getCount is read
                // before getList, so both must be non-null whenever data is.
                if (data == null || data.getCount().equals("0") || data.getList().size() == 0) {
                    switch (dataFrom) {
                        case 2:
                        case 4:
                            onEmpty();
                            return;
                        case 8:
                            getMvpView().onLoadMoreComplete(4);
                            return;
                    }
                }
                switch (dataFrom) {
                    case 2:
                        mAdapter.setNewData(data.getList());
                        getMvpView().hideLoading();
                        break;
                    case 4:
                        mAdapter.setNewData(data.getList());
                        break;
                    case 8:
                        // Same ten-rows-per-page rule as the course subscriber: pages = ceil(count
                        // / 10), compared with the requested page currentPage + 1.
                        if (Math.ceil(Double.parseDouble(data.getCount()) / 10) < currentPage + 1) {
                            getMvpView().onLoadMoreComplete(4);
                        } else if (Math.ceil(Double.parseDouble(data.getCount()) / 10) == currentPage + 1 || data.getList().size() < 10) {
                            mAdapter.addData(data.getList());
                            currentPage++;
                            getMvpView().onLoadMoreComplete(4);
                        } else {
                            mAdapter.addData(data.getList());
                            currentPage++;
                            getMvpView().onLoadMoreComplete(1);
                        }
                        break;
                }

            }

            @Override
            public void onApiError(int code, String msg) {
                if (dataFrom == 8) {
                    getMvpView().onLoadMoreComplete(3);
                } else if (dataFrom == 4) {
                    getMvpView().onRefreshComplete();
                } else {
                    super.onApiError(code, msg);
                }

                // This API code also shows the no-permission notice, on top of the handling above
                // and for every dataFrom.
                if (code == 30101) {
                    getMvpView().showNoPermission();
                }
            }

            @Override
            public void onNetWorkError() {
                if (dataFrom == 8) {
                    getMvpView().showError(getMvpView().context().getString(R.string.app_nonetwork_message));
                    getMvpView().onLoadMoreComplete(3);
                } else {
                    super.onNetWorkError();
                }
            }

            @Override
            public void doOnComplete() {
                if (dataFrom == 4) {
                    getMvpView().onRefreshComplete();
                }
            }
        };
    }

}
