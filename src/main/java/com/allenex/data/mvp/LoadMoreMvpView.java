package com.allenex.data.mvp;

import java.util.List;

/** A screen with a paged list that refreshes and loads more. */
public interface LoadMoreMvpView<T> extends MvpView {
    void refreshData(List<T> list);

    void loadMore(List<T> list);

    void refreshLayoutLoading(boolean showLoading);

    void setLoadMoreComplete();

    void setLoadMoreEnd(boolean gone);

    void setLoadMoreFail();
}
