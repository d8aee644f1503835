/*
 * Loads the list of available activation types as soon as the lifecycle owner is created, or shows
 * the no-network state when offline. getData switches to the main thread, shows loading and
 * unwraps the base response. It then hands a non-empty list to the view's adapter or shows the
 * empty state, and any failure shows the error message.
 */
package com.allenex.kaoqian.module.mine.bookactivate;

import androidx.lifecycle.LifecycleOwner;

import com.allenex.kaoqian.module.mine.MineService;
import com.allenex.kaoqian.module.mine.bean.BookActivateItemBean;
import com.allenex.lib.base.error.ErrorHandler;
import com.allenex.lib.base.mvp.BasePresenter;
import com.allenex.lib.base.utils.NetworkUtils;
import com.allenex.lib.base.utils.ObjectUtils;
import com.allenex.lib.base.utils.RxUtils;
import com.allenex.lib.network.BaseResTransformers;
import com.allenex.lib.network.ServiceGenerator;

import java.util.List;

public class BookActivatePresenter extends BasePresenter<BookActivateView> {

    @Override
    public void onCreate(LifecycleOwner owner) {
        super.onCreate(owner);
        if (NetworkUtils.isConnected()) {
            getData();
        } else {
            getMvpView().showNoNetwork("");
        }
    }

    public void getData() {
        ServiceGenerator.createService(MineService.class)
                .getBookActivateItemList()
                .compose(RxUtils.io2MainSchedulers())
                .compose(RxUtils.showLoadingScheduler(getMvpView()))
                .compose(BaseResTransformers.<List<BookActivateItemBean>>baseRes2ObjTransformer())
                .as(bindLifecycle()).subscribe(list -> {
            // Runs before the empty check so the loading state ends in both branches.
            getMvpView().showContent();
            if (!ObjectUtils.isEmpty(list)) {
                getMvpView().setupAdapter(list);
            } else {
                getMvpView().showEmpty("");
            }
        }, new ErrorHandler.BaseError() {
            @Override
            public void handler(Throwable e) throws Exception {
                getMvpView().showError(e.getMessage());
            }
        });
    }
}
