/*
 * Builds page requests of 20 goods for the selected type menu. Each request uses the menu parent's
 * catPid and the menu's own typeId.
 */
package com.allenex.kaoqian.module.shop.fragment;

import com.allenex.kaoqian.module.shop.bean.GoodsItemBean;
import com.allenex.kaoqian.module.shop.bean.GoodsListExamMenu;
import com.allenex.kaoqian.module.shop.service.ShopService;
import com.allenex.lib.base.utils.RxUtils;
import com.allenex.lib.base.view.list.page.BasePageListPresenter;
import com.allenex.lib.base.view.list.page.PageInterface;
import com.allenex.lib.base.view.list.page.PageListView;
import com.allenex.lib.network.ServiceGenerator;

import io.reactivex.Observable;

public class GoodsListPresenter extends BasePageListPresenter<GoodsItemBean, PageListView<GoodsItemBean>> {
    /**
     * getPageDataObserver dereferences this field and its parent. setSelectMenu must therefore be
     * given a menu that has a parent before any page is requested.
     */
    private GoodsListExamMenu.GoodsListSubjectMenu.GoodsListTypeMenu menu;
    private final ShopService service;

    GoodsListPresenter() {
        service = ServiceGenerator.createService(ShopService.class);
    }

    void setSelectMenu(GoodsListExamMenu.GoodsListSubjectMenu.GoodsListTypeMenu menu) {
        this.menu = menu;
    }

    @Override
    public Observable<PageInterface<GoodsItemBean>> getPageDataObserver(int currentPage) {
        // The third argument is always 1. The identity map only retypes the stream as an
        // Observable of PageInterface<GoodsItemBean>.
        return service.getGoodsList(currentPage, 20, 1, menu.getParent().getCatPid(), menu.getTypeId()).compose(RxUtils.simpleTransformer(getMvpView())).map(bean -> bean);
    }
}
