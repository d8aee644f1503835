/*
 * Loads the exam subject menu and paged note lists of two kinds, and puts each list into a
 * recycler adapter kept for that kind. getData loads the first page and cancels earlier requests
 * first. onRefresh reloads page 1, and onLoadMore asks for the page after currentPage. The result
 * subscribers raise currentPage only when a page is added. Each request carries a dataFrom code,
 * which routes its result, empty and error cases to the matching view callbacks. swapAdapter must
 * set mAdapter for the current type before results arrive, since every subscriber writes into it,
 * and detachView unregisters each cached adapter from the default EventBus.
 */
package com.allenex.kaoqian.phone.views.mine.notes;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;
import android.util.SparseArray;

import com.alibaba.fastjson.JSONArray;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.allenex.data.local.SharedPrefHelper;
import com.allenex.data.model.mine.ExamMenu;
import com.allenex.data.model.mine.NotesCourseList;
import com.allenex.data.model.mine.NotesExercisesList;
import com.allenex.data.mvp.BasePersenter;
import com.allenex.data.remote.ApiService;
import com.allenex.data.remote.rxjava.RxUtils;
import com.allenex.data.remote.rxjava.SimpleRxSubscriber;
import com.allenex.kaoqian.phone.R;
import com.allenex.kaoqian.phone.views.mine.notes.adapter.MyNotesCourseAdpter;
import com.allenex.kaoqian.phone.views.mine.notes.adapter.MyNotesExercisesAdpter;
import com.allenex.kaoqian.phone.widget.loadmoreview.AppViewLoadMore;

import io.reactivex.disposables.Disposable;

import java.util.List;

import javax.inject.Inject;

import org.greenrobot.eventbus.EventBus;

class MyNotesPresenter extends BasePersenter<MyNotesView> {

    /**
     * Adapters cached by typeId, so switching kinds reattaches the same adapter with its loaded
     * rows instead of building a new one.
     */
    private SparseArray<BaseQuickAdapter> adapters = new SparseArray<>();
    /**
     * The adapter for the active type, set only by swapAdapter; every result subscriber reads this
     * field when its response arrives.
     */
    private BaseQuickAdapter mAdapter;
    /**
     * The 1-based page last shown; load more asks for currentPage + 1 and this advances only after
     * that page's items are appended.
     */
    private int currentPage = 1;

    @Inject
    MyNotesPresenter() {
    }

    /**
     * Fetches the subject list with a blocking dialog; on success the list is saved to shared
     * preferences as a fastjson string before the view builds its menu from it.
     */
    public void getMenu() {
        Disposable subscribe = ApiService.getExamSubjectSubList()
                .compose(RxUtils.ioMain())
                .compose(RxUtils.showDialogLoading(getMvpView()))
                .compose(RxUtils.retrofit())
                .compose(RxUtils.hideDialogLoading(getMvpView()))
                .subscribeWith(new SimpleRxSubscriber<List<ExamMenu>>(getMvpView()) {
                    @Override
                    public void doOnNext(List<ExamMenu> list) {
                        SharedPrefHelper.getInstance().setExamSubjectSubListJson(JSONArray.toJSONString(list));
                        MyNotesPresenter.this.getMvpView().initMenu(list);
                    }

                    @Override
                    public void doOnComplete() {
                        MyNotesPresenter.this.getMvpView().hideDialogLoading();
                    }
                });
        // Kept with the presenter's other subscriptions so the base presenter tracks it.
        addSubscription(subscribe);
    }

