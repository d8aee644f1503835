/*
 * Shows a paged list of one day's learning statistics for an exam. The day string comes from the
 * arguments, and refreshDate can replace it and reload. The presenter gets examId once through its
 * constructor and reads dateFormat() on every request. It calls setDate with the date the server
 * returns to fill the header. On view creation the list loads if the network is connected. A
 * custom empty view is shown when there are no rows, and pull-to-refresh is turned off when fewer
 * than ten rows are shown.
 */
package com.allenex.kaoqian.module.live.fragment;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseViewHolder;
import com.allenex.kaoqian.module.live.R;
import com.allenex.kaoqian.module.live.bean.LiveRecordBean;
import com.allenex.lib.base.utils.NetworkUtils;
import com.allenex.lib.base.utils.ObjectUtils;
import com.allenex.lib.base.utils.SizeUtils;
import com.allenex.lib.base.view.list.page.AbstractSimplePageFragment;
import com.allenex.lib.view.multiple.status.MultipleStatusView;

public class LiveStatisticsFragment extends
        AbstractSimplePageFragment<LiveRecordBean.LearnInfoBean, LiveStatisticsFragmentPresenter> implements LiveStatisticsFragmentView<LiveRecordBean.LearnInfoBean> {

    private String dateFormat;
    private String examId;
    private TextView tvDate;

    public static LiveStatisticsFragment newInstance(String examId, String dateFormat) {
        LiveStatisticsFragment contentFragment = new LiveStatisticsFragment();
        Bundle args = new Bundle();
        args.putString("examId", examId);
        args.putString("dateFormat", dateFormat);
        contentFragment.setArguments(args);
        return contentFragment;
    }


    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        // The arguments are read before super.onViewCreated. createPresenter passes examId to the
        // presenter, so it must already be set whenever createPresenter runs.
        examId = getArguments().getString("examId");
        dateFormat = getArguments().getString("dateFormat");
        super.onViewCreated(view, savedInstanceState);
        tvDate = view.findViewById(R.id.tv_date);
        initData();
    }


    @Override
    public void setDate(String date) {
        // tvDate is assigned only in onViewCreated, so this works only after that point. The
        // presenter calls it from its response mapping.
        tvDate.setText(date);
    }

    @Override
    protected int getLayoutRes() {
        return R.layout.live_statistics_fragment;
    }

    @Override
    protected int getItemLayoutResId() {
        return R.layout.live_statistics_item;
    }

    @Override
    protected void convertItem(BaseViewHolder holder, LiveRecordBean.LearnInfoBean item) {
        if ("Live".equals(item.getLiveStatus())) {
            holder.setText(R.id.tv_name, "【直播】" + item.getChannelName());
        } else {
            holder.setText(R.id.tv_name, "【回放】" + item.getChannelName());
        }
        holder.setText(R.id.tv_learned, "已学：" + item.getLearnDuration());
    }


    @Override
    protected LiveStatisticsFragmentPresenter createPresenter() {
        return new LiveStatisticsFragmentPresenter(examId);
    }

    @Override
    protected void onRetryClick() {
        // Unlike initData, a retry calls the presenter without checking the network first.
        getPresenter().getData();
    }


    private void initData() {
        if (NetworkUtils.isConnected()) {
            getPresenter().getData();
        } else {
            showNoNet();
        }
    }

    /**
     * Replaces the requested day. The presenter reads it through dateFormat() on the next request.
     */
    public void refreshDate(String dateFormat) {
        this.dateFormat = dateFormat;
        initData();
    }

    @Override
    public String dateFormat() {
        return dateFormat;
    }

    private void showNoNet() {
        if (ObjectUtils.isEmpty(getData())) {
            showNoNetwork("");
        } else {
            showToast(getResources().getString(R.string.no_network_view_hint));
        }
    }

    @Override
    public void showContent() {
        super.showContent();
        // 10 matches the presenter's page size. For example, 7 rows mean no further page, so
        // load-more ends and pull-to-refresh is turned off. Exactly 10 rows leave both enabled.
        if (getData().size() < Integer.parseInt("10")) {
            mAdapter.loadMoreEnd(true);
            swipeRefresh.setEnableRefresh(false);
        }
    }


    @Override
    public void showEmpty(String msg) {
        // A new empty view is inflated on every call, with the fixed notice text and a 30dp top
        // margin on the icon.
        View emptyView = View.inflate(getContext(), R.layout.live_stastics_empty, null);
        ((TextView) emptyView.findViewById(R.id.tv_notice)).setText("今日无学习记录");
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.WRAP_CONTENT,
                LinearLayout.LayoutParams.WRAP_CONTENT
        );
        layoutParams.topMargin = SizeUtils.dp2px(30);
        ((ImageView) emptyView.findViewById(R.id.img_ico)).setLayoutParams(layoutParams);
        mainStatusView.showEmpty(emptyView, MultipleStatusView.DEFAULT_LAYOUT_PARAMS);
    }

}
