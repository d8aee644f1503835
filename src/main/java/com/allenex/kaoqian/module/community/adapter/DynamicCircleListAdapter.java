/*
 * Binds circle entries into list rows. Each row gets an image that is shown only when isIsV is
 * true, the circle name, a member count with a suffix and a logo drawn through the shared image
 * loader. A tap opens the circle's details screen for its circleId. The same tap logs a click
 * event whose id carries the row's zero-based index among the data rows, with the header count
 * taken out.
 */
package com.allenex.kaoqian.module.community.adapter;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;

import androidx.core.content.ContextCompat;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.allenex.kaoqian.lib.communication.sp.CommunicationSp;
import com.allenex.kaoqian.module.community.R;
import com.allenex.kaoqian.module.community.bean.CircleListBean;
import com.allenex.kaoqian.module.community.circle.activity.CircleDetailsActivity;
import com.allenex.lib.analytics.AnalyticsManager;
import com.allenex.lib.base.imageloader.ILFactory;
import com.allenex.lib.base.imageloader.ILoader;
import com.allenex.lib.base.utils.SizeUtils;
import com.growingio.android.sdk.autoburry.VdsAgent;

import java.util.List;

/**
 * 动态页圈子列表Adapter
 */
public class DynamicCircleListAdapter extends BaseQuickAdapter<CircleListBean, BaseViewHolder> {
    /**
     * Used to start the details screen; the color filter in convert reads the base adapter's
     * mContext instead.
     */
    private Context context;

    public DynamicCircleListAdapter(Context context, List<CircleListBean> data) {
        super(R.layout.dynamic_circle_list_adapter_item, data);
        this.context = context;
    }

    /**
     * Only delegates to the base adapter, so rows get the same view types as without this
     * override.
     */
    @Override
    public int getItemViewType(int position) {
        return super.getItemViewType(position);
    }


    @Override
    protected void convert(BaseViewHolder helper, CircleListBean item) {
        // Visibility is set in both branches because row views are recycled; without the else
        // branch, a row first bound to a circle with isIsV true would keep the image visible for a
        // later circle without it.
        if (item.isIsV()) {
            View vView = helper.getView(R.id.dynamic_circle_list_adapter_item_img);
            vView.setVisibility(View.VISIBLE);
            VdsAgent.onSetViewVisibility(vView, View.VISIBLE);
        } else {
            View vView = helper.getView(R.id.dynamic_circle_list_adapter_item_img);
            vView.setVisibility(View.GONE);
            VdsAgent.onSetViewVisibility(vView, View.GONE);
        }
        helper.setText(R.id.dynamic_circle_list_adapter_item_title, item.getCircleName());
        helper.setText(R.id.dynamic_circle_list_adapter_item_memberCount, item.getMemberCount() + "位成员");

        ImageView imageView = (ImageView) helper.getView(R.id.dynamic_circle_list_adapter_item_iv);
        imageView.setColorFilter(ContextCompat.getColor(mContext, R.color.bg_transparent));

        // SizeUtils.dp2px turns 8dp into pixels before the value reaches the loader, so the
        // rounding scales with screen density.
        ILFactory.getLoader().loadCornerBg(imageView, item.getCircleLogo(), SizeUtils.dp2px(8), 24, ILoader.Options.defaultOptions());

        helper.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                VdsAgent.onClick(this, v);
                CircleDetailsActivity.startCircleDetailsActivity(context, item.getCircleId());

                // Subtracting the header count turns the adapter position into a data index. For
                // example, with one header the third data row sits at adapter position 3 and logs
                // circle_list.2.
                AnalyticsManager.getInstance().traceClickEvent(String.format("b-community-index.circle_list.%d", helper.getAdapterPosition() - getHeaderLayoutCount()), "communityName", "动态", "examId",
                        CommunicationSp.getExamId(), "name", item.getCircleName(), "circleId", item.getCircleId());
            }
        });
    }
}
