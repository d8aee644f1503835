/*
 * Loads past papers in pages of 20 for the user, subject and paper type. Every loaded item is kept
 * in the public data list that the view's adapter displays. A plain getData fetches page 1 and
 * replaces the list. loadMore sets a one-shot flag and calls getData, which then fetches the next
 * page and appends it. Results and failures go back through ExamChapterPracticeView, and each
 * request's Disposable is handed to addSubscription.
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

public class ExamChapterPracticeListPersenter extends BasePersenter<ExamChapterPracticeView> {
    private int page = 1;
    private int currentPage = 1;
    public boolean isLoadMore=false;
    /**
     * One-shot flag set only by loadMore and consumed by the next getData, so a plain getData is
     * always a first-page reload.
     */
    private boolean loadMoreCall = false;
    public List<ExamPreviousPaperVo> data=new ArrayList<>();
    @Inject
    ExamChapterPracticeListPersenter() {
    }
    @Override
    public void getData() {
        // Captured in a final local so the callbacks see this request's mode even if a later
        // getData changes the fields.
        final boolean loadingMore = loadMoreCall;
        loadMoreCall = false;
        isLoadMore = loadingMore;
        if (isLoadMore) {
            // Example: after pages 1 and 2, a load-more asks for page 3, while a refresh resets to
            // page 1.
            currentPage++;

        } else {
            currentPage = 1;
            page = 1;
        }
        // Remembered so a failed load-more rolls back currentPage only if no newer request has
        // moved it.
        final int requestedPage = currentPage;
        // sSubjectId and paperType are read from the view's Intent, and the page number and page
        // size 20 are sent as strings.
        Disposable subscription =  ApiService.getExamPreviousPaper(ParamsUtils.getExamPreviousPaperList(SharedPrefHelper.getInstance()
                .getUserId(),getMvpView().getAcIntent().getStringExtra("sSubjectId"),getMvpView().getAcIntent().getStringExtra("paperType"),currentPage+ "",20+""))
                .doOnSubscribe(new Consumer<Subscription>() {
                    @Override
                    public void accept(Subscription subscription) throws Exception {
                        getMvpView().showLoading();
                    }
                })
                .compose(RxUtils.<ExamPreviousPaper>retrofit())
                .doFinally(new Action() {
                    @Override
                    public void run() throws Exception {
                        getMvpView().hideLoading();
                        isLoadMore=false;
                    }
                })
                .subscribe(new Consumer<ExamPreviousPaper>() {
                               @Override
                               public void accept(ExamPreviousPaper examPreviousPaper) throws Exception {
                                   if (loadingMore) {
                                       // A page shorter than 20 means there are no more pages, so
                                       // the footer is ended; a full page leaves load-more
                                       // enabled.
                                       if (examPreviousPaper.getList().size() < 20)
                                           getMvpView().loadMoreEnd(true);
                                       else
                                           getMvpView().loadMoreComplete();
                                       data.addAll(examPreviousPaper.getList());
                                   } else {
                                       // A first-page result replaces the whole list in place; the
                                       // adapter holds this same list object, so the two stay in
                                       // step.
                                       data.clear();
                                       data.addAll(examPreviousPaper.getList());
                                       getMvpView().loadMoreComplete();
                                   }
                                   // An empty list, for example after a first-page load with no
                                   // results, shows the empty state instead of the list.
                                   if (data.size()>0)
                                       getMvpView().showData();
                                   else
                                       getMvpView().showEmptyData();
                               }
                           }
                        , new Consumer<Throwable>() {
                            @Override
                            public void accept(@NonNull Throwable throwable) throws Exception {
                                if (loadingMore) {
                                    // Example: a failed request for page 3 puts currentPage back
                                    // to 2, so the next load-more asks for page 3 again.
                                    if (currentPage == requestedPage)
                                        currentPage--;
                                    getMvpView().loadMoreFail();
                                } else {
                                    getMvpView().showError(throwable.getMessage());
                                }
                            }

                        });
        addSubscription(subscription);
    }

    public void loadMore() {
        isLoadMore=true;
        // Must be set before getData, which reads and clears it.
        loadMoreCall = true;
        getData();
    }
}
