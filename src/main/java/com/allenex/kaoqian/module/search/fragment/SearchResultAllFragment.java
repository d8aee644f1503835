/*
 * Shows the combined ("all") search results for one exam as a single list that mixes section
 * headers and result rows. The presenter fetches every result tab and flattens the non-empty ones
 * into one list, and createAdapter hands that list to SearchResultAllAdapter. isNeedReload
 * compares the current term with the last loaded one, and on a change it sets a flag so the next
 * createAdapter clears stale rows. Row clicks come back through callback, which logs an analytics
 * event and routes by the clicked view id and the bean stored in its tag.
 */
package com.allenex.kaoqian.module.search.fragment;

import android.os.Bundle;
import android.view.View;

import androidx.annotation.Nullable;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.allenex.kaoqian.lib.communication.bean.BaseBean;
import com.allenex.kaoqian.lib.communication.home.bean.BooksBean;
import com.allenex.kaoqian.lib.communication.sp.CommunicationSp;
import com.allenex.kaoqian.module.search.R;
import com.allenex.kaoqian.module.search.adapter.SearchResultAllAdapter;
import com.allenex.kaoqian.module.search.bean.AnswerBean;
import com.allenex.kaoqian.module.search.bean.SearchResultAllBean;
import com.allenex.kaoqian.module.search.bean.SearchResultCourseBean;
import com.allenex.kaoqian.module.search.bean.SearchTeacherBean;
import com.allenex.kaoqian.module.search.service.SearchService;
import com.allenex.lib.analytics.AnalyticsManager;
import com.allenex.lib.base.utils.ObjectUtils;
import com.allenex.lib.base.view.list.nopage.AbstractSimpleNoPageFragment;
import com.allenex.lib.base.view.list.nopage.BaseListPresenter;
import com.allenex.lib.base.view.list.nopage.NoPageInterface;
import com.allenex.lib.network.ServiceGenerator;
import com.allenex.lib.router.Router;

import io.reactivex.Observable;

import java.util.ArrayList;
import java.util.List;

/**
 * 搜索结果页-综合
 */
public class SearchResultAllFragment extends AbstractSimpleNoPageFragment<SearchResultAllBean.TabBeanListBean, BaseListPresenter> implements SearchResultAllAdapter.OnDataCallback {

    private int examId;
    private String searchTeam;
    /**
     * Last search term that triggered a reload. It starts as "", so the first non-empty term
     * always counts as a change.
     */
    private String orderSearchTeam = "";
    /**
     * Set when the term changes after an earlier load; createAdapter consumes it and clears the
     * old rows once.
     */
    private boolean isNeedClearData = false;

    public void setSearchTeam(String searchTeam) {
        this.searchTeam = searchTeam;
    }

    static SearchResultAllFragment newInstance(int examId, String searchTerms) {
        SearchResultAllFragment searchResultAllFragment = new SearchResultAllFragment();
        Bundle args = new Bundle();
        args.putInt("examId", examId);
        args.putString("searchTerms", searchTerms);
        searchResultAllFragment.setArguments(args);
        return searchResultAllFragment;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initBindData();
    }

    private void initBindData() {
        if (ObjectUtils.isNotEmpty(getArguments())) {
            examId = getArguments().getInt("examId");
            searchTeam = getArguments().getString("searchTerms");
        }
    }

    @Override
    protected BaseQuickAdapter createAdapter() {
        // The flag is reset before clearing, so only the first adapter built after a term change
        // drops the old data.
        if (isNeedClearData) {
            isNeedClearData = false;
            if (ObjectUtils.isNotEmpty(data)) {
                data.clear();
            }
        }
        // The exam id is passed as a string, for example 12 becomes "12".
        return new SearchResultAllAdapter(getContext(), data, examId + "", searchTeam, this);
    }

    @Override
    protected boolean isNeedReload() {
        // With an unchanged term, the base class decides; any change forces a reload.
        if (orderSearchTeam.equals(searchTeam)) {
            return super.isNeedReload();
        } else {
            // No clearing is flagged on the very first load, when orderSearchTeam is still "".
            if (ObjectUtils.isNotEmpty(orderSearchTeam)) {
                isNeedClearData = true;
            }
            orderSearchTeam = searchTeam;
            // Pushes the new term into an adapter that already exists, so its rows use the current
            // term before the reload finishes.
            if (mAdapter instanceof SearchResultAllAdapter) {
                ((SearchResultAllAdapter) mAdapter).setSearchTeam(searchTeam);
            }
            return true;
        }
    }

    @Override
    protected void lazyLoadData() {
        super.lazyLoadData();
        // Triggers the presenter, which subscribes to getDataObservable below.
        getPresenter().getData();
    }

