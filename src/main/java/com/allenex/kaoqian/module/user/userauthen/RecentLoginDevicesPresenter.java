/*
 * Loads the recent-login device list for RecentLoginDevicesView. When the lifecycle is created,
 * the view's initDatas runs, and it calls getDatas. The response is unwrapped, shown with a
 * loading state and bound to the lifecycle. It is then routed to the list, the empty state or an
 * error state.
 */
package com.allenex.kaoqian.module.user.userauthen;

import androidx.lifecycle.LifecycleOwner;

import com.allenex.kaoqian.module.user.service.AuthenService;
import com.allenex.lib.base.mvp.BasePresenter;
import com.allenex.lib.base.utils.NetworkUtils;
import com.allenex.lib.base.utils.ObjectUtils;
import com.allenex.lib.base.utils.RxUtils;
import com.allenex.lib.network.BaseResTransformers;
import com.allenex.lib.network.ServiceGenerator;

public class RecentLoginDevicesPresenter extends BasePresenter<RecentLoginDevicesView> {
  private AuthenService authenService;

  public RecentLoginDevicesPresenter() {
    authenService = ServiceGenerator.createService(AuthenService.class);
  }

  @Override
  public void onCreate(LifecycleOwner lifecycleOwner) {
    super.onCreate(lifecycleOwner);
    getMvpView().initDatas();
  }

  public void getDatas() {
    authenService.getRecentLoginDevicesList().compose(BaseResTransformers.baseRes2ObjTransformer())
        .compose(RxUtils.showLoadingScheduler(getMvpView()))
          .as(bindLifecycle())
          .subscribe(recentLoginDevicesBeans -> {
            getMvpView().showContent();
            // A null or empty list shows the empty state instead of an empty list.
            if (!ObjectUtils.isEmpty(recentLoginDevicesBeans)) {
              getMvpView().recentDevices(recentLoginDevicesBeans);
            } else {
              getMvpView().showEmpty("");
            }
          }, throwable -> {
            // The connection is checked again at failure time. This way a dropped network shows
            // the no-network state instead of a generic error.
            if (!NetworkUtils.isConnected()) {
              getMvpView().showNoNetwork(throwable.getMessage());
            } else {
              getMvpView().showError(throwable.getMessage());
            }
          });

  }
}
