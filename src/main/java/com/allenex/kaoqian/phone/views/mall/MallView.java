/*
 * Callbacks MallPresenter uses to drive the mall screen: the three menu levels and the cart count,
 * on top of the inherited paged-list methods.
 */
package com.allenex.kaoqian.phone.views.mall;

import com.allenex.data.model.mall.Category;
import com.allenex.data.model.mall.GoodsListItemBean;
import com.allenex.data.mvp.LoadMoreMvpView;

import java.util.List;

public interface MallView extends LoadMoreMvpView<GoodsListItemBean.GoodsListBean> {
    void setFirstCategory(List<Category> categories, int position);

    /**
     * Position 0 means no subject matched; a match at list index j arrives as j + 1.
     */
    void setSecondCategory(List<Category.SubjectBean> subjectBeans, int position);

    void setThirdCategory(int type);

    void setShopCartNum(String num);

}
