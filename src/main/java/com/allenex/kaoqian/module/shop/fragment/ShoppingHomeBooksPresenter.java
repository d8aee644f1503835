/*
 * Requests the shop home data and pushes it into the view. A non-empty result switches to content
 * and fills each section in order, from banner to footer, while an empty one shows the empty
 * state. The subscription is bound to the presenter's lifecycle.
 */
package com.allenex.kaoqian.module.shop.fragment;

import com.allenex.kaoqian.module.shop.service.ShopService;
import com.allenex.lib.base.mvp.BasePresenter;
import com.allenex.lib.base.utils.ObjectUtils;
import com.allenex.lib.base.utils.RxUtils;
import com.allenex.lib.network.ServiceGenerator;

public class ShoppingHomeBooksPresenter extends BasePresenter<ShoppingHomeBooksView> {

    private ShopService service = ServiceGenerator.createService(ShopService.class);

    ShoppingHomeBooksPresenter() {
    }

    void getData() {
        service.getShoppingHomeInfo(2).compose(RxUtils.simpleTransformer(getMvpView())).as(bindLifecycle()).subscribe(bean -> {
            if (ObjectUtils.isNotEmpty(bean)) {
                // Content is shown before any section is built, and the footer comes last so it
                // closes the page.
                getMvpView().showContent();
                getMvpView().setBannerView(bean.getBannerList());
                getMvpView().setNavigationView(bean.getNavbarList());
                getMvpView().setModuleView(bean.getModuleList());
                getMvpView().setIntroductionView(bean.getIntroctList());
                getMvpView().setTeacherView(bean.getExamId(), bean.getTeacherList());
                getMvpView().setFootView();
            } else {
                getMvpView().showEmpty("");
            }
        });
    }
}
