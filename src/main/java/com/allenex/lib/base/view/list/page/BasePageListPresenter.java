/*
 * Presenter for paged lists that keeps its own accumulated item list and a page cursor. getData
 * restarts at getStartPage, cancels any request still running, and replaces the list with the
 * first page. loadMoreData asks for the page after currentPage and appends it. After each result
 * the whole list goes to initAdapter, and isLastPage decides whether load-more ends.
 */
package com.allenex.lib.base.view.list.page;

import com.allenex.lib.base.error.ErrorHandler;
import com.allenex.lib.base.utils.RxUtils;
import com.allenex.lib.base.view.list.nopage.BaseListPresenter;
import com.allenex.lib.base.view.list.nopage.NoPageInterface;

import io.reactivex.Observable;
import io.reactivex.disposables.Disposable;

import java.util.ArrayList;
import java.util.List;

public abstract class BasePageListPresenter<D, V extends PageListView> extends BaseListPresenter<D, V> {
    public final static int PAGE_NUMBER = 20;
    /**
     * Holds the last page loaded successfully; it moves forward only after a load-more succeeds.
     */
    private int currentPage = 1;

    private int totalNum = 0;

    private Disposable loadSubscribe;


    /**
     * Owned by the presenter and passed to initAdapter, which copies it into the fragment's own
     * list.
     */
    protected List<D> data = new ArrayList<>();

    @Override
    public void getData() {
        currentPage = getStartPage();
        if (getPageDataObserver(currentPage) == null) {
            return;
        }
        // A refresh takes over from any in-flight request, so a pending load-more result cannot
        // append to the new first page.
        if (loadSubscribe != null && !loadSubscribe.isDisposed()) {
            loadSubscribe.dispose();
        }
        this.loadSubscribe = getPageDataObserver(currentPage)
                .compose(RxUtils.showLoadingScheduler(getMvpView()))
                .as(bindLifecycle())
                .subscribe(pageInterface -> {
                    List<D> newData = pageInterface.getList();
                    totalNum = pageInterface.getTotal();
                    // A total of 0 counts as empty even if the page has items; the list is cleared
                    // and pushed so the view drops its old rows.
                    if (totalNum == 0 || newData == null || newData.isEmpty()) {
                        getMvpView().showEmpty("");
                        data.clear();
                        getMvpView().initAdapter(data);
                    } else {
                        data.clear();
                        data.addAll(newData);
                        getMvpView().initAdapter(data);
                        getMvpView().showContent();
                        // A single-page result ends load-more at once, so the adapter will not ask
                        // for page 2.
                        if (pageInterface.isLastPage()) {
                            getMvpView().loadMoreOver();
                        }
                    }
                }, getErrorHandler(getMvpView()));
    }


    protected void setCurrentPage(int currentPage) {
        this.currentPage = currentPage;
    }

    public int getCurrentPage() {
        return currentPage;
    }

    /**
     * Load-more failures always go to SimpleErrorBase, so an override of getErrorHandler affects
     * only getData.
     */
    public void loadMoreData() {
        if (getPageDataObserver(currentPage) == null) {
            return;
        }
        // A request still in flight (refresh or load-more) is left to finish first.
        if (loadSubscribe != null && !loadSubscribe.isDisposed()) {
            // Resets the adapter's load-more state so it can trigger again later.
            getMvpView().loadMoreComplete();
            return;
        }
        // Example: with getStartPage 1 and one page loaded, this requests page 2, and currentPage
        // becomes 2 only on success; on failure it stays 1, so the next attempt asks for page 2
        // again.
        loadSubscribe = getPageDataObserver(currentPage + 1)
                .compose(RxUtils.showLoadingScheduler(getMvpView()))
                .as(bindLifecycle())
                .subscribe(pageInterface -> {
                    List<D> newData = pageInterface.getList();
                    totalNum = pageInterface.getTotal();
                    // A null page adds nothing but still advances currentPage.
                    if (newData != null) {
                        data.addAll(newData);
                    }
                    currentPage++;
                    //或是全部加载完毕
                    if (pageInterface.isLastPage()) {
                        // initAdapter gets the full accumulated list each time, not just the new
                        // page.
                        getMvpView().initAdapter(data);
                        getMvpView().loadMoreOver();
                    } else {
                        getMvpView().initAdapter(data);
                        getMvpView().loadMoreComplete();
                    }
                }, new ErrorHandler.SimpleErrorBase(getMvpView()));
    }

    /**
     * Override for APIs whose pages start elsewhere; for example, 0 makes getData fetch page 0 and
     * the next load-more fetch page 1.
     */
    protected int getStartPage() {
        return 1;
    }

    @Override
    protected Observable<NoPageInterface<D>> getDataObservable() {
        // Not consulted by the overridden getData, which fetches through getPageDataObserver.
        return null;
    }


    /**
     * Returning null makes getData and loadMoreData return without a request.
     */
    public abstract Observable<PageInterface<D>> getPageDataObserver(int pageNum);


}
