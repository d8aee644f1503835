/*
 * Shows one paged list of question-and-answer items in one of three modes chosen by the "type"
 * argument (all, mine, collected), with each mode drawing its rows differently. The base page
 * fragment drives loading: initDatas and refreshDatas clear the list and ask
 * QueryFragmentPresenter for data. The presenter then reads type, subject, category and search
 * text back through the QueryFragmentView getters. Only the "all" mode shows the category radio
 * group, and only it shows a one-time toast when the list nears PAGE_TOTAL_LIMIT. Paging stops at
 * that same limit. Opening an unread item of the "mine" list marks the list for a reload on the
 * next onResume.
 */
package com.allenex.kaoqian.module.query.fragment;

import android.content.Intent;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.allenex.kaoqian.lib.communication.query.QueryItemBean;
import com.allenex.kaoqian.lib.communication.query.VerticalImageSpan;
import com.allenex.kaoqian.lib.communication.utils.NumberUtils;
import com.allenex.kaoqian.module.query.QueryDetailActivity;
import com.allenex.kaoqian.module.query.R;
import com.allenex.lib.base.utils.NetworkUtils;
import com.allenex.lib.base.utils.ObjectUtils;
import com.allenex.lib.base.view.list.page.AbstractSimplePageFragment;
import com.growingio.android.sdk.autoburry.VdsAgent;
import com.scwang.smart.refresh.layout.api.RefreshLayout;

import java.util.List;

/**
 * 查询菜单的所有Fragment（全部 我的 收藏）
 */
public class QueryFragment extends AbstractSimplePageFragment<QueryItemBean, QueryFragmentPresenter> implements QueryFragmentView<QueryItemBean>, RadioGroup.OnCheckedChangeListener, BaseQuickAdapter.OnItemClickListener {

    /**
     * Mode codes stored under the "type" argument and switched on in the presenter; initView
     * treats any non-zero type as "not all", hiding the category radio group and skipping the
     * scroll notice.
     */
    public static final int TYPE_ALL = 0;
    public static final int TYPE_MY = 1;
    public static final int TYPE_COLLECT = 2;

    /**
     * 考试类型 0：全部，1：考试，2：教材，3：课程
     */
    private String allQueryType = "0";
    /**
     * Non-final static, so one value is shared by every instance; it caps how many rows load, and
     * it sets where the scroll toast fires.
     */
    public static int PAGE_TOTAL_LIMIT = 200;

    /**
     * Stores the mode and subject in the arguments Bundle; initView reads them back under the same
     * "type" and "subjectId" keys.
     */
    public static QueryFragment newInstance(int type, String subjectId) {
        QueryFragment queryAllFragment = new QueryFragment();
        Bundle bundle = new Bundle();
        bundle.putInt("type", type);
        bundle.putString("subjectId", subjectId);
        queryAllFragment.setArguments(bundle);
        return queryAllFragment;
    }

    private int type;
    private String subjectId;
    private RadioGroup radioGroup;
    /**
     * Remembers the last category button whose change was applied, so its typeface can be reset
     * and it can be re-checked when a change fails offline.
     */
    private int preCheckedId = R.id.query_all_rb;
    private View view;
    /**
     * Set in onItemClick when an unread "mine" item is opened; consumed once in onResume to reload
     * the list.
     */
    private boolean isRefresh;
    /**
     * True while a subject change is waiting for the page to become visible; initDatas clears it
     * once a load actually starts.
     */
    private boolean isNeedReload;