    @Override
    public void getData() {
        int typeId = getMvpView().getTypeId();
        // Pending requests are dropped first so a slow reply for a previous type or page cannot
        // write into the adapter after the switch.
        cancelAllSubscription();
        currentPage = 1;
        Disposable subscribe = null;
        // typeId: 1 = course notes, 2 = exercise notes; dataFrom: 2 = first load, 4 = refresh, 8 = load more
        switch (typeId) {
            // Only this first load shows the loading view; refresh and load-more requests skip
            // showLoading.
            case 1:
                subscribe = ApiService.getNotesCourseList(getMvpView().getSubjectId(), getMvpView().getsSubjectId(), currentPage)
                        .compose(RxUtils.ioMain())
                        .compose(RxUtils.showLoading(getMvpView()))
                        .compose(RxUtils.retrofit())
                        .subscribeWith(getCourseResultSubscriber(2));
                break;
            case 2:
                subscribe = ApiService.getNotesExercisesList(getMvpView().getSubjectId(), getMvpView().getsSubjectId(), currentPage)
                        .compose(RxUtils.ioMain())
                        .compose(RxUtils.showLoading(getMvpView()))
                        .compose(RxUtils.retrofit())
                        .subscribeWith(getExercisesResultSubscriber(2));
                break;
            // Any other typeId leaves subscribe null, and that null is handed to addSubscription
            // as is.
            default:
                break;
        }
        addSubscription(subscribe);

    }


    /**
     * Builds the adapter for the current type on first use, wiring the load-more view and listener
     * once, and otherwise reattaches the cached one. For an unknown type the recycler view is
     * untouched and the previous mAdapter is returned.
     */
    public BaseQuickAdapter swapAdapter(RecyclerView recyclerView, AppViewLoadMore loadMoreView, BaseQuickAdapter.RequestLoadMoreListener requestLoadMoreListener) {

        int typeId = getMvpView().getTypeId();
        switch (getMvpView().getTypeId()) {
            case 1:
                if (adapters.get(typeId) == null) {
                    MyNotesCourseAdpter adapter = new MyNotesCourseAdpter();
                    adapter.setLoadMoreView(loadMoreView);
                    adapter.setOnLoadMoreListener(requestLoadMoreListener, recyclerView);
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
                    MyNotesExercisesAdpter adapter = new MyNotesExercisesAdpter();
                    adapter.setLoadMoreView(loadMoreView);
                    adapter.setOnLoadMoreListener(requestLoadMoreListener, recyclerView);
                    recyclerView.setAdapter(adapter);
                    adapters.put(typeId, adapter);
                    mAdapter = adapter;
                } else {
                    recyclerView.setAdapter(adapters.get(typeId));
                    mAdapter = adapters.get(typeId);
                }
                break;
            default:
                break;
        }

        return mAdapter;
    }

    /**
     * Resets to page 1 so a later load more continues from page 2; unlike getData, in-flight
     * requests are not cancelled.
     */
    public void onRefresh() {
        currentPage = 1;
        Disposable refreshSubscriber = null;
        switch (getMvpView().getTypeId()) {
            case 1:
                refreshSubscriber = getCourseRefreshOrLoadMoreSubscriber(4);
                break;
            case 2:
                refreshSubscriber = getExercisesRefreshOrLoadMoreSubscriber(4);
                break;
            default:
                break;
        }
        addSubscription(refreshSubscriber);
    }

    /**
     * currentPage is not changed here; the subscriber raises it only when a page is added, so a
     * failed load more asks for the same page next time.
     */
    public void onLoadMore() {
        Disposable loadMoreSubscriber = null;
        switch (getMvpView().getTypeId()) {
            case 1:
                loadMoreSubscriber = getCourseRefreshOrLoadMoreSubscriber(8);
                break;
            case 2:
                loadMoreSubscriber = getExercisesRefreshOrLoadMoreSubscriber(8);
                break;
            default:
                break;
        }

        addSubscription(loadMoreSubscriber);
    }

    /**
     * Page chosen by dataFrom: after two pages are shown, a load more (8) asks for page 3, and a
     * refresh asks for currentPage, which onRefresh has just set to 1.
     */
    @NonNull
    private SimpleRxSubscriber<NotesCourseList> getCourseRefreshOrLoadMoreSubscriber(int dataFrom) {
        return ApiService.getNotesCourseList(getMvpView().getSubjectId(), getMvpView().getsSubjectId(), dataFrom == 8 ? currentPage + 1 : currentPage)
                .compose(RxUtils.ioMain())
                .compose(RxUtils.retrofit())
                .subscribeWith(getCourseResultSubscriber(dataFrom));
    }


