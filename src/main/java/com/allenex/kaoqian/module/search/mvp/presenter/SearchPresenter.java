/*
 * Loads the search screen's data for one SearchView: hot teachers, hot search words and
 * autocomplete suggestions. Each public method first checks connectivity and shows the no-network
 * state if offline. Otherwise it calls SearchService, applies the shared transformer and binds the
 * call to the lifecycle. It then pushes the result to the view only while the view is still
 * attached. Failures are only logged, so the view keeps whatever state it had.
 */
package com.allenex.kaoqian.module.search.mvp.presenter;

import com.allenex.kaoqian.module.search.mvp.view.SearchView;
import com.allenex.kaoqian.module.search.service.SearchService;
import com.allenex.lib.base.error.ErrorHandler;
import com.allenex.lib.base.mvp.BasePresenter;
import com.allenex.lib.base.utils.L;
import com.allenex.lib.base.utils.NetworkUtils;
import com.allenex.lib.base.utils.ObjectUtils;
import com.allenex.lib.base.utils.RxUtils;
import com.allenex.lib.network.ServiceGenerator;

public class SearchPresenter extends BasePresenter<SearchView> {

    /**
     * Sent as the num parameter of the hot-words request, so at most this many hot words are asked
     * for.
     */
    private static final int PAGE_SIZE = 10;
    private SearchService searchService;


    public SearchPresenter() {
        // One Retrofit service is built per presenter and reused by every request it makes.
        searchService = ServiceGenerator.createService(SearchService.class);
    }

    public void getHotTeacher(int examId) {
        if (!NetworkUtils.isConnected()) {
            getMvpView().showNoNetwork("");
            return;
        }
        searchService.getHotTeacher(examId)
                .compose(RxUtils.simpleTransformer(getMvpView()))
                .as(bindLifecycle())
                .subscribe(bean -> {
                    // The response can arrive after the view has detached, so nothing is pushed to
                    // it in that case.
                    if (isViewAttached()) {
                        // An empty or missing result switches the whole screen to the empty state
                        // instead of showing content.
                        if (ObjectUtils.isNotEmpty(bean)) {
                            getMvpView().setHotTeacher(bean);
                            getMvpView().showContent();
                        } else {
                            getMvpView().showEmpty("");
                        }
                    }
                }, new ErrorHandler.BaseError() {
                    // Errors are only logged here, so a failed request leaves the view in whatever
                    // state it was in.
                    @Override
                    public void handler(Throwable e) throws Exception {
                        L.e(e.toString());
                    }
                });
    }

    public void getHotWords(int subjectId, int userId) {
        if (!NetworkUtils.isConnected()) {
            getMvpView().showNoNetwork("");
            return;
        }
        searchService.getSearchWordsHot(subjectId, userId, PAGE_SIZE)
                .compose(RxUtils.simpleTransformer(getMvpView()))
                .as(bindLifecycle())
                .subscribe(bean -> {
                    if (isViewAttached()) {
                        if (ObjectUtils.isNotEmpty(bean)) {
                            getMvpView().setHotWords(bean);
                            getMvpView().showContent();
                        } else {
                            getMvpView().showEmpty("");
                        }
                    }
                }, new ErrorHandler.BaseError() {
                    @Override
                    public void handler(Throwable e) throws Exception {
                        L.e(e.toString());
                    }
                });
    }

    /**
     * Unlike getHotWords, userId is passed as a String here, matching the service signature. An
     * empty suggestion result hides the suggestion area instead of showing the empty state, so the
     * rest of the screen is left alone.
     */
    public void getWordsAuto(int subjectId, String userId, String searchContent) {
        if (!NetworkUtils.isConnected()) {
            getMvpView().showNoNetwork("");
            return;
        }
        searchService.getSearchQueryWords(subjectId, userId, searchContent)
                .compose(RxUtils.simpleTransformer(getMvpView()))
                .as(bindLifecycle())
                .subscribe(bean -> {
                    if (isViewAttached()) {
                        if (ObjectUtils.isNotEmpty(bean)) {
                            // The area is made visible before the words are set, so the list is
                            // filled in a shown container.
                            getMvpView().setAutoVisible(true);
                            getMvpView().setAutoWords(bean);
                        } else {
                            getMvpView().setAutoVisible(false);
                        }
                    }
                }, new ErrorHandler.BaseError() {
                    @Override
                    public void handler(Throwable e) throws Exception {
                        L.e(e.toString());
                    }
                });
    }
}
