/*
 * Shows one tab of paged search results for a subject, tab type and search term, and loads them
 * lazily. LoadData sends the first request only when the view exists (onActivityCreated), the tab
 * is visible (setUserVisibleHint) and the isDataLoaded flag is clear. setSearchTeam, showError and
 * showEmpty clear that flag so a later visibility change reloads. The cached presenter builds each
 * page request from the current fields, and each row opens a detail screen or the login screen.
 */
package com.allenex.kaoqian.module.search.fragment;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.chad.library.adapter.base.BaseViewHolder;
import com.allenex.kaoqian.lib.communication.sp.CommunicationSp;
import com.allenex.kaoqian.module.search.R;
import com.allenex.kaoqian.module.search.bean.QueryAllParamBean;
import com.allenex.kaoqian.module.search.bean.QueryItemBean;
import com.allenex.kaoqian.module.search.service.SearchService;
import com.allenex.lib.base.utils.ObjectUtils;
import com.allenex.lib.base.utils.SpannableStringUtils;
import com.allenex.lib.base.view.list.page.AbstractSimplePageFragment;
import com.allenex.lib.base.view.list.page.BasePageListPresenter;
import com.allenex.lib.base.view.list.page.PageInterface;
import com.allenex.lib.base.view.list.page.PageListView;
import com.allenex.lib.network.BaseResTransformers;
import com.allenex.lib.network.ServiceGenerator;
import com.allenex.lib.router.Router;

import io.reactivex.Observable;

