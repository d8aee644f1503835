/*
 * Shows shipment tracking for one LogisticsBean passed through the launching intent. A header
 * shows the first goods' picture, the carrier, the tracking number and the goods count, and below
 * it the tracking messages are listed in reverse of their received order. initData and initView
 * both run from onStart. So each time the activity becomes visible, the extra is read again, the
 * header is refilled and a new adapter is installed. LogisticsAdapter draws each message as a
 * timeline row, highlights the row at position 0 and joins rows with connector lines.
 */
package com.allenex.kaoqian.module.shop;

import android.content.Context;
import android.content.Intent;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.style.ForegroundColorSpan;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.allenex.kaoqian.module.shop.bean.LogisticsBean;
import com.allenex.kaoqian.module.shop.util.ImageUrlUtils;
import com.allenex.lib.base.core.BaseToolBarActivity;
import com.allenex.lib.base.imageloader.ILFactory;
import com.allenex.lib.base.utils.ObjectUtils;
import com.allenex.lib.base.utils.SizeUtils;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * 物流详情
 */
public class LogisticsActivity extends BaseToolBarActivity {
    private static final String LOGISTICS = "Logistics";
    private LogisticsBean logisticsBean;

    private RecyclerView rvLogistics;
    private ImageView ivLogisticsHeader;
    private TextView tvLogisticsHeaderCount;
    private TextView tvLogisticsHeaderCarrier;
    private TextView tvLogisticsHeaderNumber;
    private LogisticsAdapter adapter;


    /**
     * 启动
     *
     * @param context       容器
     * @param logisticsBean 物流基本数据类型对象
     */
    public static void start(Context context, LogisticsBean logisticsBean) {
        Intent intent = new Intent(context, LogisticsActivity.class);
        // initData reads this back with getSerializableExtra under the same key, so the bean must
        // be Serializable.
        intent.putExtra(LOGISTICS, logisticsBean);
        context.startActivity(intent);
    }

    @Override
    protected int getLayoutRes() {
        return R.layout.shop_logistics_activity;
    }

    @Override
    protected void onStart() {
        super.onStart();
        initData();
        initView();
    }

    /**
     * 初始化数据
     */
    private void initData() {
        // Read again on every onStart; initView needs it to be non-null.
        logisticsBean = (LogisticsBean) getIntent().getSerializableExtra(LOGISTICS);
    }

