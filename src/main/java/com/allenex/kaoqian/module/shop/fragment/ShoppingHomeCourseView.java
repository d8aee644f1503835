/*
 * List view contract for the course home page, adding showAd, which receives the floating ad item
 * or null.
 */
package com.allenex.kaoqian.module.shop.fragment;

import com.allenex.kaoqian.module.shop.bean.IShowModuleView;
import com.allenex.kaoqian.module.shop.bean.ImageJumpLinkBean;
import com.allenex.lib.base.mvp.IView;
import com.allenex.lib.base.view.list.nopage.IListView;

public interface ShoppingHomeCourseView extends IView, IListView<IShowModuleView> {

    void showAd(ImageJumpLinkBean bean);
}
