/*
 * Loads a list one page at a time and keeps every loaded item in one accumulated list. getData
 * resets to the start page and replaces the list, and loadMoreData requests the following page and
 * appends it. In every success branch of both, the whole list is passed to the view's initAdapter,
 * and the view is told whether more pages exist. Subclasses supply each page's request through
 * getPageDataObserver. currentPage, data, totalNum and loadSubscribe are shared by both loading
 * paths.
 */
package com.allenex.kaoqian.module.ebook.detail.presenter;

import com.allenex.lib.base.error.ErrorHandler;
import com.allenex.lib.base.utils.RxUtils;
import com.allenex.lib.base.view.list.nopage.BaseListPresenter;
import com.allenex.lib.base.view.list.nopage.NoPageInterface;
import com.allenex.lib.base.view.list.page.PageInterface;
import com.allenex.lib.base.view.list.page.PageListView;

import io.reactivex.Observable;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;

import java.util.ArrayList;
import java.util.List;

public abstract class BaseNotePageListPresenter<D, V extends PageListView> extends BaseListPresenter<D, V> {

    /**
     * Page number of the most recently loaded page: getData resets it to getStartPage, and only a
     * successful loadMoreData response increments it.
     */
    private int currentPage = 1;
    public static final int PAGE_NUMBER = 20;
    private int totalNum = 0;
    /**
     * All items loaded so far, across pages; the same list object is handed to initAdapter on
     * every update.
     */
    private List<D> data;
    /**
     * Latest load subscription, kept so that a new getData can dispose a load still in flight.
     */
    private Disposable loadSubscribe;

    public BaseNotePageListPresenter() {
        data = new ArrayList<>();
    }

    @Override
    public void getData() {
        currentPage = getStartPage();
        // A subclass returning null means there is nothing to load; currentPage has already been
        // reset at this point.
        if (getPageDataObserver(currentPage) == null) return;
        // Cancelling the earlier load stops its late response from clearing or overwriting the
        // freshly reset list.
        if (loadSubscribe != null && !loadSubscribe.isDisposed()) {
            loadSubscribe.dispose();
        }
        loadSubscribe = getPageDataObserver(currentPage)
                .compose(RxUtils.showLoadingScheduler(getMvpView()))
                .as(bindLifecycle())
                .subscribe(pageData -> {
                    List<D> list = pageData.getList();
                    totalNum = pageData.getTotal();
                    // Content is shown only when the total is nonzero and the page has items; for
                    // example, total 0 with a 3-item list takes the else branch, which stores the
                    // 3 items without calling showContent.
                    if (totalNum != 0 && list != null && !list.isEmpty()) {
                        data.clear();
                        data.addAll(list);
                        getMvpView().initAdapter(data);
                        getMvpView().showContent();

                        // A first page that is also the last tells the view to stop offering more
                        // loading.
                        if (pageData.isLastPage()) {
                            getMvpView().loadMoreOver();
                        }
                    } else {
                        data.clear();
                        if (list != null) {
                            data.addAll(list);
                        }
                        getMvpView().initAdapter(data);
                    }
                }, getErrorHandler(getMvpView()));

    }

    @Override
    protected Consumer<? super Throwable> getErrorHandler(V view) {
        return new ErrorHandler.SimpleErrorBase(view);
    }

    /**
     * Requests page currentPage + 1 and advances currentPage only on success; e.g. after getData
     * with start page 1 it requests page 2, and then page 3 on the next call; a null list still
     * advances the page.
     */
    public void loadMoreData() {
        Observable<PageInterface<D>> pageDataObserver = getPageDataObserver(currentPage);
        if (pageDataObserver == null) return;
        loadSubscribe = getPageDataObserver(currentPage + 1)
               .compose(RxUtils.showLoadingScheduler(getMvpView()))
               .as(bindLifecycle())
               .subscribe(pageData -> {
                   List<D> list = pageData.getList();
                   totalNum = pageData.getTotal();
                   if (list != null) {
                       data.addAll(list);
                   }
                   currentPage++;
                   if (pageData.isLastPage()) {
                       getMvpView().initAdapter(data);
                       getMvpView().loadMoreOver();
                   }else{
                       getMvpView().initAdapter(data);
                       getMvpView().loadMoreComplete();
                   }
               }, new ErrorHandler.SimpleErrorBase(getMvpView()));
    }

    /**
     * Override to number the first page differently; getData starts from this value.
     */
    protected int getStartPage() {
        return 1;
    }

    @Override
    protected Observable<NoPageInterface<D>> getDataObservable() {
        return null;
    }

    public abstract Observable<PageInterface<D>> getPageDataObserver(int pageNum);
}
