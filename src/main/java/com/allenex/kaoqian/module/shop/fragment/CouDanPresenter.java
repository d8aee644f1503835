/*
 * Requests pages of 20 goods for one shop activity and keeps the activity name that comes with
 * each page. Cart adds go through ShoppingUtil with a quantity of 1.
 */
package com.allenex.kaoqian.module.shop.fragment;

import androidx.appcompat.app.AppCompatActivity;

import com.allenex.kaoqian.module.shop.bean.GoodsItemBean;
import com.allenex.kaoqian.module.shop.service.ShopService;
import com.allenex.kaoqian.module.shop.util.ShoppingUtil;
import com.allenex.lib.base.utils.RxUtils;
import com.allenex.lib.base.view.list.page.BasePageListPresenter;
import com.allenex.lib.base.view.list.page.PageInterface;
import com.allenex.lib.base.view.list.page.PageListView;
import com.allenex.lib.network.ServiceGenerator;

import io.reactivex.Observable;

public class CouDanPresenter extends BasePageListPresenter<GoodsItemBean, PageListView> {
    private final long shopId;
    private final long activityId;
    private ShopService service;
    /**
     * Stays null until the first page response is mapped, and then holds the name from the most
     * recent page.
     */
    private String activityName;

    CouDanPresenter(long shopId, long activityId) {
        this.shopId = shopId;
        this.activityId = activityId;
        service = ServiceGenerator.createService(ShopService.class);
    }

    @Override
    public Observable<PageInterface<GoodsItemBean>> getPageDataObserver(int currentPage) {
        // Page 3, for example, requests getCouDanData(3, 20, shopId, activityId). The map stores
        // the name as a side effect and passes on only the goods page to the base presenter.
        return service.getCouDanData(currentPage, 20, shopId, activityId).compose(RxUtils.simpleTransformer(getMvpView())).map(bean -> {
            activityName = bean.getActivityName();
            return bean.getGoodsPage();
        });
    }

    String getActivityName() {
        return activityName;
    }

    void addToShoppingCart(AppCompatActivity activity, long shopId, long goodsId, long activityId, int classific) {
        // Each add builds a new ShoppingUtil around the presenter's shared service. The shopId and
        // activityId come from the caller, not from this presenter's fields.
        new ShoppingUtil(activity, service).addToShoppingCart(shopId, goodsId, 1, activityId, classific);

    }
}
