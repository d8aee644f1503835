/*
 * Shows an order's shipping details as a header above a timeline of tracking messages. The header
 * holds the first item's image, the carrier, the waybill number and the total item count. The
 * LogisticsBean arrives as a serializable intent extra set by startLogisticsActivity. initView
 * builds the list, header and decoration, then calls setData, which refills the shared
 * logisticsMessages list and refreshes the adapter. setData needs header and adapter to exist, so
 * it must run after initView has built them.
 */
package com.allenex.kaoqian.phone.views.mall.order;

import android.content.Context;
import android.content.Intent;
import android.graphics.Rect;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.allenex.data.model.mall.LogisticsBean;
import com.allenex.data.model.mall.OrderDetailItemBean;
import com.allenex.data.remote.utils.ImageUrlUtils;
import com.allenex.kaoqian.phone.R;
import com.allenex.kaoqian.phone.base.BaseMvpActivity;
import com.allenex.kaoqian.phone.widget.GlideIUtils;
import com.orhanobut.logger.Logger;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * 物流
 */
public class LogisticsActivity extends BaseMvpActivity<LogisticsView, LogisticsPersenter> implements LogisticsView {
    @BindView(R.id.mall_logistics_recycler)
    RecyclerView mall_logistics_recycler;
    private LogisticsAdapter adapter;
    private View header;

    /**
     * Stores the bean under the "data" key that initView reads back with getSerializableExtra.
     */
    public static void startLogisticsActivity(Context context, LogisticsBean logisticsBean) {
        Intent logisticsIntent = new Intent(context, LogisticsActivity.class);
        logisticsIntent.putExtra("data", logisticsBean);
        context.startActivity(logisticsIntent);
    }

    @Override
    protected void initInject() {
        getAppComponent().inject(this);
    }

    @Override
    public void onClick(View v) {

    }

    /**
     * Backing list shared with the adapter; setData changes it in place, so the adapter sees new
     * rows after notifyDataSetChanged.
     */
    List<LogisticsBean.LogisticsMessagesBean> logisticsMessages;

    @Override
    protected void initView() {
        logisticsMessages = new ArrayList<>();
        mToolbar.setTitleText("物流详情");
        mall_logistics_recycler.setLayoutManager(new LinearLayoutManager(context()));
        adapter = new LogisticsAdapter(logisticsMessages);
        header = LayoutInflater.from(context()).inflate(R.layout.mall_logistics_header, null, false);
        // The header takes adapter position 0, which is why the decoration and convert shift
        // positions by one.
        adapter.addHeaderView(header);
        mall_logistics_recycler.setAdapter(adapter);
        mall_logistics_recycler.addItemDecoration(new LogisticsDecoration());
        // If the extra is absent this is null, and setData throws on its first getter call.
        LogisticsBean logisticsBean = (LogisticsBean) getIntent().getSerializableExtra("data");
        setData(logisticsBean);
    }

    @Override
    protected void initData() {

    }

    @Override
    protected int getLayoutRes() {
        return R.layout.mall_logistics_activity;
    }

    @Override
    protected int getContentResId() {
        return R.layout.mall_logistics_content;
    }