    /**
     * Makes the limit toast show at most once; onRefresh and a successful category change reset
     * it.
     */
    private boolean isShowedNotice;
    private String searchContent;
    private LinearLayoutManager layoutManager ;

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        this.view = view;
        initView();
    }

    @Override
    protected void lazyLoadData() {
        initDatas();
    }

    @Override
    protected boolean isNeedReload() {
        return isNeedReload;
    }

    /**
     * Clearing getData() before getPresenter().getData() makes the presenter's result replace the
     * list rather than extend it; offline, the list is left as it is and the no-network view is
     * shown.
     */
    private void initDatas() {
        if (NetworkUtils.isConnected()) {
                isNeedReload = false;
                getData().clear();
                getPresenter().getData();
        } else {
            showNoNetwork(getResources().getString(R.string.no_network_view_hint));
        }
    }

    /**
     * 切换科目后刷新数据，页面不可见时标记为需要重新加载
     */
    public void refreshDatas(String subjectId) {
        // The flag is set before the visibility check so an invisible page reports isNeedReload()
        // true; a visible page loads at once, and initDatas clears the flag again.
        isNeedReload = true;
        this.subjectId = subjectId;
        if (isVisibleToUser()) {
            initDatas();
        }
    }

    /**
     * 按科目和搜索内容刷新数据
     */
    public void refreshDatas(String subjectId,String searchWord) {
        this.searchContent =searchWord;
        this.subjectId = subjectId;
            // Unlike the one-argument overload, this loads at once whether the page is visible or
            // not, and it leaves isNeedReload untouched.
            if (NetworkUtils.isConnected()) {
                    getData().clear();
                    getPresenter().getData();
            } else {
                showNoNetwork(getResources().getString(R.string.no_network_view_hint));
            }
    }

    @Override
    public String getSubjectId() {
        return subjectId;
    }

    private void initView() {
        // Bundle.getInt returns 0 for a missing key, so a fragment built without newInstance
        // behaves as TYPE_ALL.
        type = getArguments().getInt("type");
        subjectId = getArguments().getString("subjectId");
        radioGroup = view.findViewById(R.id.query_rg);
        radioGroup.setOnCheckedChangeListener(this);
        if (type != 0) {
            radioGroup.setVisibility(View.GONE);
            VdsAgent.onSetViewVisibility(radioGroup, View.GONE);
        }
        mAdapter.setOnItemClickListener(this);
        layoutManager = (LinearLayoutManager) recycler.getLayoutManager();
        if (type == 0) {//滚动到数据上限时弹出提示
            recycler.addOnScrollListener(new RecyclerView.OnScrollListener() {
                @Override
                public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                    super.onScrollStateChanged(recyclerView, newState);
                        int totalItemCount = layoutManager.getItemCount();
                    int lastVisibleItem = layoutManager.findLastVisibleItemPosition();
                    // With the limit at 200, the toast fires when the last visible position
                    // reaches 199, the final row that can be loaded.
                    if (lastVisibleItem >= PAGE_TOTAL_LIMIT-1 && !isShowedNotice) {
                        isShowedNotice = true;
                        showToast("还可以通过搜索查看更多答疑哦~");
                    }
                }
            });
        }
    }

    @Override
    protected int getItemLayoutResId() {
        return R.layout.query_fragment_item;
    }

    @Override
    protected void convertItem(BaseViewHolder helper, QueryItemBean item) {
        // Corner drawables depend on mode and position; in "mine"/"collected", a single row is
        // fully rounded, and in a list of 3, index 0 gets top corners, index 2 gets bottom
        // corners, and index 1 keeps the square default. In "all", the first row stays square and
        // only the last (or only) row gets bottom corners.
        int index = helper.getAdapterPosition();//调整背景
        int count = getData().size();
        helper.setBackgroundRes(R.id.cv_content, R.drawable.query_all_no_coner);
        if (type != 0) {
            if (count == 1) {
                helper.setBackgroundRes(R.id.cv_content, R.drawable.query_all_coner);
            } else {
                if (index == 0)
                    helper.setBackgroundRes(R.id.cv_content, R.drawable.query_top_coner);
                if (index == count - 1)
                    helper.setBackgroundRes(R.id.cv_content, R.drawable.query_bottom_coner);
            }
        } else {
            if (count == 1) {
                helper.setBackgroundRes(R.id.cv_content, R.drawable.query_bottom_coner);
            } else {
                if (index == 0)
                    helper.setBackgroundRes(R.id.cv_content, R.drawable.query_all_no_coner);
                if (index == count - 1)
                    helper.setBackgroundRes(R.id.cv_content, R.drawable.query_bottom_coner);
            }
        }
        if ("1".equals(item.getEssence())){
            // A placeholder character plus a space is prepended, and the span over index 0 to 1
            // draws the essence icon in place of that first character only.
            String test = "新 "+item.getTitle();
            SpannableString spanableInfoflater = new SpannableString(test);
            Drawable drawable = getResources().getDrawable(R.mipmap.query_essence);
            drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
            spanableInfoflater.setSpan(new VerticalImageSpan(drawable), 0, 1, Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
            ((TextView)helper.getView(R.id.query_item_title_tv)).setText(spanableInfoflater);
        }else{
            helper.setText(R.id.query_item_title_tv, item.getTitle());
        }

        helper.setGone(R.id.ll_status, false);

        //特殊处理answer中带有中括号
        String showAnwerStr = item.getOneAnswer();
        // Strips only the two-character sequences [" and "], so a value like ["text"] shows as
        // text; other brackets stay as they are.
        if (!TextUtils.isEmpty(showAnwerStr) && showAnwerStr.contains("[") && showAnwerStr.contains("]")) {
            showAnwerStr = showAnwerStr.replace("[\"", "").replace("\"]", "");
        }
        //布局隐藏
        if (TextUtils.isEmpty(item.getOneAnswer())) {
            helper.setGone(R.id.queryfragment_content_tv, false);
        }else {
            helper.setGone(R.id.queryfragment_content_tv, true);
        }
        String sourceType=item.getSourceType();
        // An empty or missing source type is treated like "1" and gets the teacher-reply prefix.
        if ("1".equals(sourceType) || TextUtils.isEmpty(sourceType)) {
            helper.setText(R.id.queryfragment_content_tv, "老师回复：" + showAnwerStr);
        } else {
            helper.setText(R.id.queryfragment_content_tv, showAnwerStr);
        }
        if (type == TYPE_COLLECT) {
            if (!TextUtils.isEmpty(item.getCreateDate())) {
                // Keeps only the text before the first space of the collect timestamp, dropping
                // the time-of-day part.
                String date = item.getCreateDate().split(" ")[0];
                helper.setText(R.id.query_collect_time, date + " 收藏");
                helper.setGone(R.id.query_collect_time, true);
            }else {
                helper.setGone(R.id.query_collect_time, false);
            }
            //取到的是提问的时间
            if (!TextUtils.isEmpty(item.getQaCreateDate())) {
                helper.setGone(R.id.query_time_tv, true);
                helper.setText(R.id.query_time_tv, NumberUtils.commentTimeFormat(item.getQaCreateDate()));
            }else {
                helper.setGone(R.id.query_time_tv, false);
            }
        } else {
            if (!TextUtils.isEmpty(item.getCreateDate())) {
                helper.setGone(R.id.query_time_tv, true);
                helper.setText(R.id.query_time_tv, NumberUtils.commentTimeFormat(item.getCreateDate()));
            }else {
                helper.setGone(R.id.query_time_tv, false);
            }
        }

        // View holders are recycled, so both counters are made visible and filled on every bind
        // before the "mine" branch may hide them again; otherwise a hidden state from an earlier
        // row would leak into this one.
        helper.setGone(R.id.query_item_like,true);
        helper.setGone(R.id.query_item_collect,true);
        helper.setText(R.id.query_item_like, item.getLikeNum() + "点赞");
        helper.setText(R.id.query_item_collect, item.getCollectNum() + "收藏");

        if (type == TYPE_MY) {
            // Answer status 0 means pending: counters are hidden only when the item also has no
            // children, the status row shows without the unread badge, and the expected reply time
            // is shown.
            if (item.getAnswerStatus() == 0 ) {//待解决不显示点赞和数量
                if (item.getChildrenNum() == 0 ) {
                    helper.setGone(R.id.query_item_like,false);
                    helper.setGone(R.id.query_item_collect,false);
                }else {
                    helper.setGone(R.id.query_item_like,true);
                    helper.setGone(R.id.query_item_collect,true);
                }
                helper.setGone(R.id.ll_status, true);
                helper.setGone(R.id.tv_status,false );
                helper.setText(R.id.tv_repay_time, "预计回复时间：" + item.getEndDate());
                helper.setTextColor(R.id.tv_repay_time, getResources().getColor(R.color.color_primary));
            } else { //已解决的
                helper.setGone(R.id.query_item_like,true);
                helper.setGone(R.id.query_item_collect,true);
                helper.setText(R.id.tv_repay_time, "回复时间：" + item.getAnswerDate());
                helper.setTextColor(R.id.tv_repay_time, getResources().getColor(R.color.color_primary));
                // Read status 1 shows the status row with its badge; any other value hides the
                // whole row for answered items.
                if (item.getReadStatus() == 1) {
                    helper.setGone(R.id.ll_status, true);
                    helper.setGone(R.id.tv_status,true);
                }else{
                    helper.setGone(R.id.ll_status, false);
                }
            }
        }
    }

    @Override
    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
        // The position comes from the adapter and indexes the same getData() list the rows were
        // bound from; sSubjectId is always sent empty.
        final List<QueryItemBean> data = getData();
        Intent intent = new Intent(getContext(), QueryDetailActivity.class);
        intent.putExtra("qaId", data.get(position).getId());
        intent.putExtra("subjectId", subjectId);
        intent.putExtra("sSubjectId", "");
        startActivity(intent);

        QueryItemBean bean = data.get(position);
        //我的答疑中 readStatus 为 1 时，从详情页返回后刷新列表
        if (type == TYPE_MY && 1 == bean.getReadStatus()) {
            isRefresh = true;
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Only the "mine" mode acts on the flag; it is cleared before the reload so the list
        // reloads once per return from the detail page.
        if (isRefresh) { //恢复时刷新数据
            if (type == TYPE_MY) {
                isRefresh = false;
                refreshDatas(subjectId);
            }
        }
    }

    @Override
    public void onCheckedChanged(RadioGroup group, int checkedId) {
        VdsAgent.onCheckedChanged(this, group, checkedId);
        // Button-to-code mapping: all → "0", exam → "1", book → "2", course → "3"; an unknown id
        // keeps the previous code.
        if (checkedId == R.id.query_all_rb) {
            allQueryType = "0";
        } else if (checkedId == R.id.query_course_rb) {
            allQueryType = "3";
        } else if (checkedId == R.id.query_exam_rb) {
            allQueryType = "1";
        } else if (checkedId == R.id.query_book_rb) {
            allQueryType = "2";
        }
        // Only after a load starts is the notice reset, the previous button un-bolded, the new one
        // bolded and preCheckedId moved forward.
        if (NetworkUtils.isConnected()) {
            getData().clear();
            getPresenter().getData();
            isShowedNotice = false;
            RadioButton preCheckedRB = (RadioButton) view.findViewById(preCheckedId);
            preCheckedRB.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));
            RadioButton curCheckedRB = (RadioButton) view.findViewById(checkedId);
            curCheckedRB.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
            preCheckedId = checkedId;
        } else {
            // Re-checking the previous button fires this listener again, which maps allQueryType
            // back to that button's code, so the category shown and the one queried stay in step.
            showToast(getResources().getString(R.string.no_network_view_hint));
            ((RadioButton) view.findViewById(preCheckedId)).setChecked(true);
        }
    }

    @Override
    protected QueryFragmentPresenter createPresenter() {
        return new QueryFragmentPresenter();
    }

    @Override
    protected int getLayoutRes() {
        return R.layout.query_all_fragment;
    }


    @Override
    public int getType() {
        return type;
    }

    @Override
    public String getQueryAllType() {
        return allQueryType;
    }

    @Override
    public String getSearchContent() {
        return searchContent;
    }

    @Override
    protected void onRetryClick() {
        initDatas();
    }

    @Override
    public void onRefresh(RefreshLayout refreshLayout) {
        super.onRefresh(refreshLayout);
        // A pull-to-refresh reloads from the top, so the limit toast may show again.
        isShowedNotice = false;
    }

    @Override
    public void loadMoreComplete() {
        super.loadMoreComplete();
        //列表数据达到上限不能加载更多
        if(!ObjectUtils.isEmpty(getData())&&getData().size()>= PAGE_TOTAL_LIMIT ){
            // The check runs after the base class finishes a page; at the presenter's page size of
            // 10, the 20th page reaches 200 and further paging is ended.
            mAdapter.loadMoreEnd();
        }
    }

    @Override
    public void showEmpty(String value) {
        // Only the "mine" mode replaces the passed text with its own empty view; the other modes
        // use the base empty view with the given value.
        if(type==TYPE_COLLECT){
            super.showEmpty(value);
        }else if(type==TYPE_MY){
            showCustomEmpty("您还没有需要解答的问题");
        }else{
            super.showEmpty(value);
        }
    }
    private void showCustomEmpty(String value) {
        // Inflated without a parent and shown full-size through the status view, with the hint
        // text put into the layout's message field.
        View emptyView = View.inflate(getContext(), R.layout.query_empty_view, null);
        TextView tv_hint=emptyView.findViewById(R.id.app_message_tv);
        tv_hint.setText(value);
        mainStatusView.showEmpty(emptyView, new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
    }
}