    @NonNull
    private SimpleRxSubscriber<NotesExercisesList> getExercisesRefreshOrLoadMoreSubscriber(int dataFrom) {
        return ApiService.getNotesExercisesList(getMvpView().getSubjectId(), getMvpView().getsSubjectId(), dataFrom == 8 ? currentPage + 1 : currentPage)
                .compose(RxUtils.ioMain())
                .compose(RxUtils.retrofit())
                .subscribeWith(getExercisesResultSubscriber(dataFrom));
    }


    /**
     * Builds the course-list subscriber; dataFrom is captured and decides how items, empty replies
     * and errors reach the adapter and view.
     */
    private SimpleRxSubscriber<NotesCourseList> getCourseResultSubscriber(int dataFrom) {
        return new SimpleRxSubscriber<NotesCourseList>(getMvpView()) {
            @Override
            public void doOnNext(NotesCourseList bean) {
                // A null bean, a count of "0" or an empty list counts as empty; first load and
                // refresh show the empty state, and load more reports 4, the code used whenever no
                // further page is expected.
                if (bean == null || bean.getCount().equals("0") || bean.getNoteList().size() == 0) {
                    switch (dataFrom) {
                        case 2:
                        case 4:
                            onEmpty();
                            return;
                        case 8:
                            MyNotesPresenter.this.getMvpView().onLoadMoreComplete(4);
                            return;
                        default:
                            break;
                    }
                }
                // First load and refresh both replace the adapter data; only the first load hides
                // the loading view, and refresh completion is signalled in doOnComplete.
                switch (dataFrom) {
                    case 2:
                        mAdapter.setNewData(bean.getNoteList());
                        MyNotesPresenter.this.getMvpView().hideLoading();
                        break;
                    case 4:
                        mAdapter.setNewData(bean.getNoteList());
                        break;
                    // With count 25 there are ceil(2.5) = 3 pages: at currentPage 1, a full page 2
                    // is appended and status 1 is sent; page 3 equals the page count, so it is
                    // appended with status 4. If count had dropped to 15 (2 pages), page 3 adds
                    // nothing. A page with fewer than 10 items also ends with 4.
                    case 8:
                        // 10 notes per page
                        if (Math.ceil(Double.parseDouble(bean.getCount()) / 10.0) < (currentPage + 1)) {
                            MyNotesPresenter.this.getMvpView().onLoadMoreComplete(4);
                        } else if ((Math.ceil(Double.parseDouble(bean.getCount()) / 10.0) == (currentPage + 1)) || (bean.getNoteList().size() < 10)) {
                            mAdapter.addData(bean.getNoteList());
                            currentPage += 1;
                            MyNotesPresenter.this.getMvpView().onLoadMoreComplete(4);
                        } else {
                            mAdapter.addData(bean.getNoteList());
                            currentPage += 1;
                            MyNotesPresenter.this.getMvpView().onLoadMoreComplete(1);
                        }
                        break;
                    default:
                        break;
                }
            }

            // Load more reports 3 (failed), refresh only stops the refresh indicator, and a first
            // load falls back to the default API error handling.
            @Override
            public void onApiError(int code, String msg) {
                if (dataFrom == 8) {
                    MyNotesPresenter.this.getMvpView().onLoadMoreComplete(3);
                } else if (dataFrom == 4) {
                    MyNotesPresenter.this.getMvpView().onRefreshComplete();
                } else {
                    super.onApiError(code, msg);
                }
            }

            @Override
            public void onNetWorkError() {
                // During load more, the no-network message is shown and load more is marked failed.
                // Other sources use the default network-error handling.
                if (dataFrom == 8) {
                    MyNotesPresenter.this.getMvpView().showError(MyNotesPresenter.this.getMvpView().context().getString(R.string.app_nonetwork_message));
                    MyNotesPresenter.this.getMvpView().onLoadMoreComplete(3);
                } else {
                    super.onNetWorkError();
                }
            }

            // Refresh ends here on completion rather than in doOnNext, so the indicator also stops
            // after an empty reply, which returns early from doOnNext.
            @Override
            public void doOnComplete() {
                if (dataFrom == 4) {
                    MyNotesPresenter.this.getMvpView().onRefreshComplete();
                }
            }
        };
    }

