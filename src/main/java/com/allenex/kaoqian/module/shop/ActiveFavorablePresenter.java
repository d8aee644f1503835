/*
 * Sends activation requests for the activity and routes each outcome back through
 * ActiveFavorableView. Each method first checks connectivity and, when offline, shows a toast and
 * sends nothing. Otherwise it calls ShopService and unwraps the base response with
 * baseRes2ObjTransformer. A loading dialog is shown for the request's duration. The error message
 * goes to the inline prompt instead of a toast.
 */
package com.allenex.kaoqian.module.shop;

import com.allenex.kaoqian.module.shop.bean.InvitationCodeBean;
import com.allenex.kaoqian.module.shop.service.ShopService;
import com.allenex.lib.base.error.ErrorHandler;
import com.allenex.lib.base.mvp.BasePresenter;
import com.allenex.lib.base.utils.NetworkUtils;
import com.allenex.lib.base.utils.RxUtils;
import com.allenex.lib.network.BaseResTransformers;
import com.allenex.lib.network.ServiceGenerator;

import io.reactivex.functions.Consumer;

public class ActiveFavorablePresenter extends BasePresenter<ActiveFavorableView> {

  /**
   * One service instance is built with the presenter and shared by both requests.
   */
  private final ShopService service = ServiceGenerator.createService(ShopService.class);

  ActiveFavorablePresenter() {

  }

  public void activeCoupon(int couponType, String code) {
    if (!NetworkUtils.isConnected()) {
      getMvpView().showToast("网络异常");
      return;
    }
    service.activeFavorableCoupon(couponType, code)
        .compose(BaseResTransformers.baseRes2ObjTransformer())
        .compose(RxUtils.showDialogLoadingHideFinallyScheduler(getMvpView()))
        .subscribe(new Consumer<String>() {
                     @Override
                     public void accept(String s) throws Exception {
                       // The returned string is ignored; reaching this callback is what counts as
                       // success.
                       getMvpView().setCouponSuccess();
                     }
                   }, new ErrorHandler.BaseError() {
                     @Override
                     public void handler(Throwable throwable) throws Exception {
                       // The throwable's message is shown under the field.
                       getMvpView().showPrompt(throwable.getMessage());
                     }
                   }
        );
  }

  public void activeInvitationCode(String activeCode) {
    if (!NetworkUtils.isConnected()) {
      getMvpView().showToast("网络异常");
      return;
    }
    service.activeFavorableInvitationCode(activeCode)
        .compose(BaseResTransformers.baseRes2ObjTransformer())
        .compose(RxUtils.showDialogLoadingHideFinallyScheduler(getMvpView()))
        .subscribe(new Consumer<InvitationCodeBean>() {
                     @Override
                     public void accept(InvitationCodeBean invitationCodeBean) throws Exception {
                       // The whole bean is handed to the view, which reads the job number from it.
                       getMvpView().setInvitationCode(invitationCodeBean);
                     }
                   }, new ErrorHandler.BaseError() {
                     @Override
                     public void handler(Throwable throwable) throws Exception {
                       getMvpView().showPrompt(throwable.getMessage());
                     }
                   }
        );
  }
}
