/*
 * List adapter showing one card per Tmall order activation record, with exam name, product name
 * and order number. It reuses the shared activation-detail item layout, so convert hides that
 * layout's validity, expiry and course/service areas, which this record type never fills. Because
 * a recycled row may come from any earlier bind, convert sets every one of these views on each
 * bind.
 */
package com.allenex.kaoqian.phone.views.mine.booksactivate;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.allenex.data.model.mine.TmallOrderActivateListBean;
import com.allenex.kaoqian.phone.R;

public class TmallOrderActiviateDetailAdapter extends BaseQuickAdapter<TmallOrderActivateListBean.ListBean, BaseViewHolder> {

    private BooksActivateDetailFragmentPersenter persenter;

    public TmallOrderActiviateDetailAdapter() {
        // Both constructors use the same item layout; passing a presenter only sets the extra
        // field.
        super(R.layout.mine_books_activate_detail_item);
    }

    public TmallOrderActiviateDetailAdapter(BooksActivateDetailFragmentPersenter persenter) {
        super(R.layout.mine_books_activate_detail_item);
        this.persenter = persenter;
    }

    /**
     * BaseQuickAdapter calls this for each visible row. Hidden views are set on every bind instead
     * of once, since the holder may be reused from another position.
     */
    @Override
    protected void convert(BaseViewHolder helper, TmallOrderActivateListBean.ListBean item) {
        //考试类别
        helper.setText(R.id.books_activate_category_name_tv, item.getExamName());
        //商品名称
        helper.setText(R.id.books_activate_goods_name_tv, item.getGoodsName());
        //订单号
        helper.setText(R.id.books_activate_detail_number_tv, "订单号: " + item.getOrderNo());
        //item顶部红色背景层分隔
        helper.setBackgroundRes(R.id.books_activate_detail_head_ll, R.drawable.mine_books_activate_detail_item_top_red_bg);
        //隐藏有效期
        helper.setVisible(R.id.books_activate_detail_validity_tv, false);
        //隐藏过期标志
        helper.setVisible(R.id.books_activate_detail_overdue_iv, false);
        //隐藏左右课程和服务
        helper.setVisible(R.id.books_activate_detail_line_ll, false);
        //隐藏无课程情况下的服务按钮
        helper.setVisible(R.id.books_activate_detail_service_ll, false);
    }
}
