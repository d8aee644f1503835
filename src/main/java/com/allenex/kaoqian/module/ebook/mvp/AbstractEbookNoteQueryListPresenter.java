/*
 * Base for paged note-query presenters that swaps the paged list presenter's default error
 * handling for one that picks a view state from the failure.
 */
package com.allenex.kaoqian.module.ebook.mvp;

import com.allenex.kaoqian.module.ebook.R;
import com.allenex.lib.base.error.ErrorHandler;
import com.allenex.lib.base.utils.ActivityUtils;
import com.allenex.lib.base.utils.NetworkUtils;
import com.allenex.lib.base.view.list.page.BasePageListPresenter;
import com.allenex.lib.base.view.list.page.PageListView;
import com.allenex.lib.network.expception.ApiException;

import io.reactivex.functions.Consumer;

public abstract class AbstractEbookNoteQueryListPresenter<D, V extends PageListView> extends BasePageListPresenter<D, V> {

    @Override
    protected Consumer<? super Throwable> getErrorHandler(V view) {
        return new ErrorHandler.BaseError() {
            @Override
            public void handler(Throwable throwable) throws Exception {
                // Connectivity is checked first, so an ApiException raised while offline still
                // shows the no-network state, not the server's message.
                if (!NetworkUtils.isConnected()) {
                    getMvpView().showNoNetwork("您还没有连接网络");
                } else {
                    if (throwable instanceof ApiException) {
                        // 49999: 无查看权限
                        if (((ApiException) throwable).getCode() == 49999) {
                            getMvpView().showNoPermission(ActivityUtils.getTopActivity().getResources().getString(R.string.no_permission_view_hint));
                        } else {
                            getMvpView().showError(throwable.getMessage());
                        }
                    } else {
                        getMvpView().showError(throwable.getMessage());
                    }
                }
            }
        };
    }
}
