/*
 * Fetches recommended goods for the product detail screen through ShopService and hands the list
 * to the view's setGoodsRecommend. Without a network connection it shows a toast and sends no
 * request; request errors are only logged.
 */
package com.allenex.kaoqian.module.shop.fragment;

import com.allenex.kaoqian.module.shop.service.ShopService;
import com.allenex.lib.base.error.ErrorHandler;
import com.allenex.lib.base.mvp.BasePresenter;
import com.allenex.lib.base.utils.L;
import com.allenex.lib.base.utils.NetworkUtils;
import com.allenex.lib.base.utils.RxUtils;
import com.allenex.lib.network.ServiceGenerator;

class ProductDetailPresenter extends BasePresenter<ProductDetailView> {

    private final static String TAG = "ProductDetailPresenter";

    private final ShopService service = ServiceGenerator.createService(ShopService.class);

    /**
     * 获取推荐商品列表
     */
    void getGoodsRecommendList(long shopId, long goodsId) {
        // Checked before each request, so nothing is sent while offline and the view only gets a
        // toast.
        if (!NetworkUtils.isConnected()) {
            getMvpView().showToast("没有网络，请连接网络");
            return;
        }
        // Requests with the fixed value 2 as the third argument; a success passes the list
        // straight to the view, and a failure is logged under TAG with nothing shown to the user.
        service.getGoodsRecommendList(shopId, goodsId, 2)
                .compose(RxUtils.noShowLoadingNoShowContentTransformer())
                .as(bindLifecycle())
                .subscribe(goodsRecommendBeans -> getMvpView().setGoodsRecommend(goodsRecommendBeans),
                        new ErrorHandler.BaseError() {
                            @Override
                            public void handler(Throwable e) throws Exception {
                                L.e(TAG, e.getMessage());
                            }
                        });
    }

}
