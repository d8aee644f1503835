/*
 * Shows a paged list of history learning records for one exam and one subject. The ids come from
 * the fragment arguments, and the presenter reads them back through getExamId and getSubjectId.
 * Loading starts on view creation for index 0, or later when the page becomes visible while its
 * list is still empty. Each load checks the network, then either asks the presenter for a live
 * token (which then loads data) or loads data directly. Each row shows the date, a live or replay
 * label with the channel name, and the learned duration.
 */
package com.allenex.kaoqian.module.live.fragment;

import android.os.Bundle;
import android.view.View;

import com.chad.library.adapter.base.BaseViewHolder;
import com.allenex.kaoqian.lib.communication.sp.CommunicationSp;
import com.allenex.kaoqian.module.live.R;
import com.allenex.kaoqian.module.live.bean.LiveRecordBean;
import com.allenex.lib.base.utils.L;
import com.allenex.lib.base.utils.NetworkUtils;
import com.allenex.lib.base.utils.ObjectUtils;
import com.allenex.lib.base.view.list.page.AbstractSimplePageFragment;

import java.text.SimpleDateFormat;
import java.util.Date;

/**
 * 直播记录fragment，"index"为0时，初始化加载数据
 */
public class LiveRecordFragment extends AbstractSimplePageFragment<LiveRecordBean.LearnInfoBean
        , LiveRecordFragmentPresenter>
        implements LiveRecordFragmentView<LiveRecordBean.LearnInfoBean> {

    private String examId;
    private String subjectId;
    private boolean isInit;
    private int index;

    public static LiveRecordFragment newInstance(String examId, String subjectId, int index) {
        LiveRecordFragment contentFragment = new LiveRecordFragment();
        Bundle args = new Bundle();
        args.putString("examId", examId);
        args.putString("subjectId", subjectId);
        args.putInt("index", index);
        contentFragment.setArguments(args);
        return contentFragment;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        View multipleStatusView = view.findViewById(R.id.multiple_status_view);
        multipleStatusView.setBackgroundColor(getResources().getColor(R.color.bg));
        // isInit is set before initView, so visibility callbacks that arrive before the view
        // exists skip loading.
        isInit = true;
        initView();
    }


    private void initView() {
        index = getArguments().getInt("index");
        examId = getArguments().getString("examId");
        subjectId = getArguments().getString("subjectId");
        // Only the page at index 0 loads on view creation. Pages at other indices wait for
        // setUserVisibleHint.
        if (index == 0) {
            initData();
        }
    }


    @Override
    public String getSubjectId() {
        return subjectId;
    }

    @Override
    public String getExamId() {
        return examId;
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // The empty-data check means that showing the page again after rows have loaded does not
        // trigger another request.
        if (isVisibleToUser && isInit && ObjectUtils.isEmpty(getData())) {
            initData();
        }
    }


    @Override
    protected int getItemLayoutResId() {
        return R.layout.live_record_item;
    }

    @Override
    protected void convertItem(BaseViewHolder holder, LiveRecordBean.LearnInfoBean item) {
        holder.setText(R.id.tv_title, item.getDate() + " 学习");
        // The match is exact and case-sensitive. Any other status, including null, gets the replay
        // label.
        if ("Live".equals(item.getLiveStatus())) {
            holder.setText(R.id.tv_name, "【直播】" + item.getChannelName());
        } else {
            holder.setText(R.id.tv_name, "【回放】" + item.getChannelName());
        }
        holder.setText(R.id.tv_learned, "已学：" + item.getLearnDuration());

    }


    @Override
    protected LiveRecordFragmentPresenter createPresenter() {
        return new LiveRecordFragmentPresenter();
    }

    /**
     * Reparses the string with seconds and formats it without them. If parsing fails, the error is
     * logged and the input is returned unchanged.
     */
    private String transDate(String date) {
        try {
            SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd hh:mm:ss");
            Date d = format.parse(date);
            SimpleDateFormat f = new SimpleDateFormat("yyyy-MM-dd hh:mm");
            return f.format(d);
        } catch (Exception e) {
            L.d(e.toString());
            return date;
        }
    }

    private String formatDate(String date) {
        // Cuts the string at the last colon, so a trailing ":ss" is dropped. The input needs at
        // least one colon, because lastIndexOf returns -1 otherwise and substring throws.
        return date.substring(0, date.lastIndexOf(":"));
    }

    @Override
    protected void onRetryClick() {
        initData();
    }

    private void initData() {
        if (NetworkUtils.isConnected()) {
            getListData();
        } else {
            showNoNet();
        }
    }

    private void getListData() {
        // Without a stored live token the presenter fetches one first. Its getToken success
        // handler then calls getData itself.
        if (ObjectUtils.isEmpty(CommunicationSp.getLiveToken())) {
            getPresenter().getToken();
        } else {
            getPresenter().getData();
        }
    }

    /**
     * A full-page no-network view is shown only while the list is empty. Otherwise a toast appears
     * and the rows already shown stay visible.
     */
    private void showNoNet() {
        if (ObjectUtils.isEmpty(getData())) {
            showNoNetwork("");
        } else {
            showToast(getResources().getString(R.string.no_network_view_hint));
        }
    }
}
