/*
 * Loads the shop home data with a single request and pushes it into the view in a fixed order. If
 * the response is non-empty, the content state is shown first and then the banner, navigation,
 * modules and footer are set; an empty result shows the empty state.
 */
package com.allenex.kaoqian.module.shop.fragment;

import com.allenex.kaoqian.module.shop.bean.ShoppingHomeBean;
import com.allenex.kaoqian.module.shop.service.ShopService;
import com.allenex.lib.base.mvp.BasePresenter;
import com.allenex.lib.base.utils.ObjectUtils;
import com.allenex.lib.base.utils.RxUtils;
import com.allenex.lib.network.ServiceGenerator;

public class ShoppingHomeCourseAllExamPresenter extends BasePresenter<ShoppingHomeCourseAllExamView> {
    /**
     * The Retrofit-style service is created once per presenter instance by ServiceGenerator.
     */
    private ShopService service = ServiceGenerator.createService(ShopService.class);

    ShoppingHomeCourseAllExamPresenter() {

    }

    void getData() {
        // The request is composed with the view's simple transformer and bound to the presenter's
        // lifecycle before the subscription is made.
        service.getShoppingHomeInfo(1)
                .compose(RxUtils.simpleTransformer(getMvpView()))
                .as(bindLifecycle())
                .subscribe(bean -> {
                    if (ObjectUtils.isNotEmpty(bean)) {
                        // The content state is switched on before the views are filled;
                        // setFootView comes last so the footer ends up below every module section.
                        getMvpView().showContent();
                        getMvpView().setBannerView(bean.getBannerList());
                        getMvpView().setNavigationView(bean.getNavbarList());
                        getMvpView().setModuleView(bean.getModuleList());
                        getMvpView().setFootView();
                    } else {
                        // An empty or null response shows the empty state with a blank message.
                        getMvpView().showEmpty("");
                    }
                });
    }
}
