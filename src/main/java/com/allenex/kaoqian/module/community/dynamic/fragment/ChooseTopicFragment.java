/*
 * Shows a paged, pull-to-refresh list of topics and lets the user pick one for a post. Each row
 * shows the topic name, a formatted browse count and a discussion count, which is left blank when
 * zero. Its button is marked selected when the topic id matches the one stored in CommunitySp.
 * Choosing stores the name and id in CommunitySp and finishes the host activity with RESULT_OK.
 * Tapping the row opens topic details. The update date of the last bound row is kept and handed to
 * the presenter before each further page is loaded.
 */
package com.allenex.kaoqian.module.community.dynamic.fragment;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;

import androidx.core.content.ContextCompat;

import com.chad.library.adapter.base.BaseViewHolder;
import com.allenex.kaoqian.lib.communication.utils.NumberUtils;
import com.allenex.kaoqian.module.community.R;
import com.allenex.kaoqian.module.community.dynamic.activity.TopicDetailsActivity;
import com.allenex.kaoqian.module.community.service.CommunityService;
import com.allenex.kaoqian.module.community.sp.CommunitySp;
import com.allenex.lib.base.utils.NetworkUtils;
import com.allenex.lib.base.utils.ObjectUtils;
import com.allenex.lib.base.view.list.page.AbstractSimplePageFragment;
import com.allenex.lib.db.entity.community.HotTopic;
import com.allenex.lib.network.ServiceGenerator;
import com.growingio.android.sdk.autoburry.VdsAgent;

/**
 * @describe：选择话题
 */
public class ChooseTopicFragment extends AbstractSimplePageFragment<HotTopic, TopicListPresenter> {

    /**
     * Update date of the row at the last adapter position, set in convertItem and passed to
     * TopicListPresenter before a load-more.
     */
    private String updateDate;

    public static ChooseTopicFragment newInstance() {
        return new ChooseTopicFragment();
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // For a new instance no row has been bound yet, so the update date passed here is still
        // null.
        getPresenter().setUpdateDate(updateDate,1);
    }

    @Override
    protected int getRefreshId() {
        return R.id.swipe_refresh;
    }

    @Override
    protected int getRecyclerId() {
        return R.id.recycler;
    }

    @Override
    protected int getItemLayoutResId() {
        return R.layout.choose_topic_fragment_item;
    }

    @Override
    protected void convertItem(BaseViewHolder holder, HotTopic item) {
        holder.setText(R.id.choose_topic_fragment_title_tv, item.getTopicName());
        holder.setText(R.id.choose_topic_fragment_browseCount_tv, NumberUtils.getFormatNumber(item.getBrowseCount()) + "人浏览");
        holder.setText(R.id.choose_topic_fragment_discussCount_tv, item.getDiscussCount() > 0 ? NumberUtils.getFormatNumber(item.getDiscussCount()) + "人讨论" : "");
        // Only the row at the last data index records its date. For example, with 20 loaded items,
        // binding position 19 stores that item's update date.
        if (holder.getAdapterPosition() == data.size() - 1) {
            updateDate = item.getUpdateDate();
        }
        Button view = holder.getView(R.id.choose_topic_fragment_choose_btn);
        // With no stored topic id the button is not restyled, so it keeps the text and style from
        // the layout or from a recycled row.
        if (ObjectUtils.isNotEmpty(CommunitySp.getTopicId())){
            if (CommunitySp.getTopicId().equals(item.getTopicId())){
                view.setText("已选择");
                view.setBackgroundResource(R.drawable.fragment_dynamic_type_bg_nor);
                view.setTextColor(ContextCompat.getColor(getContext(), R.color.text_middle));
            }else {
                view.setText("选择");
                view.setBackgroundResource(R.drawable.circle_list_fragment_item_not_add_btn_bg);
                view.setTextColor(ContextCompat.getColor(getContext(), R.color.color_accent));
            }

        }
        // Set on every bind so the listener captures this row's item rather than the item a
        // recycled view showed before.
        holder.getView(R.id.choose_topic_fragment_choose_btn).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                VdsAgent.onClick(this, v);
                CommunitySp.setTopicName(item.getTopicName());
                CommunitySp.setTopicId(item.getTopicId());
                // The chosen topic reaches the caller through CommunitySp, not through a result
                // Intent; RESULT_OK only signals that a choice was made.
                getActivity().setResult(Activity.RESULT_OK);
                getActivity().finish();
            }
        });
        holder.itemView.setOnClickListener(v -> {
            VdsAgent.lambdaOnClick(v);
            //用于跳转话题详情
            TopicDetailsActivity.startTopicDetailsActivity(getActivity(),item.getTopicId());
        });
    }

    @Override
    protected TopicListPresenter createPresenter() {
        return new TopicListPresenter(ServiceGenerator.createService(CommunityService.class));
    }

    @Override
    protected int getStatusId() {
        return R.id.multiple_status_view;
    }

    @Override
    protected int getLayoutRes() {
        return R.layout.choose_topic_fragment;
    }

    @Override
    public void onLoadMoreRequested() {
        // Offline, neither the date nor the base class load-more is triggered.
        if (NetworkUtils.isConnected()){
            // Runs before super so the presenter already holds the last row's date when the base
            // class continues the load.
            getPresenter().setUpdateDate(updateDate);
            super.onLoadMoreRequested();
        }
    }
}