    @Override
    public void setData(LogisticsBean logisticsBean) {
        // Clearing first lets setData run again without duplicating rows.
        logisticsMessages.clear();
        List<LogisticsBean.LogisticsMessagesBean> messages = logisticsBean.getLogisticsMessages();
        // Reverses the bean's own list in place before copying, so its last message becomes the
        // first, highlighted row; calling setData twice with the same bean flips the order back.
        Collections.reverse(messages);
        logisticsMessages.addAll(messages);
        // Uses only the first order item's image, so an empty getOrderDetailVOList throws here.
        GlideIUtils.mallImageLoad(this, ImageUrlUtils.checkUrl(ImageUrlUtils.checkUrl(logisticsBean.getOrderDetailVOList().get(0).getMainImgUrl())), ((ImageView) header.findViewById(R.id.iv_content)));
        ((TextView) header.findViewById(R.id.tv_logistics)).setText("承运来源： " + logisticsBean.getLogistics());
        ((TextView) header.findViewById(R.id.tv_logisticsNo)).setText("运单编号： " + logisticsBean.getLogisticsNo());
        List<OrderDetailItemBean> orderDetailVOList = logisticsBean.getOrderDetailVOList();
        int goodsNum = 0;
        // Sums quantities over all order items, e.g. items of 2 and 3 give "5件商品".
        for (OrderDetailItemBean bean : orderDetailVOList) {
            goodsNum += bean.getGoodsNum();
        }
        ((TextView) header.findViewById(R.id.tv_count)).setText(goodsNum + "件商品");
        adapter.notifyDataSetChanged();
    }

    @Override
    public void showError(String msg) {

    }

    /**
     * Adds 25 px of top space above adapter position 1, the first message row right under the
     * header.
     */
    static class LogisticsDecoration extends RecyclerView.ItemDecoration {

        @Override
        public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
            super.getItemOffsets(outRect, view, parent, state);
            if (parent.getChildAdapterPosition(view) == 1) {
                outRect.set(0, 25, 0, 0);
            }
        }
    }

    /**
     * Draws each message as a timeline node: the first row is in the primary colour with an orange
     * dot and no upper line; the others are grey with both lines, except that the last row has no
     * lower line.
     */
    static class LogisticsAdapter extends BaseQuickAdapter<LogisticsBean.LogisticsMessagesBean, BaseViewHolder> {

        public LogisticsAdapter(List<LogisticsBean.LogisticsMessagesBean> data) {
            super(R.layout.mall_logistics_list_item, data);
        }

        @Override
        protected void convert(BaseViewHolder helper, LogisticsBean.LogisticsMessagesBean item) {
            Logger.i("item = " + item + " getAdapterPosition = " + helper.getAdapterPosition() + " getLayoutPosition = " + helper.getLayoutPosition());
            ImageView iv_circle = helper.getView(R.id.iv_circle);
            // Subtracts one for the header, so 0 is the first message, e.g. adapter position 3
            // maps to message index 2.
            int adapterPosition = helper.getAdapterPosition() - 1;

            if (adapterPosition == 0) {
                helper.getView(R.id.view_start_line).setVisibility(View.INVISIBLE);
                // With a single message nothing follows, so the lower line is hidden.
                helper.getView(R.id.view_end_lien).setVisibility(mData.size() > 1 ? View.VISIBLE : View.INVISIBLE);
                helper.setTextColor(R.id.tv_data, ContextCompat.getColor(helper.itemView.getContext(), R.color.color_primary))
                        .setTextColor(R.id.tv_time, ContextCompat.getColor(helper.itemView.getContext(), R.color.color_primary))
                        .setImageResource(R.id.iv_circle, R.drawable.orange_circle);
            } else {
                // The last message hides its lower line so the timeline ends at its dot.
                if (adapterPosition == mData.size() - 1) {
                    helper.getView(R.id.view_end_lien).setVisibility(View.INVISIBLE);
                } else {
                    helper.getView(R.id.view_end_lien).setVisibility(View.VISIBLE);
                }
                helper.getView(R.id.view_start_line).setVisibility(View.VISIBLE);
                helper.setTextColor(R.id.tv_data, ContextCompat.getColor(helper.itemView.getContext(), R.color.text_color_primary))
                        .setTextColor(R.id.tv_time, ContextCompat.getColor(helper.itemView.getContext(), R.color.text_color_primary))
                        .setImageResource(R.id.iv_circle, R.drawable.gray_circle);
            }
            // Both branches set every line visibility, colour and dot, so a recycled row never
            // keeps the look of its earlier position.
            helper.setText(R.id.tv_data, item.getDesc())
                    .setText(R.id.tv_time, item.getDate());
        }
    }
}
