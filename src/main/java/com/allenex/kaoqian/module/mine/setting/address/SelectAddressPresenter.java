/*
 * Loads the consignee addresses, deletes one, or makes one the default through MineService, and
 * reports the results to ISelectAddressView. Each request is tied to the view's lifecycle and
 * shows loading. A successful delete or default change calls getData again, so the view gets a
 * fresh setData or setEmptyData. getData also marks one entry as default when the server sends
 * none and disables adding at five addresses. getConsigneeSaveAndUpdate builds the request map for
 * either a default-only update or a full save.
 */
package com.allenex.kaoqian.module.mine.setting.address;

import android.text.TextUtils;

import androidx.lifecycle.LifecycleOwner;

import com.allenex.kaoqian.lib.communication.mine.AddressBean;
import com.allenex.kaoqian.lib.communication.sp.CommunicationSp;
import com.allenex.kaoqian.module.mine.MineService;
import com.allenex.lib.base.error.ErrorHandler;
import com.allenex.lib.base.mvp.BasePresenter;
import com.allenex.lib.base.utils.RxUtils;
import com.allenex.lib.network.BaseResTransformers;
import com.allenex.lib.network.ServiceGenerator;

import io.reactivex.functions.Consumer;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class SelectAddressPresenter extends BasePresenter<ISelectAddressView> {

  private MineService mineService;

  public SelectAddressPresenter() {
    mineService = ServiceGenerator.createService(MineService.class);
  }

  @Override
  public void onCreate(LifecycleOwner owner) {
    super.onCreate(owner);
    // The first load is started from the lifecycle; the view's initData decides whether the
    // network allows it.
    getMvpView().initData();
  }

  public void getData() {
    mineService.getConsigneeList()
        .compose(BaseResTransformers.baseRes2ObjTransformer())
        .compose(RxUtils.showLoadingScheduler(getMvpView()))
        .as(bindLifecycle())
        .subscribe(new Consumer<List<AddressBean>>() {
          @Override
          public void accept(List<AddressBean> addressBeans) throws Exception {
            getMvpView().showContent();
            // When no entry is marked default, the first one is flagged in memory only, so the
            // view's default handling has one; with ids [3, 5] both non-default, 3 becomes the
            // default locally.
            if (addressBeans.size() > 0) {
              boolean onDefault = false;
              for (AddressBean addressBean : addressBeans) {
                if (addressBean.getIsDefault() == 1) {
                  onDefault = true;
                }
              }
              if (!onDefault) {
                addressBeans.get(0).setIsDefault(1);
              }
              getMvpView().setData(addressBeans);
            } else {
              getMvpView().setEmptyData();
            }
            // The add button stays enabled below five entries: 0 or 4 addresses enable it, and 5
            // or more disable it.
            if (addressBeans.size() < 5) {
              getMvpView().setAddressEnable(true);
            } else {
              getMvpView().setAddressEnable(false);
            }
          }
        }, new ErrorHandler.SimpleErrorBase(getMvpView()));
  }

  public void deleteAddress(AddressBean bean) {
    // The id is sent as its decimal string.
    mineService.deleteConsignee(bean.getId() + "")
        .compose(RxUtils.showDialogLoadingHideFinallyScheduler(getMvpView()))
        .as(bindLifecycle())
        .subscribe(new Consumer<Object>() {
          @Override
          public void accept(Object o) throws Exception {
            getData();
          }
        }, new ErrorHandler.BaseError() {
          @Override
          public void handler(Throwable throwable) throws Exception {
            // On failure only a toast is shown; the list is not reloaded.
            getMvpView().showToast(throwable.getMessage());
          }
        });
  }

  //修改默认地址
  public void updateAddressDef(AddressBean bean) {
    // Passing true sends just userId, the id and isDefault "1".
    mineService.updateConsigneeDefault(getConsigneeSaveAndUpdate(bean, true))
        .compose(BaseResTransformers.baseRes2ObjTransformer())
        .compose(RxUtils.showDialogLoadingHideFinallyScheduler(getMvpView()))
        .as(bindLifecycle())
        .subscribe(aBoolean -> {
          getData();
          getMvpView().showToast("设置默认收货地址成功");
        }, new ErrorHandler.BaseError() {
          @Override
          public void handler(Throwable throwable) throws Exception {
            getMvpView().showToast(throwable.getMessage());
          }
        });
  }

  /**
   * userId always comes from CommunicationSp; the id is included only when positive, so an address
   * without one is sent without it. Numeric area, city and province are sent as strings.
   */
  public static Map<String, String> getConsigneeSaveAndUpdate(AddressBean address,
      boolean isModifyDefaultAddress) {
    String userId = CommunicationSp.getUserId();
    Map params = new HashMap();
    params.put("userId", userId);

    if (address.getId() > 0) {
      params.put("id", address.getId() + "");
    }
    if (isModifyDefaultAddress) {
      params.put("isDefault", "1");
    } else {
      params.put("address", address.getAddress());
      params.put("addressArea", address.getAddressArea());
      params.put("area", address.getArea() + "");
      params.put("city", address.getCity() + "");
      params.put("province", address.getProvince() + "");

      params.put("consigneeMobile", address.getConsigneeMobile());
      params.put("consigneeName", address.getConsigneeName());
      params.put("isDefault", address.getIsDefault() + "");
      params.put("postCode", address.getPostCode());
      // An empty remark is sent as a single space.
      params.put("remark", TextUtils.isEmpty(address.getRemark()) ? " " : address.getRemark());
    }
    return params;
  }


}
