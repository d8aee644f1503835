/*
 * Loads one shop activity's data for HuanGouActivity and pushes it to the view. shopId and
 * activityId are fixed at construction. onCreate triggers the first getData, and the screen's
 * retry action calls it again.
 */
package com.allenex.kaoqian.module.shop;

import androidx.lifecycle.LifecycleOwner;

import com.allenex.kaoqian.module.shop.service.ShopService;
import com.allenex.lib.base.mvp.BasePresenter;
import com.allenex.lib.base.utils.NetworkUtils;
import com.allenex.lib.base.utils.ObjectUtils;
import com.allenex.lib.base.utils.RxUtils;
import com.allenex.lib.network.ServiceGenerator;

public class HuanGouPresenter extends BasePresenter<HuanGouView> {
    private final long shopId;
    private final long activityId;
    private ShopService service;

    HuanGouPresenter(long shopId, long activityId) {
        this.shopId = shopId;
        this.activityId = activityId;
        service = ServiceGenerator.createService(ShopService.class);
    }

    @Override
    public void onCreate(LifecycleOwner owner) {
        super.onCreate(owner);
        getData();
    }

    void getData() {
        // With no connection it shows the no-network state and sends no request.
        if (!NetworkUtils.isConnected()) {
            getMvpView().showNoNetwork("");
            return;
        }

        service.getHuanGouData(shopId, activityId)
                .compose(RxUtils.simpleTransformer(getMvpView()))
                .as(bindLifecycle())
                .subscribe(data -> {
                    // Non-empty data sets the activity name and the tabs before showContent
                    // switches the state view. An empty response shows the empty state instead.
                    if (ObjectUtils.isNotEmpty(data)) {
                        getMvpView().setPromotionName(data.getActivityName());
                        getMvpView().setContentView(data);
                        getMvpView().showContent();
                    } else {
                        getMvpView().showEmpty("");
                    }
                }, e -> {
                });
    }
}
