/*
 * Shows a season's collected exercises grouped by question type as one unpaged list, with the same
 * lazy-load flags as the course page. Unlike that page, the first load runs only once the view
 * exists and the page is visible, whichever of onViewCreated or setUserVisibleHint reaches that
 * state last. The presenter reads the season id through getSsubjectId. A button opens the whole
 * collection for the subject, and tapping a row opens the collection for that season and question
 * type.
 */
package com.allenex.kaoqian.module.mine.collection;

import android.os.Bundle;
import android.view.View;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.allenex.kaoqian.module.mine.R;
import com.allenex.kaoqian.module.mine.bean.CollectExams;
import com.allenex.lib.base.utils.NetworkUtils;
import com.allenex.lib.base.view.list.nopage.AbstractSimpleNoPageFragment;
import com.allenex.lib.router.Router;
import com.allenex.lib.view.common.CommonButton;
import com.growingio.android.sdk.autoburry.VdsAgent;
import com.scwang.smart.refresh.layout.api.RefreshLayout;

public class CollectionExciseFragment extends AbstractSimpleNoPageFragment<CollectExams.ExamItem, CollectionExcisePresenter>
        implements CollectionExciseView<CollectExams.ExamItem>,View.OnClickListener,BaseQuickAdapter.OnItemChildClickListener {

    private String subjectId;
    private String sSubjectId;
    private boolean isVisibleToUser;
    private boolean isViewInit;
    private boolean isNeedLoad = true;
    private CommonButton btExcise;
    private boolean isFirstIn = true;

    public static CollectionExciseFragment newInstance(String subjectId, String sSubjectId) {
        CollectionExciseFragment fragment = new CollectionExciseFragment();
        Bundle bundle = new Bundle();
        bundle.putString("sSubjectId", sSubjectId);
        bundle.putString("subjectId", subjectId);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        isViewInit = true;
        // Arguments fill only ids that are still null, so ids passed to refreshDatas before the
        // view was created take precedence over those given to newInstance.
        if (subjectId == null) {
            sSubjectId = getArguments().getString("sSubjectId");
            subjectId = getArguments().getString("subjectId");
        }
        btExcise=view.findViewById(R.id.bt_excise);
        btExcise.setOnClickListener(this);
        mAdapter.setOnItemChildClickListener(this);
        // Handles a page that became visible before its view existed: setUserVisibleHint skipped
        // the load then because isViewInit was still false.
        if (isNeedLoad && isVisibleToUser) {
            getNetData();
        }
    }

    @Override
    public String getSsubjectId() {
        return sSubjectId;
    }

    @Override
    public String getSubjectId() {
        return subjectId;
    }

    /**
     * Stores the new ids and marks a reload; a hidden page defers the fetch until it is shown.
     */
    public void refreshDatas(String subjectId, String sSubjectId) {
        isNeedLoad = true;
        this.subjectId = subjectId;
        this.sSubjectId = sSubjectId;
        if (isVisibleToUser) {
            getNetData();
        }
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        this.isVisibleToUser = isVisibleToUser;
        if (isViewInit) {
            if (isNeedLoad && isVisibleToUser) getNetData();
        }
    }

    /**
     * Flags are cleared only when a request is sent, so an offline attempt is retried the next
     * time the page becomes visible.
     */
    private void getNetData() {
        if (NetworkUtils.isConnected()) {
            //有网络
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
    public void onClick(View view) {
        VdsAgent.onClick(this, view);
        if (view.getId() == R.id.bt_excise) {
            // subjectId must be a decimal number; for example "12" becomes 12, and any non-numeric
            // text makes Long.valueOf throw NumberFormatException.
            Router.goToQuestionCollection(Long.valueOf(subjectId));
        }
    }

    @Override
    protected int getItemLayoutResId() {
        return R.layout.mine_collect_excise_item;
    }

    @Override
    protected void convertItem(BaseViewHolder helper, CollectExams.ExamItem item) {
        helper.setText(R.id.tv_collect_name,item.getChoicetypeName());
        helper.setText(R.id.tv_collect_num,item.getChoicetypeIdCollectCount());
        // Registers the row layout for child clicks, so taps reach onItemChildClick through the
        // listener set in onViewCreated.
        helper.addOnClickListener(R.id.rl_collect_layout);
    }

    @Override
    protected CollectionExcisePresenter createPresenter() {
        return new CollectionExcisePresenter();
    }

    @Override
    protected int getLayoutRes() {
        return R.layout.mine_collect_exam_fragment;
    }

    @Override
    protected void onRetryClick() {
        getNetData();
    }

    @Override
    public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                // The row route uses the season id, not the subject id the button uses, together
                // with the row's question-type id; both must parse as long.
                CollectExams.ExamItem item = (CollectExams.ExamItem)getData().get(position);
                    //考季id sSubjectId   题型id choicetypeId
                    Router.goToQuestionCollection(Long.valueOf(sSubjectId),Long.valueOf(item.getChoicetypeId()));
    }

    @Override
    public void onRefresh(RefreshLayout refreshLayout) {
        // When offline, the base refresh is skipped, and showContent leaves the refreshing state
        // with the current list kept.
        if (NetworkUtils.isConnected()) {
            //有网络
            super.onRefresh(refreshLayout);
        } else {
            showToast(getResources().getString(R.string.no_network_view_hint));
            showContent();
        }
    }
}
