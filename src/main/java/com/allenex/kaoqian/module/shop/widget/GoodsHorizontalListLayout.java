/*
 * Shows an order's products as a horizontal strip of rounded thumbnails next to a total-quantity
 * label. Callers fill it with setData and setGoodsQuantity. A tap on a thumbnail or on the label
 * goes to one listener, which receives this layout as the clicked view. An item decoration leaves
 * extra space after the last thumbnail.
 */
package com.allenex.kaoqian.module.shop.widget;

import android.content.Context;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.allenex.kaoqian.module.shop.R;
import com.allenex.kaoqian.module.shop.bean.ProductBean;
import com.allenex.kaoqian.module.shop.util.ImageUrlUtils;
import com.allenex.lib.base.imageloader.ILFactory;
import com.allenex.lib.base.utils.SizeUtils;
import com.growingio.android.sdk.autoburry.VdsAgent;

import java.util.ArrayList;
import java.util.List;

public class GoodsHorizontalListLayout extends LinearLayout implements View.OnClickListener {

    private RecyclerView rvOrderConfirmGoodsList;

    private TextView tvOrderComfirmGoodsListTotalGoodsQuantity;

    /**
     * Owned by this view and shared with the adapter; setData changes its contents in place rather
     * than replacing it.
     */
    private List<ProductBean> data;

    private GoodsAdapter adapter;

    private OnClickListener listener;

    public GoodsHorizontalListLayout(Context context) {
        this(context, null);
    }

    public GoodsHorizontalListLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public GoodsHorizontalListLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setOrientation(HORIZONTAL);
        // Attached to this layout, so the returned view is the layout itself and the lookups below
        // search its children.
        View view = LayoutInflater.from(context).inflate(R.layout.shop_order_confirm_goods_horizontal_recycle_inflate, this, true);
        rvOrderConfirmGoodsList = (RecyclerView) view.findViewById(R.id.rv_order_confirm_goods_list);
        tvOrderComfirmGoodsListTotalGoodsQuantity = (TextView) view.findViewById(R.id.tv_order_confirm_goods_list_total_goods_quantity);
        tvOrderComfirmGoodsListTotalGoodsQuantity.setOnClickListener(this);

        data = new ArrayList<>();
        adapter = new GoodsAdapter(data);
        // Item taps ignore which item was tapped and report this whole layout to the listener.
        adapter.setOnItemClickListener((adapter1, view1, position) -> {
            if (listener != null) {
                listener.onClick(GoodsHorizontalListLayout.this);
            }
        });

        rvOrderConfirmGoodsList.setLayoutManager(new LinearLayoutManager(context, HORIZONTAL, false));
        rvOrderConfirmGoodsList.setAdapter(adapter);
        rvOrderConfirmGoodsList.addItemDecoration(new GoodsHorizontalListDecoration());
    }


    @Override
    public void setOnClickListener(OnClickListener l) {
        this.listener = l;
    }

    public void setGoodsQuantity(int quantity) {
        // The quantity fills the format string resource; the label is also set to 90% opacity.
        tvOrderComfirmGoodsListTotalGoodsQuantity.setText(String.format(getResources().getString(R.string.goods_total_quantity), quantity));
        tvOrderComfirmGoodsListTotalGoodsQuantity.setAlpha(0.9f);
    }


    /**
     * Copies the list's elements, so later changes to the caller's list are not shown until
     * setData is called again.
     */
    public void setData(List<ProductBean> list) {
        data.clear();
        data.addAll(list);
        adapter.notifyDataSetChanged();
    }


    @Override
    public void onClick(View v) {
        VdsAgent.onClick(this, v);
        if (listener != null) {
            listener.onClick(this);
        }
    }


    static class GoodsAdapter extends BaseQuickAdapter<ProductBean, BaseViewHolder> {

        public GoodsAdapter(List<ProductBean> data) {
            super(R.layout.shop_order_confirm_goods_horizontal_recycle_item, data);
        }

        @Override
        protected void convert(BaseViewHolder helper, ProductBean item) {
            // Each thumbnail is loaded with 6dp corners after checkImgUrl has made its address
            // absolute.
            ILFactory.getLoader().loadCorner((ImageView) helper.getView(R.id.iv_order_confirm_goods_horizontal_recycler_item), ImageUrlUtils.checkImgUrl(item.getImgUrl()), SizeUtils.dp2px(6), null);

        }
    }

    static class GoodsHorizontalListDecoration extends RecyclerView.ItemDecoration {

        @Override
        public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
            super.getItemOffsets(outRect, view, parent, state);

            // Spacing depends only on the adapter position: a right gap of 10dp for the first item
            // and middle items, and 120dp for the last one.
            RecyclerView.LayoutParams layoutParams = (RecyclerView.LayoutParams) view.getLayoutParams();
            int position = layoutParams.getViewAdapterPosition();
            int itemCount = parent.getAdapter().getItemCount();

            if (position == 0) {
                outRect.set(0, 0, SizeUtils.dp2px(10), 0);
            } else if (position == --itemCount) {
                outRect.set(0, 0, SizeUtils.dp2px(120), 0);
            } else {
                outRect.set(0, 0, SizeUtils.dp2px(10), 0);
            }
        }
    }
}
