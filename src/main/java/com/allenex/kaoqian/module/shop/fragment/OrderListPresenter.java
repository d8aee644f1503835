/*
 * Supplies paged order data for one status and runs the network steps of the fragment's address
 * and payment flow. The status is fixed at construction, and one ShopService instance serves all
 * calls. getConsigneeList routes to an address page with request code 1, and bindOrderConsignee
 * opens payment with request code 20000. OrderListFragment.onActivityResult matches both codes.
 * checkOrderConsignee returns an unsubscribed stream, so the fragment attaches its own success and
 * error handling.
 */
package com.allenex.kaoqian.module.shop.fragment;

import com.allenex.kaoqian.lib.communication.bean.BaseBean;
import com.allenex.kaoqian.lib.communication.mine.AddressBean;
import com.allenex.kaoqian.module.shop.bean.OrderItemBean;
import com.allenex.kaoqian.module.shop.service.ShopService;
import com.allenex.lib.base.error.ErrorHandler;
import com.allenex.lib.base.utils.RxUtils;
import com.allenex.lib.base.view.list.page.BasePageListPresenter;
import com.allenex.lib.base.view.list.page.PageInterface;
import com.allenex.lib.base.view.list.page.PageListView;
import com.allenex.lib.network.BaseResTransformers;
import com.allenex.lib.network.ServiceGenerator;
import com.allenex.lib.router.Router;
import com.uber.autodispose.ObservableSubscribeProxy;

import io.reactivex.Observable;
import io.reactivex.functions.Consumer;

import java.util.List;

public class OrderListPresenter extends BasePageListPresenter<OrderItemBean, PageListView<OrderItemBean>> {

    private final ShopService service;
    private final int orderStatus;

    public OrderListPresenter(int orderStatus) {
        this.orderStatus = orderStatus;
        service = ServiceGenerator.createService(ShopService.class);
    }

    @Override
    public Observable<PageInterface<OrderItemBean>> getPageDataObserver(int page) {
        // Pages hold 20 orders, filtered by the constructor's status. The identity map only widens
        // the emitted type to PageInterface.
        return service.getOrderList(page, 20, orderStatus).compose(RxUtils.simpleTransformer(getMvpView())).map(realData -> realData);
    }

    /**
     * 获取用户收货地址列表
     */
    void getConsigneeList() {
        // Shows loading while fetching and is bound to the view lifecycle. Errors are shown as a
        // toast.
        service.getConsigneeList()
                .compose(BaseResTransformers.baseRes2ObjTransformer())
                .compose(RxUtils.showLoadingScheduler(getMvpView()))
                .as(bindLifecycle())
                .subscribe(new Consumer<List<AddressBean>>() {
                    @Override
                    public void accept(List<AddressBean> addressBeans) throws Exception {
                        getMvpView().showContent();
                        // Users with saved addresses go to the address list (with 0L as its second
                        // argument). Users without any go to the address editor. Both routes use
                        // request code 1, which the fragment handles.
                        if (addressBeans.size() > 0) {
                            Router.startMineAddressForResult(1, 0L);
                        } else {
                            Router.startEditAddressForResult(1);
                        }
                    }
                }, new ErrorHandler.ToastErrorHandler(getMvpView()));
    }

    /**
     * 检查订单是否符合选择收货地址标准
     */
    ObservableSubscribeProxy<BaseBean<String>> checkOrderConsignee(long orderId) {
        // Shows and hides loading but does not subscribe. The caller's subscriber decides between
        // the address dialog and payment.
        return service.checkOrderConsignee(orderId)
                .compose(BaseResTransformers.checkBeanResTransformer())
                .compose(RxUtils.showLoadingScheduler(getMvpView()))
                .compose(RxUtils.hideDialogLoading(getMvpView()))
                .as(bindLifecycle());
    }


    /**
     * 绑定收货地址
     */
    void bindOrderConsignee(long orderId, long addressId, String orderNo, String paymentPrice) {
        service.bindOrderConsignee(orderId, addressId)
                .compose(BaseResTransformers.checkBeanResTransformer())
                .compose(RxUtils.showLoadingScheduler(getMvpView()))
                .compose(RxUtils.hideDialogLoading(getMvpView()))
                .as(bindLifecycle())
                .subscribe(new Consumer<BaseBean<String>>() {
                    @Override
                    public void accept(BaseBean<String> baseBean) throws Exception {
                        // Request code 20000 matches the fragment's payment-result branch, which
                        // reloads the list on a paid result.
                        Router.startPaymentSelectForResult(20000, orderId, orderNo, paymentPrice);
                    }
                }, new ErrorHandler.ToastErrorHandler(getMvpView()));
    }

}