public class SearchQueryItemFragment extends AbstractSimplePageFragment<QueryItemBean, BasePageListPresenter>
        implements View.OnClickListener {
    /**
     * Set in onActivityCreated and never cleared; together with the next two flags it gates
     * LoadData.
     */
    private boolean isViewCreated;
    private boolean isVisibleToUser;
    private boolean isDataLoaded;
    static final String type = "1";
    private int subjectId;
    private int tabType;
    private String searchTeam;
    private String oldSearchTeam;

    private BasePageListPresenter<QueryItemBean, PageListView> queryPageListPresenter;

    /**
     * A changed term only clears the loaded flag; the reload happens on the next LoadData call,
     * for example when the tab becomes visible again.
     */
    public void setSearchTeam(String searchTeam) {
        this.searchTeam = searchTeam;
        if (!searchTeam.equals(oldSearchTeam)) {
            oldSearchTeam = searchTeam;
            isDataLoaded = false;
        }
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        isViewCreated = true;
        LoadData();
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        this.isVisibleToUser = isVisibleToUser;
        LoadData();
    }

    static SearchQueryItemFragment newInstance(int subjectId, int type, String searchTeam) {
        SearchQueryItemFragment fragment = new SearchQueryItemFragment();
        Bundle args = new Bundle();
        args.putInt("subjectId", subjectId);
        args.putInt("type", type);
        args.putString("searchTerms", searchTeam);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initData();
    }

    public void LoadData() {
        // The flag is set before the request so repeated visibility callbacks do not send it
        // twice.
        if (isViewCreated && isVisibleToUser && !isDataLoaded) {
            isDataLoaded = true;
            lazyLoadDataSimple();
        }
    }

    protected void lazyLoadDataSimple() {
        if (ObjectUtils.isNotEmpty(getPresenter())) {
            getPresenter().getData();
        }
    }

    private void initData() {
        if (ObjectUtils.isNotEmpty(getArguments())) {
            subjectId = getArguments().getInt("subjectId");
            tabType = getArguments().getInt("type");
            // Setting both terms makes a later setSearchTeam with the same term a no-op.
            oldSearchTeam = searchTeam = getArguments().getString("searchTerms");
        }
    }

    @Override
    protected int getItemLayoutResId() {
        return R.layout.search_result_answer_bean_item_view;
    }

    @Override
    protected void convertItem(BaseViewHolder helper, QueryItemBean queryItemBean) {
        View ll = helper.getView(R.id.ll_search_answer);
        ll.setTag(queryItemBean);
        ll.setOnClickListener(this);
        // Source type "2" rows are marked as essence in the bean itself, show oneAnswer or, if it
        // is empty, myContent, and leave the collect count blank; other rows show the teacher
        // reply and its collect count.
        if ("2".equals(queryItemBean.getSourceType())) {
            queryItemBean.setEssence("1");
            if (ObjectUtils.isNotEmpty( queryItemBean.getOneAnswer())){
                helper.setText(R.id.tv_search_result_answer_content, queryItemBean.getOneAnswer());
            }else {
                helper.setText(R.id.tv_search_result_answer_content, queryItemBean.getMyContent());
            }
            helper.setText(R.id.tv_search_result_answer_keep, "");
        } else {
            helper.setText(R.id.tv_search_result_answer_content, "老师回复：" + queryItemBean.getOneAnswer());
            helper.setText(R.id.tv_search_result_answer_keep, queryItemBean.getCollectNum() + "收藏");
        }
        // Keeps the text before the first space of createDate, so "D T" shows as "D".
        helper.setText(R.id.tv_search_result_answer_time, queryItemBean.getCreateDate().split(" ")[0]);
        helper.setVisible(R.id.tv_search_result_answer_like, true);
        helper.setVisible(R.id.tv_search_result_answer_keep, true);
        helper.setText(R.id.tv_search_result_answer_like, queryItemBean.getLikeNum() + "点赞");
        TextView tv = helper.getView(R.id.tv_search_result_answer_title);
        // For source type "2" this is always true because of the marking above.
        if ("1".equals(queryItemBean.getEssence())) {
            SpannableStringUtils.initPic(tv, queryItemBean.getTitle(), R.mipmap.icon_search_answer_essence);
        } else {
            tv.setText(queryItemBean.getTitle());
        }
    }

    @Override
    protected BasePageListPresenter<QueryItemBean, PageListView> createPresenter() {
        // Caching returns the same presenter on every call.
        if (ObjectUtils.isEmpty(queryPageListPresenter)) {
            queryPageListPresenter = new BasePageListPresenter<QueryItemBean, PageListView>() {
                @Override
                public Observable<PageInterface<QueryItemBean>> getPageDataObserver(int page) {
                    // The fields are read when each page is requested, so a new searchTeam takes
                    // effect on the next load, with 10 items per page.
                    QueryAllParamBean queryAllParamBean = new QueryAllParamBean();
                    queryAllParamBean.setUserId(CommunicationSp.getUserId());
                    queryAllParamBean.setSubjectId(String.valueOf(subjectId));
                    queryAllParamBean.setType(tabType + "");
                    queryAllParamBean.setPageNo(page + "");
                    queryAllParamBean.setPageSize("10");
                    queryAllParamBean.setSearchContent(searchTeam);
                    return ServiceGenerator.createService(SearchService.class)
                            .getSearchQueryResult(JSON.toJSONString(queryAllParamBean))
                            .compose(BaseResTransformers.baseRes2ObjTransformer());
                }
            };
        }
        return queryPageListPresenter;
    }

    @Override
    public void showError(String errorMsg) {
        super.showError(errorMsg);
        // Clearing the flag lets the next visibility change retry the first page.
        isDataLoaded = false;
    }

    @Override
    public void showEmpty(String hintStr) {
        super.showEmpty(hintStr);
        TextView viewById = mainStatusView.findViewById(R.id.app_message_tv);
        // The base empty view is reused with a search-specific message, and the flag is cleared so
        // the query can run again.
        viewById.setText("没有找到相关答疑，建议您换个关键词试试");
        isDataLoaded = false;
    }


    @Override
    public void onLoadMoreRequested() {
        // Paging is requested only while the view exists and the tab is visible.
        if (isViewCreated && isVisibleToUser) {
            getPresenter().loadMoreData();
        }
    }

    @Override
    public void onClick(View v) {
        // The bean was stored as the row's tag in convertItem; without a user id the login screen
        // opens instead.
        if (ObjectUtils.isNotEmpty(CommunicationSp.getUserId())) {
            QueryItemBean answerBean = (QueryItemBean) v.getTag();
            Router.queryDetial(String.valueOf(subjectId), String.valueOf(answerBean.getId()),-1,answerBean.getSourceType());
        } else {
            Router.goToLogin();
        }
    }
}