    @Override
    protected BaseListPresenter createPresenter() {
        return new BaseListPresenter() {
            @Override
            public Observable<NoPageInterface<SearchResultAllBean.TabBeanListBean>> getDataObservable() {
                Observable<BaseBean<SearchResultAllBean>> searchResultAll = ServiceGenerator
                    .createService(SearchService.class)
                    .getSearchResultAll(examId, searchTeam);
                // The inner lambda is the NoPageInterface result itself, so the flattened list is
                // built when that interface is called, not at map time.
                return searchResultAll.map(result -> () -> {
                    List<SearchResultAllBean.TabBeanListBean> list = new ArrayList<>();
                    // The index keeps counting across tabs and is never reset. For example, tab A
                    // with 2 results and tab B with 3 gives the rows headerA, A(0), A(1), headerB,
                    // B(2), B(3), B(4).
                    int i = 0;
                    for (SearchResultAllBean.TabBeanListBean tab : result.getBody().getTabBeanList()) {
                        // Tabs with no results are skipped entirely, so they get no header row.
                        if (ObjectUtils.isNotEmpty(tab.getSearchList())) {
                            SearchResultAllBean.TabBeanListBean tabName = new SearchResultAllBean.TabBeanListBean();
                            tabName.setIsMore(tab.getIsMore());
                            tabName.setTabName(tab.getTabName());
                            // Item type 0 marks the section header row. Result rows use the tab
                            // type as their item type, so the adapter can pick a layout per tab.
                            tabName.setItemType(0);
                            tabName.setTabType(tab.getTabType());
                            list.add(tabName);
                            for (String object : tab.getSearchList()) {
                                SearchResultAllBean.TabBeanListBean bean = new SearchResultAllBean.TabBeanListBean();

                                bean.setIsMore(tab.getIsMore());
                                bean.setTabName(tab.getTabName());
                                bean.setTabType(tab.getTabType());
                                bean.setItemType(tab.getTabType());
                                // Each result stays the raw string from searchList; the row bean
                                // only carries it.
                                bean.setTransferBean(object);
                                bean.setIndex(i);
                                list.add(bean);
                                i++;
                            }
                        }
                    }

                    return list;
                });
            }
        };
    }

    @Override
    protected int getItemLayoutResId() {
        // There is no single item layout, because the rows are laid out by the
        // SearchResultAllAdapter from createAdapter.
        return 0;
    }

    @Override
    protected void convertItem(BaseViewHolder helper, SearchResultAllBean.TabBeanListBean item) {

    }

    @Override
    public void callback(View view, int position) {
        // The clicked view id picks the result kind, and that view's tag must hold the matching
        // bean or the cast fails.
        int id = view.getId();
        if (id == R.id.search_result_teacher) {
            SearchTeacherBean teacherBean = (SearchTeacherBean) view.getTag();

            // The event name ends with the row position; for example, position 3 gives
            // "b-search-result.model_list.3".
            AnalyticsManager.getInstance().traceClickEvent("b-search-result.model_list." + position,
                "name", teacherBean.getTeacherName(),
                "modelLevel1", "全部",
                "teacherId", teacherBean.getTeacherId());

            Router.goToHomeTeacherDetailActivity(teacherBean.getExamId(), String.valueOf(teacherBean.getTeacherId()));
        } else if (id == R.id.cl_product_list_item) {
            Object object = view.getTag();
            // Product rows carry either a book or a course bean, and any other tag is ignored.
            if (object instanceof BooksBean) {
                // 图书
                BooksBean booksBean = (BooksBean) object;

                AnalyticsManager.getInstance().traceClickEvent("b-search-result.model_list." + position,
                    "name", booksBean.getTitle(),
                    "modelLevel1", "全部",
                    "goodsId", booksBean.getBookId());

                // The shop and book ids are strings, and parsing throws NumberFormatException if
                // either one is not numeric.
                Router.goToGoodsDetail(Integer.parseInt(booksBean.getShopId()),
                    Long.parseLong(booksBean.getBookId()));
            } else if (object instanceof SearchResultCourseBean) {
                // 课程
                SearchResultCourseBean searchResultCourseBean = (SearchResultCourseBean) object;

                AnalyticsManager.getInstance().traceClickEvent("b-search-result.model_list." + position,
                    "name", searchResultCourseBean.getTitle(),
                    "modelLevel1", "全部",
                    "goodsId", searchResultCourseBean.getGoodsId());

                Router.goToGoodsDetail(Integer.parseInt(searchResultCourseBean.getShopId()), Long.parseLong(searchResultCourseBean.getGoodsId()));
            }
        } else if (id == R.id.ll_search_answer) {
            AnswerBean answerBean = (AnswerBean) view.getTag();

            AnalyticsManager.getInstance().traceClickEvent("b-search-result.model_list." + position,
                "name", answerBean.getTitle(),
                "modelLevel1", "全部",
                "qaId", answerBean.getContentId());

            // Opening an answer's details needs a logged-in user, and an empty user id sends the
            // user to login instead.
            if (ObjectUtils.isNotEmpty(CommunicationSp.getUserId())) {
                Router.queryDetial(answerBean.getsSubjectId(), String.valueOf(answerBean.getContentId()), -1, answerBean.getType());
            } else {
                Router.goToLogin();
            }
        }
    }
}
