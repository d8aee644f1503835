/*
 * Builds three QueryFragment tabs for the current subjectId and builds them again whenever a
 * subject is picked, since each fragment gets the subject only through its arguments Bundle.
 * initDatas wires the views, builds the tabs and registers this activity with QueryInstance. It
 * then asks the presenter for subjects and the unread count, which come back through subjectList
 * and redPointStatus.
 */
package com.allenex.kaoqian.module.query;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.allenex.kaoqian.lib.communication.home.bean.SubjectListBean;
import com.allenex.kaoqian.lib.communication.query.IQueryHomeRefresh;
import com.allenex.kaoqian.lib.communication.query.QueryInstance;
import com.allenex.kaoqian.lib.communication.sp.CommunicationSp;
import com.allenex.kaoqian.module.query.adapter.QuerySubjectAdapter;
import com.allenex.kaoqian.module.query.fragment.QueryFragment;
import com.allenex.lib.base.mvp.BaseMvpActivity;
import com.allenex.lib.view.pager.BasicViewPagerAdapter;
import com.google.android.material.tabs.TabLayout;

import java.util.List;

/**
 * Q&A home (/query/query_homepage): the tabs 全部 / 我的 / 收藏, each a QueryFragment of the chosen
 * subject, and the subject list that opens from the title. Other screens switch the tab through
 * QueryInstance.refreshHome(pageTag).
 */
@Route(path = "/query/query_homepage")
public class QueryActivity extends BaseMvpActivity<QueryPresenter> implements QueryView, IQueryHomeRefresh {

    /**
     * Tab titles. Their order matches types in showTabs and the pageTag values refresh accepts: 0
     * 全部, 1 我的, 2 收藏.
     */
    private static final String[] TABS = {"全部", "我的", "收藏"};

    private ViewPager viewPager;
    private RecyclerView subjectRecycler;
    private TextView redPoint;
    /**
     * Starts as the subjectId extra, which may be null, and is replaced on each subject pick.
     */
    private String subjectId;

    @Override
    protected QueryPresenter createPresenter() {
        return new QueryPresenter();
    }

    @Override
    protected int getLayoutRes() {
        return R.layout.query_activity;
    }

    @Override
    protected int getStatusId() {
        return 0;
    }

    @Override
    public void initDatas() {
        subjectId = getIntent().getStringExtra("subjectId");
        getToolbar().setTitleText("答疑");
        viewPager = findViewById(R.id.query_view_pager);
        subjectRecycler = findViewById(R.id.query_subject_recycler);
        redPoint = findViewById(R.id.query_red_point);
        subjectRecycler.setLayoutManager(new LinearLayoutManager(this));
        // Tapping the toolbar shows or hides the subject list.
        getToolbar().setOnClickListener(v -> subjectRecycler.setVisibility(
                subjectRecycler.getVisibility() == View.VISIBLE ? View.GONE : View.VISIBLE));
        showTabs();
        QueryInstance.getInstance().setiQueryHomeRefresh(this);
        getPresenter().getSubjects(CommunicationSp.getUserId());
        getPresenter().getRedPointStatus(CommunicationSp.getUserId());
    }

    private void showTabs() {
        // A new adapter is built on every call, so each fragment's arguments carry the current
        // subjectId.
        BasicViewPagerAdapter adapter = new BasicViewPagerAdapter(this, getSupportFragmentManager());
        // Indexed in step with TABS, so the two arrays must change together.
        int[] types = {QueryFragment.TYPE_ALL, QueryFragment.TYPE_MY, QueryFragment.TYPE_COLLECT};
        for (int i = 0; i < TABS.length; i++) {
            Bundle bundle = new Bundle();
            bundle.putInt("type", types[i]);
            bundle.putString("subjectId", subjectId);
            adapter.addTab(TABS[i], QueryFragment.class, bundle);
        }
        viewPager.setAdapter(adapter);
        ((TabLayout) findViewById(R.id.query_tab_layout)).setupWithViewPager(viewPager);
    }

    @Override
    public void subjectList(List<SubjectListBean.Subject> subjectList) {
        QuerySubjectAdapter adapter = new QuerySubjectAdapter(this, subjectList);
        adapter.setOnItemClickListener((a, view, position) -> {
            // A pick sets subjectId, closes the list, shows the subject's name as the title and
            // rebuilds the tabs for it.
            subjectId = subjectList.get(position).getId();
            subjectRecycler.setVisibility(View.GONE);
            getToolbar().setTitleText(subjectList.get(position).getName());
            showTabs();
        });
        subjectRecycler.setAdapter(adapter);
    }

    @Override
    public void redPointStatus(int unReadNum) {
        // A count of 0 or less hides the dot, though the number is still written into it.
        redPoint.setVisibility(unReadNum > 0 ? View.VISIBLE : View.GONE);
        redPoint.setText(String.valueOf(unReadNum));
    }

    @Override
    public void refresh(int pageTag) {
        // Out-of-range tags are ignored; for example, 3 with three tabs does nothing.
        if (pageTag >= 0 && pageTag < TABS.length) {
            viewPager.setCurrentItem(pageTag);
        }
    }

    @Override
    protected void onDestroy() {
        // Clears the shared reference only while it still points here, so a QueryActivity that
        // registered later keeps its registration.
        if (QueryInstance.getInstance().getiQueryHomeRefresh() == this) {
            QueryInstance.getInstance().setiQueryHomeRefresh(null);
        }
        super.onDestroy();
    }
}
