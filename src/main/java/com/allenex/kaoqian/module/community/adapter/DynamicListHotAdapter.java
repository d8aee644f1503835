/*
 * Binds hot topics into list rows: a slogan image, the topic name, an optional slogan line, and
 * browse and discuss counts formatted by NumberUtils with a suffix. A tap on the row opens the
 * topic's details screen by topicId and logs a click event. That event carries the row's raw
 * adapter position, the topic name and id, and the current examId from CommunicationSp.
 */
package com.allenex.kaoqian.module.community.adapter;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.allenex.kaoqian.lib.communication.sp.CommunicationSp;
import com.allenex.kaoqian.lib.communication.utils.NumberUtils;
import com.allenex.kaoqian.module.community.R;
import com.allenex.kaoqian.module.community.dynamic.activity.TopicDetailsActivity;
import com.allenex.lib.analytics.AnalyticsManager;
import com.allenex.lib.base.imageloader.ILFactory;
import com.allenex.lib.base.imageloader.ILoader;
import com.allenex.lib.base.utils.ObjectUtils;
import com.allenex.lib.db.entity.community.HotTopic;
import com.growingio.android.sdk.autoburry.VdsAgent;

import java.util.List;

public class DynamicListHotAdapter extends BaseQuickAdapter<HotTopic, BaseViewHolder> {

    private Context context;


    public DynamicListHotAdapter(Context context, List<HotTopic> data) {
        super(R.layout.dynamic_list_hot_adapter_item, data);
        this.context = context;
    }

    @Override
    protected void convert(BaseViewHolder helper, HotTopic item) {
        // The same background drawable serves as the loading and the error image, so a slow,
        // missing or failed slogan URL still fills the logo area with the default background.
        ILoader.Options options = ILoader.Options.defaultOptions();//加载中、加载失败的时候
        options.loadErrorResId = R.drawable.dynamic_list_hot_adapter_img_bg;
        options.loadingResId = R.drawable.dynamic_list_hot_adapter_img_bg;
        ILFactory.getLoader().loadCorner((ImageView) helper.getView(R.id.dynamic_list_hot_adapter_logo), item.getSloganUrl(), options, 10, 10, 0, 0);
        helper.setText(R.id.dynamic_list_hot_adapter_content, item.getTopicName());
        // The slogan is hidden with INVISIBLE rather than GONE, so the view keeps its space and
        // rows with and without a slogan keep the same layout. Both branches set visibility
        // because recycled rows carry over the state of the topic bound to them before.
        if (ObjectUtils.isNotEmpty(item.getSlogan())) {
            View sloganView = helper.getView(R.id.dynamic_list_hot_adapter_slogan);
            sloganView.setVisibility(View.VISIBLE);
            VdsAgent.onSetViewVisibility(sloganView, View.VISIBLE);
            helper.setText(R.id.dynamic_list_hot_adapter_slogan, item.getSlogan());
        } else {
            View sloganView = helper.getView(R.id.dynamic_list_hot_adapter_slogan);
            sloganView.setVisibility(View.INVISIBLE);
            VdsAgent.onSetViewVisibility(sloganView, View.INVISIBLE);
        }
        // The raw counts pass through NumberUtils.getFormatNumber before the suffix is appended,
        // so large counts are shown in that helper's format, not as plain integers.
        helper.setText(R.id.dynamic_list_hot_adapter_browseCount, NumberUtils.getFormatNumber(item.getBrowseCount()) + "人浏览");
        helper.setText(R.id.dynamic_list_hot_adapter_discussCount, NumberUtils.getFormatNumber(item.getDiscussCount()) + "人讨论");

        helper.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                VdsAgent.onClick(this, v);
                TopicDetailsActivity.startTopicDetailsActivity(context, item.getTopicId());

                // The position is not adjusted by getHeaderLayoutCount here, so with a header
                // attached the logged index is one higher than the data index.
                AnalyticsManager.getInstance().traceClickEvent(String.format("b-community-index.hot_topic.%d", helper.getAdapterPosition()), "communityName", "动态", "examId",
                        CommunicationSp.getExamId(), "name", item.getTopicName(), "topicId", item.getTopicId(), "modelLevel1", "全部");
            }
        });
    }
}
