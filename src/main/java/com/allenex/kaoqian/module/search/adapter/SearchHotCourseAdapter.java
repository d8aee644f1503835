/*
 * Binds each hot-course entry into the shared product-list row: a rounded cover image, the goods
 * name and a price formatted through a string resource. The context passed to the constructor is
 * used only to read that price format string.
 */
package com.allenex.kaoqian.module.search.adapter;

import android.content.Context;
import android.widget.ImageView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.allenex.kaoqian.module.search.R;
import com.allenex.kaoqian.module.search.bean.HotTeacherBean;
import com.allenex.lib.base.imageloader.ILFactory;
import com.allenex.lib.base.imageloader.ILoader;
import com.allenex.lib.base.utils.SizeUtils;

import java.util.List;

public class SearchHotCourseAdapter extends BaseQuickAdapter<HotTeacherBean.HotCourseListBean, BaseViewHolder> {

    private Context context;

    public SearchHotCourseAdapter(Context context, List<HotTeacherBean.HotCourseListBean> data) {
        // Every row uses the product-list layout, so the view ids below are that layout's image,
        // title and price views.
        super(R.layout.shop_product_list_recycle_item, data);
        this.context = context;
    }

    @Override
    protected void convert(BaseViewHolder helper, HotTeacherBean.HotCourseListBean item) {
        // The corner radius is 6dp converted to pixels for the current screen, and both option
        // colors are the same divider gray.
        ILFactory.getLoader().loadCorner((ImageView) helper.getView(R.id.iv_product_list_recycle_item), item.getGoodsImage(), SizeUtils.dp2px(6), new ILoader.Options(R.color.line_divider_gray, R.color.line_divider_gray));
        // The price arrives as text and goes through Double.parseDouble, so "12.5" becomes 12.5
        // before being formatted by price_goods; a null price throws NullPointerException and
        // non-numeric text throws NumberFormatException, failing the bind.
        helper.setText(R.id.tv_product_list_recycle_item_title, item.getGoodsName())
                .setText(R.id.tv_product_list_recycle_item_price,
                        context.getResources().getString(R.string.price_goods,
                                Double.parseDouble(item.getGoodsPrice())));
    }


}
