package com.allenex.kaoqian.phone.views.query;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.PopupWindow;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.OnClick;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.allenex.data.event.QueryExamInEvent;
import com.allenex.data.event.QuerySuccessEvent;
import com.allenex.data.local.SharedPrefHelper;
import com.allenex.data.model.query.QueryAddBookBean;
import com.allenex.data.model.query.QueryAddKnowledgeBean;
import com.allenex.kaoqian.phone.R;
import com.allenex.kaoqian.phone.base.BaseMvpActivity;
import com.allenex.kaoqian.phone.views.main.fragemnt.adapter.MainTypeAdapter;
import com.allenex.kaoqian.phone.views.query.adapter.QueryAddKnowledgePopAdapter;
import com.allenex.kaoqian.phone.views.query.adapter.QueryAddPopAdapter;
import com.allenex.kaoqian.phone.views.query.adapter.QueryFragmentAdapter;
import com.allenex.kaoqian.phone.views.query.decoration.WycItemDecoration;
import com.allenex.kaoqian.phone.widget.CommonToolbar;
import com.allenex.kaoqian.phone.widget.statuslayoutmanager.StatusLayoutManager;
import com.umeng.analytics.MobclickAgent;

import java.util.Iterator;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

/**
 * Lists related queries for a book page. It stays on EventBus while alive and closes itself on a
 * success or exam-in event.
 */
public class QueryRecomendActivity extends BaseMvpActivity<QueryRecomendView, QueryRecomendPersenter> implements View.OnClickListener, QueryRecomendView, BaseQuickAdapter.RequestLoadMoreListener, MainTypeAdapter.MainTypeItemClick {
    private PopupWindow popupWindow;
    private RecyclerView rv_queryadd_pop;
    private List<QueryAddBookBean> qustionBooks;
    private QueryAddPopAdapter questionSelectBookAdapter;
    private List<QueryAddKnowledgeBean> knowledgeBeanList;
    private QueryAddKnowledgePopAdapter queryAddKnowledgePopAdapter;
    private QueryFragmentAdapter queryAddRelevantQueryAdapter;
    @BindView(R.id.toolbar)
    CommonToolbar toolbar;
    @BindView(R.id.query_add_book_question_tv)
    TextView query_add_book_question_tv;
    @BindView(R.id.rv_queryadd)
    RecyclerView rv_queryadd;

    @OnClick(R.id.query_add_book_question_tv)
    void addQuestion() {
        // The analytics event is logged before the presenter handles the ask tap.
        MobclickAgent.onEvent(this, "AnswerQuestion_bookAsk");
        mPresenter.addNewQuestion();
    }




    @Override
    protected void initInject() {
        getAppComponent().inject(this);
    }

    @Override
    protected void initView() {
        // Registered here and unregistered in onDestroy. EventBus throws if the same subscriber
        // registers twice.
        EventBus.getDefault().register(this);
        mToolbar.setTitleText(getResources().getString(R.string.queryadd_relevant));
        rv_queryadd.addItemDecoration(new WycItemDecoration(rv_queryadd.getContext(), LinearLayoutManager.VERTICAL, 1, getResources().getColor(R.color.divider_line)));
        rv_queryadd.setLayoutManager(new LinearLayoutManager(rv_queryadd.getContext(), LinearLayoutManager.VERTICAL, false));

    }@Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    @Override
    protected void initData() {
        mPresenter.initData();

    }

    @Override
    protected int getLayoutRes() {
        return R.layout.query_recomend_activity;
    }

    @Override
    protected int getContentResId() {
        return R.layout.query_recomend_activity_content;
    }

    @Override
    protected StatusLayoutManager.OnRetryListener addRetryListener() {
        // Retry reloads only the related-query list, not the whole screen.
        return new StatusLayoutManager.OnRetryListener() {
            @Override
            public void onRetry(View v) {
                mPresenter.getKnowledgeQuery();
            }
        };
    }

    @NonNull
    public Bundle getBundle( Map<String, String> map) {
        Bundle bundle = new Bundle();
        Iterator it = map.keySet().iterator();
        while (it.hasNext()) {
            String key = (String) it.next();
            bundle.putString(key, map.get(key));
        }
        return bundle;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
        }
    }

    @Override
    public void itemClick(int mainPosition, int itemType, int type, int position) {
        mPresenter.intentDetail(position);
    }

    @Override
    public void initAdapter() {
    }

    @Override
    public void onLoadMoreRequested() {

    }

    @Override
    public void showError(String error) {
        Toast.makeText(this, error, Toast.LENGTH_SHORT).show();
    }

    @Override
    public void showViewStatus(int flag) {
        // The ask button is hidden while loading and on network error, and shown otherwise.
        // Unknown flags change nothing.
        switch (flag) {
            case 1:
                query_add_book_question_tv.setVisibility(View.GONE);
                showLoading();
                break;
            case 2:
                query_add_book_question_tv.setVisibility(View.VISIBLE);
                hideLoading();
                break;
            case 3:
                query_add_book_question_tv.setVisibility(View.GONE);
                showNetworkError();
                break;
            case 4:
                query_add_book_question_tv.setVisibility(View.VISIBLE);
                showErrorData();
                break;
            case 5:
                query_add_book_question_tv.setVisibility(View.VISIBLE);
                showEmptyData();
                break;

        }
    }

    @Override
    public void initRelevantQueryAdapter() {
        // Created on the first call and bound to the presenter's knowledgeQueryList. Later calls
        // only notify, so that same list must be changed in place, not replaced.
        if (queryAddRelevantQueryAdapter == null) {
            queryAddRelevantQueryAdapter = new QueryFragmentAdapter(this,
                    mPresenter.knowledgeQueryList, this);
            SharedPrefHelper.getInstance().getQueryPosition();
            queryAddRelevantQueryAdapter.setPosition(3);

            rv_queryadd.setAdapter(queryAddRelevantQueryAdapter);
        } else {
            queryAddRelevantQueryAdapter.notifyDataSetChanged();
        }
    }

    @Override
    public Intent getTheIntent() {
        return getIntent();
    }

    @Override
    public void showAskTitle(String s) {
        query_add_book_question_tv.setText(s);
    }


    /**
     * Either event simply closes this screen.
     */
    @Subscribe
    public void onEventMainThread(QuerySuccessEvent event) {
        finish();
    }

    @Subscribe
    public void onEventMainThread(QueryExamInEvent event) {
        finish();
    }



}