    /**
     * 初始化主视图
     */
    private void initView() {
        getToolbar().setTitleText("物流详情");
        ivLogisticsHeader = (ImageView) findViewById(R.id.iv_logistics_header);
        tvLogisticsHeaderCount = (TextView) findViewById(R.id.tv_logistics_header_count);
        tvLogisticsHeaderCarrier = (TextView) findViewById(R.id.tv_logistics_header_carrier);
        tvLogisticsHeaderNumber = (TextView) findViewById(R.id.tv_logistics_header_number);
        rvLogistics = (RecyclerView) findViewById(R.id.rv_logistics);
        // Only the first goods entry supplies the picture. It is passed through
        // ImageUrlUtils.checkImgUrl and drawn with 10dp corners converted to pixels. With no
        // goods, the header image stays as the layout sets it.
        if (ObjectUtils.isNotEmpty(logisticsBean.getGoodsVoList())) {
            ILFactory.getLoader().loadCorner(ivLogisticsHeader, ImageUrlUtils.checkImgUrl(logisticsBean.getGoodsVoList().get(0).getMainPicUrlOfPc()), SizeUtils.dp2px(10));
        }
        // One span instance colors the value part of both the carrier line and the number line.
        ForegroundColorSpan span = new ForegroundColorSpan(ContextCompat.getColor(this, R.color.text_middle));

        String formatTvLogisticsHeaderCarrier = String.format(getString(R.string.order_logistics_carrier), logisticsBean.getLogistics());

        SpannableStringBuilder textTvLogisticsHeaderCarrier = new SpannableStringBuilder(formatTvLogisticsHeaderCarrier);
        // The span starts at index 5, so the first five characters keep the TextView's own color
        // and the rest turns text_middle; a 12-character result is colored from 5 to 12. If the
        // format's prefix changes length, this offset must change too. A result shorter than five
        // characters makes setSpan throw.
        textTvLogisticsHeaderCarrier.setSpan(span, 5, formatTvLogisticsHeaderCarrier.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        tvLogisticsHeaderCarrier.setText(textTvLogisticsHeaderCarrier);

        String formatTvLogisticsHeaderNumber = String.format(getString(R.string.order_logistics_number), logisticsBean.getLogisticsNo());
        SpannableStringBuilder textTvLogisticsHeaderNumber = new SpannableStringBuilder(formatTvLogisticsHeaderNumber);
        // The same fixed offset of 5 applies to the tracking-number line.
        textTvLogisticsHeaderNumber.setSpan(span, 5, formatTvLogisticsHeaderNumber.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        tvLogisticsHeaderNumber.setText(textTvLogisticsHeaderNumber);


        // A null goods list counts as 0 instead of failing.
        String formatTvLogisticsHeaderCount = String.format(getString(R.string.order_logistics_count), logisticsBean.getGoodsVoList() == null ? 0 : logisticsBean.getGoodsVoList().size());
        tvLogisticsHeaderCount.setText(formatTvLogisticsHeaderCount);

        List<LogisticsBean.LogisticsMessagesBean> logisticsMessages = logisticsBean.getLogisticsMessages();
        // With no messages no adapter is set, so the list stays empty.
        if (logisticsMessages != null) {
            // reverse a copy so the shared intent data keeps its order across repeated onStart calls
            logisticsMessages = new ArrayList<>(logisticsMessages);
            // Reversing puts the last received message at position 0, which the adapter
            // highlights; [a, b, c] displays as c, b, a.
            Collections.reverse(logisticsMessages);
            adapter = new LogisticsAdapter(logisticsMessages);
            rvLogistics.setAdapter(adapter);
        }
    }


    static class LogisticsAdapter extends BaseQuickAdapter<LogisticsBean.LogisticsMessagesBean, BaseViewHolder> {
        LogisticsAdapter(@Nullable List<LogisticsBean.LogisticsMessagesBean> data) {
            super(R.layout.shop_logistics_recycle_item, data);
        }

        @Override
        protected void convert(BaseViewHolder helper, LogisticsBean.LogisticsMessagesBean item) {
            helper.setText(R.id.tv_logistics_recycle_item_data, item.getDesc())
                    .setText(R.id.tv_logistics_recycle_item_time, item.getDate());
            // Position 0 has no line above it, and a line below only when more rows follow; it
            // gets the primary color and the red circle.
            if (helper.getAdapterPosition() == 0) {
                helper.setVisible(R.id.v_logistics_recycle_item_start_line, false)
                        .setVisible(R.id.v_logistics_recycle_item_end_line, mData.size() > 1)
                        .setTextColor(R.id.tv_logistics_recycle_item_data, ContextCompat.getColor(mContext, R.color.color_primary))
                        .setTextColor(R.id.tv_logistics_recycle_item_time, ContextCompat.getColor(mContext, R.color.color_primary))
                        .setImageResource(R.id.iv_logistics_recycle_item_circle, R.drawable.shop_circle_red_shape);
            } else {
                // Other rows always have a line above and lose the line below on the last row:
                // with three rows, row 1 has both lines and row 2 has only the upper one.
                helper.setVisible(R.id.v_logistics_recycle_item_start_line, true)
                        .setVisible(R.id.v_logistics_recycle_item_end_line, helper.getAdapterPosition() != mData.size() - 1)
                        .setTextColor(R.id.tv_logistics_recycle_item_data, ContextCompat.getColor(mContext, R.color.text_middle))
                        .setTextColor(R.id.tv_logistics_recycle_item_time, ContextCompat.getColor(mContext, R.color.text_middle))
                        .setImageResource(R.id.iv_logistics_recycle_item_circle, R.drawable.shop_circle_gray_shape);
            }
        }
    }
}