    /**
     * Same flow as the course subscriber, but items come from getList() of NotesExercisesList.
     */
    private SimpleRxSubscriber<NotesExercisesList> getExercisesResultSubscriber(int dataFrom) {
        return new SimpleRxSubscriber<NotesExercisesList>(getMvpView()) {
            @Override
            public void doOnNext(NotesExercisesList bean) {
                if (bean == null || bean.getCount().equals("0") || bean.getList().size() == 0) {
                    switch (dataFrom) {
                        case 2:
                        case 4:
                            onEmpty();
                            return;
                        case 8:
                            MyNotesPresenter.this.getMvpView().onLoadMoreComplete(4);
                            return;
                        default:
                            break;
                    }

                }

                switch (dataFrom) {
                    case 2:
                        mAdapter.setNewData(bean.getList());
                        MyNotesPresenter.this.getMvpView().hideLoading();
                        break;
                    case 4:
                        mAdapter.setNewData(bean.getList());
                        break;
                    // Same page-count rule as for course notes: count is split into pages of 10
                    // and compared with the page just requested.
                    case 8:
                        // 10 notes per page
                        if (Math.ceil(Double.parseDouble(bean.getCount()) / 10.0) < (currentPage + 1)) {
                            MyNotesPresenter.this.getMvpView().onLoadMoreComplete(4);
                        } else if ((Math.ceil(Double.parseDouble(bean.getCount()) / 10.0) == (currentPage + 1)) || (bean.getList().size() < 10)) {
                            mAdapter.addData(bean.getList());
                            currentPage += 1;
                            MyNotesPresenter.this.getMvpView().onLoadMoreComplete(4);
                        } else {
                            mAdapter.addData(bean.getList());
                            currentPage += 1;
                            MyNotesPresenter.this.getMvpView().onLoadMoreComplete(1);
                        }
                        break;
                    default:
                        break;
                }
            }

            @Override
            public void onApiError(int code, String msg) {
                if (dataFrom == 8) {
                    MyNotesPresenter.this.getMvpView().onLoadMoreComplete(3);
                } else if (dataFrom == 4) {
                    MyNotesPresenter.this.getMvpView().onRefreshComplete();
                } else {
                    super.onApiError(code, msg);
                }
            }

            // Load more shows the no-network message and reports 3; other sources use the default
            // handling.
            @Override
            public void onNetWorkError() {
                if (dataFrom == 8) {
                    MyNotesPresenter.this.getMvpView().showError(MyNotesPresenter.this.getMvpView().context().getString(R.string.app_nonetwork_message));
                    MyNotesPresenter.this.getMvpView().onLoadMoreComplete(3);
                } else {
                    super.onNetWorkError();
                }
            }

            @Override
            public void doOnComplete() {
                if (dataFrom == 4) {
                    MyNotesPresenter.this.getMvpView().onRefreshComplete();
                }
            }
        };
    }

    /**
     * Base detach runs first; then each cached adapter, reached by index through keyAt, is
     * unregistered from the default EventBus.
     */
    @Override
    public void detachView() {
        super.detachView();
        for (int i = 0; i < adapters.size(); i++) {
            EventBus.getDefault().unregister(adapters.get(adapters.keyAt(i)));
        }

    }
}
