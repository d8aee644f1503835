/*
 * Fetches pages of previous exam papers, 20 per request, for the subject and paper type taken from
 * the launching intent, and keeps the combined list in the public data field that the activity
 * renders. getData loads page 1 and replaces the list. When loadMore has set isLoadMore just
 * before, it requests the page after the last successful one and appends the result instead. page
 * only advances when a page arrives, so a failed load-more asks for the same page again.
 */
package com.allenex.kaoqian.phone.views.exam;

import com.allenex.data.local.SharedPrefHelper;
import com.allenex.data.model.exam.newmodle.ExamPreviousPaper;
import com.allenex.data.model.exam.newmodle.ExamPreviousPaperVo;
import com.allenex.data.mvp.BasePersenter;
import com.allenex.data.remote.ApiService;
import com.allenex.data.remote.rxjava.RxUtils;
import com.allenex.data.remote.utils.ParamsUtils;

import io.reactivex.annotations.NonNull;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Action;
import io.reactivex.functions.Consumer;

import java.util.ArrayList;
import java.util.List;

import javax.inject.Inject;

import org.reactivestreams.Subscription;

public class ExamPreviousPaperPersenter extends BasePersenter<ExamPreviousPaperView> {
    /**
     * The last page loaded successfully; a refresh sets it back to 1.
     */
    private int page = 1;
    /**
     * Set only by loadMore and consumed by the next getData call.
     */
    private boolean isLoadMore = false;
    /**
     * Read by the activity for the adapter's items and for its 20-item paging check.
     */
    public List<ExamPreviousPaperVo> data = new ArrayList<>();

    @Inject
    ExamPreviousPaperPersenter() {
    }

    @Override
    public void getData() {
        final int currentPage;
        // Read and cleared at once, so a refresh made while a load-more is in flight starts at
        // page 1 instead of being taken for another load-more.
        final boolean loadingMore = isLoadMore;
        isLoadMore = false;
        if (loadingMore) {
            // Example: with page at 2 this request asks for 3, and page becomes 3 only in the
            // success handler.
            currentPage = page + 1;
        } else {
            currentPage = 1;
            page = 1;
        }
        // The page number and size are sent as strings; the size of 20 matches the short-page
        // check below and the activity's threshold.
        Disposable subscribe = ApiService.getExamPreviousPaper(ParamsUtils.getExamPreviousPaperList(SharedPrefHelper.getInstance().getUserId(),
                getMvpView().getAcIntent().getStringExtra("sSubjectId"),
                getMvpView().getAcIntent().getStringExtra("paperType"), currentPage + "",
                "20")).doOnSubscribe(new Consumer<Subscription>() {
            @Override
            public void accept(Subscription subscription) throws Exception {
                // The view's loading indicator starts when the request is subscribed, and
                // doFinally hides it after either success or error.
                getMvpView().showLoading();
            }
        }).compose(RxUtils.<ExamPreviousPaper>retrofit()).doFinally(new Action() {
            @Override
            public void run() throws Exception {
                getMvpView().hideLoading();
                isLoadMore = false;
            }
        }).subscribe(new Consumer<ExamPreviousPaper>() {
            @Override
            public void accept(ExamPreviousPaper examPreviousPaper) throws Exception {
                if (loadingMore) {
                    page = currentPage;
                    // A short page means there are no more pages: 12 items ends paging, while
                    // exactly 20 keeps it open.
                    if (examPreviousPaper.getList().size() < 20) {
                        getMvpView().loadMoreEnd(true);
                    } else {
                        getMvpView().loadMoreComplete();
                    }
                    data.addAll(examPreviousPaper.getList());
                } else {
                    // A refresh clears and refills the same list object instead of assigning a new
                    // one, so the activity's mPresenter.data keeps pointing at the current items.
                    data.clear();
                    data.addAll(examPreviousPaper.getList());
                    getMvpView().loadMoreComplete();
                }
                if (data.size() > 0) {
                    getMvpView().showData();
                } else {
                    getMvpView().showEmptyData();
                }
            }
        }, new Consumer<Throwable>() {
            @Override
            public void accept(@NonNull Throwable throwable) throws Exception {
                // A failed load-more keeps the shown list and marks the footer as failed; a failed
                // first page shows the error view.
                if (loadingMore) {
                    getMvpView().loadMoreFail();
                } else {
                    getMvpView().showError(throwable.getMessage());
                }
            }
        });
        addSubscription(subscribe);
    }


    public void loadMore() {
        // Must be set before getData, which reads and clears the flag synchronously.
        isLoadMore = true;
        getData();
    }


}
