/*
 * Shows a paged list of the user's collected Q&A entries for one subject and loads it lazily. A
 * load starts only when three flags agree: the view exists, the page is visible to the user, and a
 * load is pending. onViewCreated, setUserVisibleHint and refreshDatas each set these flags and
 * then call getNetData. The presenter reads the subject id back through getSubjectId each time it
 * builds a page request. convertItem binds each returned item to a row.
 */
package com.allenex.kaoqian.module.mine.collection;

import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.SpannableString;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseViewHolder;
import com.allenex.kaoqian.lib.communication.query.QueryItemBean;
import com.allenex.kaoqian.lib.communication.query.VerticalImageSpan;
import com.allenex.kaoqian.lib.communication.utils.NumberUtils;
import com.allenex.kaoqian.module.mine.R;
import com.allenex.lib.base.utils.NetworkUtils;
import com.allenex.lib.base.view.list.page.AbstractSimplePageFragment;
import com.allenex.lib.router.Router;
import com.growingio.android.sdk.autoburry.VdsAgent;
import com.scwang.smart.refresh.layout.api.RefreshLayout;

public class CollectionQueryFragment extends AbstractSimplePageFragment<QueryItemBean, CollectionQueryPresenter> implements CollectionFragmentView<QueryItemBean> {

    /**
     * Set once the view has been created, so that a setUserVisibleHint call that arrives before
     * then does not start a load.
     */
    private boolean isViewInit;
    private boolean isVisibleToUser;
    /**
     * Starts true so the first visible moment loads. It stays true after an offline attempt, so
     * the next visibility change retries.
     */
    private boolean isNeedLoad = true;
    private String subjectId;
    /**
     * Stays true until a request has actually been sent. It chooses between the full no-network
     * view and a toast.
     */
    private boolean isFirstIn = true;

    /**
     * Stores the subject id in the arguments so that onViewCreated can read it back when
     * refreshDatas has not supplied one.
     */
    public static CollectionQueryFragment newInstance(String s) {
        CollectionQueryFragment fragment = new CollectionQueryFragment();
        Bundle bundle = new Bundle();
        bundle.putSerializable("subjectId", s);
        fragment.setArguments(bundle);
        return fragment;
    }

    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        isViewInit = true;
        // subjectId is taken from the arguments only if refreshDatas has not set one yet.
        if (subjectId == null) {
            subjectId = getArguments().getString("subjectId");
        }
        if (isNeedLoad && isVisibleToUser) {
            getNetData();
        }
    }

    /**
     * Switches to another subject and marks a load as pending. If the page is hidden now, the load
     * waits for the next setUserVisibleHint(true).
     */
    public void refreshDatas(String s) {
        isNeedLoad = true;
        subjectId = s;
        if (isVisibleToUser) {
            getNetData();
        }
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        this.isVisibleToUser = isVisibleToUser;
        if (isViewInit && isNeedLoad && isVisibleToUser) {
            getNetData();
        }
    }

    /**
     * Clears the pending flag only when a request is really sent, so an offline call leaves the
     * load pending for a later retry.
     */
    private void getNetData() {
        if (NetworkUtils.isConnected()) {
            isNeedLoad = false;
            isFirstIn = false;
            getPresenter().getData();
        } else {
            if (isFirstIn) {
                showNoNetwork("");
            } else {
                showToast(getResources().getString(R.string.no_network_view_hint));
            }
        }
    }

    @Override
    public String getSsubjectId() {
        return "";
    }

    @Override
    public String getSubjectId() {
        return subjectId;
    }

    @Override
    protected int getItemLayoutResId() {
        return R.layout.query_fragment_item;
    }

    @Override
    protected void convertItem(BaseViewHolder holder, QueryItemBean item) {
        // Essence items get a one-character placeholder in front of the title, and the span below
        // draws an icon over that first character (range 0 to 1).
        if ("1".equals(item.getEssence())) {
            String s = "新 " + item.getTitle();
            SpannableString spannableString = new SpannableString(s);
            Drawable drawable = getResources().getDrawable(R.mipmap.mine_collect_focus);
            // Bounds are set to the drawable's minimum size so the span has a size to draw at.
            drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
            spannableString.setSpan(new VerticalImageSpan(drawable), 0, 1, 17);
            ((TextView) holder.getView(R.id.query_item_title_tv)).setText(spannableString);
        } else {
            holder.setText(R.id.query_item_title_tv, item.getTitle());
        }
        String oneAnswer = item.getOneAnswer();
        // Strips an array-style wrapper: for example, ["text"] becomes text. Both brackets must be
        // present, and only the exact [" and "] pairs are removed.
        if (!TextUtils.isEmpty(oneAnswer) && oneAnswer.contains("[") && oneAnswer.contains("]")) {
            oneAnswer = oneAnswer.replace("[\"", "").replace("\"]", "");
        }
        // Visibility is decided from the raw answer, not the stripped one. setGone(id, false)
        // hides the view and true shows it.
        if (TextUtils.isEmpty(item.getOneAnswer())) {
            holder.setGone(R.id.queryfragment_content_tv, false);
        } else {
            holder.setGone(R.id.queryfragment_content_tv, true);
        }
        String sourceType = item.getSourceType();
        // An empty source type is handled the same as "1".
        if ("1".equals(sourceType) || TextUtils.isEmpty(sourceType)) { // 1 是老师回答
            holder.setText(R.id.queryfragment_content_tv, "老师回复：" + oneAnswer);
        } else {
            holder.setText(R.id.queryfragment_content_tv, oneAnswer);
        }
        if (!TextUtils.isEmpty(item.getQaCreateDate())) {
            holder.setGone(R.id.query_time_tv, true);
            holder.setText(R.id.query_time_tv, NumberUtils.commentTimeFormat(item.getQaCreateDate()));
        } else {
            holder.setGone(R.id.query_time_tv, false);
        }
        if (!TextUtils.isEmpty(item.getCreateDate())) {
            holder.setGone(R.id.query_collect_time, true);
            // Keeps only the text before the first space of the collection time, then appends the
            // label.
            holder.setText(R.id.query_collect_time, item.getCreateDate().split(" ")[0] + " 收藏");
        } else {
            holder.setGone(R.id.query_collect_time, false);
        }

        holder.setText(R.id.query_item_like, item.getLikeNum() + "点赞");
        holder.setText(R.id.query_item_collect, item.getCollectNum() + "收藏");
        holder.setGone(R.id.ll_status, false);
        // The listener reads the subjectId field at tap time, so it uses the current subject even
        // after refreshDatas has changed it.
        holder.getView(R.id.cv_content).setOnClickListener(
                new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        VdsAgent.onClick(this, v);
                        Router.queryDetial(subjectId, item.getId(),-1,"");
                    }
                });
    }

    @Override
    protected CollectionQueryPresenter createPresenter() {
        return new CollectionQueryPresenter();
    }

    @Override
    protected void onRetryClick() {
        // Retrying goes through the same connectivity check and flag updates as the first load.
        getNetData();
    }

    @Override
    public void onRefresh(RefreshLayout refreshLayout) {
        //如果没有网络  不让其刷新
        if (NetworkUtils.isConnected()) {
            super.onRefresh(refreshLayout);
        } else {
            showToast(getResources().getString(R.string.no_network_view_hint));
            showContent();
        }
    }
}
