package com.allenex.kaoqian.phone.views.query;

import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.allenex.core.utils.StringUtils;
import com.allenex.data.event.QuerySuccessEvent;
import com.allenex.data.model.query.QueryAddBookBean;
import com.allenex.data.model.query.QueryAddKnowledgeBean;
import com.allenex.kaoqian.phone.R;
import com.allenex.kaoqian.phone.base.BaseMvpActivity;
import com.allenex.kaoqian.phone.views.main.fragemnt.adapter.MainTypeAdapter;
import com.allenex.kaoqian.phone.views.mine.booksactivate.BooksActivateActivity;
import com.allenex.kaoqian.phone.views.query.adapter.QueryAddKnowledgePopAdapter;
import com.allenex.kaoqian.phone.views.query.adapter.QueryAddPopAdapter;
import com.allenex.kaoqian.phone.views.query.adapter.QueryAddRelevantKnowledgeAdapter;
import com.allenex.kaoqian.phone.views.query.adapter.QueryAddRelevantQueryAdapter;
import com.allenex.kaoqian.phone.views.query.adapter.QueryPagerAdapter;
import com.allenex.kaoqian.phone.widget.CommonToolbar;
import com.allenex.kaoqian.phone.widget.statuslayoutmanager.StatusLayoutManager;
import com.jakewharton.rxbinding2.widget.RxTextView;
import com.umeng.analytics.MobclickAgent;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.annotations.NonNull;
import io.reactivex.functions.Consumer;

import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.TimeUnit;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

/**
 * Screen for asking a question. The user picks a book, types a page number, loads the knowledge
 * points for that page and submits. The presenter owns the book and knowledge lists.
 */
public class QueryAddActivity extends BaseMvpActivity<QueryAddView, QueryAddPersenter> implements View.OnClickListener, QueryAddView, BaseQuickAdapter.RequestLoadMoreListener, MainTypeAdapter.MainTypeItemClick {
    @BindView(R.id.rv_queryadd)
    RecyclerView rv_queryadd;
    @BindView(R.id.toolbar)
    CommonToolbar toolbar;
    @BindView(R.id.tv_queryadd_choosebook)
    TextView tv_queryadd_choosebook;
    @BindView(R.id.tv_queryadd_knowledge)
    TextView tv_queryadd_knowledge;
    @BindView(R.id.tv_queryadd_load_type)
    TextView tv_queryadd_load_type;
    @BindView(R.id.ll_queryadd_ask)
    LinearLayout ll_queryadd_ask;
    @BindView(R.id.tv_queryadd_ask)
    TextView tv_queryadd_ask;
    @BindView(R.id.ll_choose_all)
    LinearLayout ll_choose_all;
    @BindView(R.id.tab_question_fragment_bookName_img)
    ImageView tab_question_fragment_bookName_img;
    @BindView(R.id.ll_queryadd_choosebook)
    LinearLayout ll_queryadd_choosebook;
    @BindView(R.id.et_queryadd_page_number)
    EditText et_queryadd_page_number;
    @BindView(R.id.ll_rv_content)
    LinearLayout ll_rv_content;
    private RecyclerView rv_queryadd_pop;
    private QueryAddPopAdapter questionSelectBookAdapter;
    private QueryAddRelevantQueryAdapter queryAddRelevantQueryAdapter;
    private QueryAddRelevantKnowledgeAdapter queryAddRelevantKnowledgeAdapter;
    private QueryAddKnowledgePopAdapter queryAddKnowledgePopAdapter;
    private PopupWindow popupWindow;
    private List<QueryAddBookBean> qustionBooks;
    private List<QueryAddKnowledgeBean> knowledgeBeanList;
    private View contentView;
    private boolean isChoosedBook;

    private String checkedPosition;

    @Override
    protected void initInject() {
        getAppComponent().inject(this);
    }

    @Override
    protected void initView() {
        // Registered here and unregistered in onDestroy. A QuerySuccessEvent closes this screen.
        EventBus.getDefault().register(this);
        mToolbar.setTitleText("我要提问");
        mToolbar.setTextMenuText(getResources().getString(R.string.query_add_jihuo));
        mToolbar.settextMenuTextColor(R.color.color_primary);
        mToolbar.setOnMenuClickListener(new CommonToolbar.CommonToolbarClickListener() {
            @Override
            public void onClick(View view) {
                MobclickAgent.onEvent(QueryAddActivity.this, "AnswerQuestion_bookActive");
                gotoActivity(BooksActivateActivity.class);
            }
        });
        // The popup is created up front. initPop() does nothing once popupWindow exists.
        initPop();
        rv_queryadd.setLayoutManager(new LinearLayoutManager(rv_queryadd.getContext(), LinearLayoutManager.VERTICAL, false));
        tv_queryadd_choosebook.setOnClickListener(this);
        tab_question_fragment_bookName_img.setOnClickListener(this);
        ll_queryadd_choosebook.setOnClickListener(this);
        tv_queryadd_knowledge.setOnClickListener(this);
        ll_choose_all.setOnClickListener(this);
        tv_queryadd_load_type.setOnClickListener(this);
        tv_queryadd_ask.setOnClickListener(this);
        setListener();

    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    private void setListener() {
        // Any page-number edit drops the chosen knowledge points and the shown list, since they
        // belong to the old page. A debounce with zero delay still emits on another scheduler,
        // hence the switch back to the main thread before touching views.
        RxTextView.textChanges(et_queryadd_page_number)
                .debounce(0, TimeUnit.MILLISECONDS)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<CharSequence>() {
                    @Override
                    public void accept(@NonNull CharSequence charSequence) throws Exception {
                        // textChanges emits the current text as soon as it is subscribed, so this
                        // also runs once at startup.
                        if (mPresenter != null) {
                            // The knowledge title is reset only when something had been chosen.
                            if (mPresenter.knowledgeQueryList.size() > 0) {
                                showKnowledgeTitle(getResources().getString(R.string.queryadd_no_knowledge_choose));
                            }
                            mPresenter.knowledgeQueryList.clear();
                            showEmptyList();
                        }
                    }
                });
    }

    /**
     * The presenter's list is always cleared, but the adapter is notified and the list hidden only
     * after the adapter exists.
     */
    private void showEmptyList() {
        mPresenter.knowledgeList.clear();
        if (queryAddRelevantKnowledgeAdapter != null) {
            queryAddRelevantKnowledgeAdapter.notifyDataSetChanged();
            rv_queryadd.setVisibility(View.INVISIBLE);
        }
    }


    private void setupAdapter(final QueryPagerAdapter adapter) {
        Map<String, String> params = new HashMap<>();
        params.put("skipTypeId", "3");
        setupPopularBooksAdapter(adapter, params);
    }

    private void setupPopularBooksAdapter(final QueryPagerAdapter adapter, Map<String, String> params) {
    }

    @Override
    protected void initData() {
        mPresenter.initData();
    }

    @Override
    protected int getLayoutRes() {
        return R.layout.query_add_activity;
    }

    @Override
    protected int getContentResId() {
        return R.layout.query_add_activity_content;
    }

    @Override
    protected StatusLayoutManager.OnRetryListener addRetryListener() {
        return new StatusLayoutManager.OnRetryListener() {
            @Override
            public void onRetry(View v) {
                // Retry reloads the knowledge points, not the book list.
                mPresenter.getKnowledge();
            }
        };
    }

    /**
     * Every entry is copied as a string extra. An empty map gives an empty bundle.
     */
    @android.support.annotation.NonNull
    public Bundle getBundle(Map<String, String> params) {
        Bundle bundle = new Bundle();

        Set<String> keys = params.keySet();
        for (String key : keys) {
            bundle.putString(key, params.get(key));
        }
        return bundle;
    }


    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_queryadd_choosebook:
            case R.id.ll_queryadd_choosebook:
            case R.id.tab_question_fragment_bookName_img:
                chooseBook(v);
                break;
            case R.id.ll_choose_all:
            case R.id.tv_queryadd_knowledge:
                chooseKnowledge(v);
                break;
            case R.id.tv_queryadd_load_type:
                chooseKnowledge(v);
                break;
            case R.id.tv_queryadd_ask:
                // Submitting needs a loaded book list and a non-empty page number. Whether the
                // page number is a valid page is not checked here.
                if (mPresenter.bookBeanList.size() <= 0) {
                    showError("请先选择书籍！");
                } else if (StringUtils.isEmpty(et_queryadd_page_number.getText().toString())) {
                    showError("请输入正确的页码！");
                } else {
                    mPresenter.addNewQuestion();
                }
                break;
        }
    }

    private void chooseKnowledge(View v) {
        // Knowledge points need both a loaded book list and a book actually picked. isChoosedBook
        // is set only in showTopBook.
        if (mPresenter.bookBeanList.size() > 0 && isChoosedBook) {
            if (StringUtils.isEmpty(et_queryadd_page_number.getText().toString())) {
                showError("请输入正确的页码！");
            } else {
                mPresenter.getKnowledge();
            }
        } else {
            showError("请先选择书籍！");
        }
    }

    private void chooseBook(View v) {
        // With no books loaded, a tap only fetches them. The popup opens on a later tap.
        if (mPresenter.bookBeanList.size() <= 0) {
            mPresenter.getData();
        } else if (mPresenter.bookBeanList.size() >= 1) {
            showPop(v, mPresenter.bookBeanList);
        }
    }

    private void initPop() {
        if (null == popupWindow) {
            contentView = LayoutInflater.from(this).inflate(R.layout.queryadd_select_examination_pop, null);
            popupWindow = new PopupWindow(contentView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            // A background lets touches outside the popup dismiss it on older platform versions.
            popupWindow.setBackgroundDrawable(new BitmapDrawable());
            popupWindow.setOutsideTouchable(true);
            popupWindow.setFocusable(true);
            rv_queryadd_pop = (RecyclerView) contentView.findViewById(R.id.rv_queryadd_pop);
            rv_queryadd_pop.setNestedScrollingEnabled(false);
            rv_queryadd_pop.setLayoutManager(new LinearLayoutManager(rv_queryadd_pop.getContext(), LinearLayoutManager.VERTICAL, false));
        }
    }

    /**
     * A new adapter is built on every show, restoring the last picked position. The popup always
     * drops below tv_queryadd_choosebook, whatever anchor is passed.
     */
    public void showPop(View anchor, List<QueryAddBookBean> qustionBooks) {
        initPop();
        this.qustionBooks = qustionBooks;

        questionSelectBookAdapter = new QueryAddPopAdapter(this, qustionBooks, this);
        questionSelectBookAdapter.checkedPosition(checkedPosition);
        rv_queryadd_pop.setAdapter(questionSelectBookAdapter);
        popupWindow.showAsDropDown(tv_queryadd_choosebook, 0, 0);
    }

    @Override
    public void itemClick(int mainPosition, int itemType, int type, int position) {
        // 2102: a knowledge point was picked, 2101: a book was picked
        if (itemType == 2102) {
            mPresenter.showKnowledgeTitle(position);
        } else if (itemType == 2101) {
            // The position is kept as text, e.g. 3 becomes "3". It stays null until the first book
            // is picked.
            checkedPosition = "" + position;
            mPresenter.showTopTitle(position);
            // Picking another book empties the knowledge list, since it belonged to the previous
            // book.
            showEmptyList();
        } else {
            mPresenter.intentDetail(position);
        }
    }

    @Override
    public void initAdapter() {
    }

    @Override
    public void showTopBook(String title) {
        // This flag is what enables chooseKnowledge. It is never reset to false.
        isChoosedBook = true;
        if (popupWindow != null)
            popupWindow.dismiss();
        tv_queryadd_choosebook.setText(title);
        tv_queryadd_choosebook.setTextColor(getResources().getColor(R.color.text_color_primary_dark));
    }

    @Override
    public void showKnowledgeTitle(String title) {
        if (popupWindow != null)
            popupWindow.dismiss();
        tv_queryadd_knowledge.setText(title);
    }

    @Override
    public void showError(String message) {
        Toast.makeText(this, message, Toast.LENGTH_SHORT).show();
    }

    @Override
    public void onLoadMoreRequested() {

    }

    @Override
    public void showViewStatus(int status) {
        // The codes follow the presenter: 1 loading, 2 loaded, 3 network error, 4 error data, 5
        // empty data. Any other value does nothing.
        switch (status) {
            case 1:
                showLoading();
                break;
            case 2:
                hideLoading();
                break;
            case 3:
                showNetworkError();
                break;
            case 4:
                showErrorData();
                break;
            case 5:
                showEmptyData();
                break;
        }
    }

    @Override
    public void initRelevantQueryAdapter() {
        // The first call creates the adapter with a header over the presenter's knowledgeList
        // itself. Later calls refresh it and show the list again after showEmptyList hid it.
        if (queryAddRelevantKnowledgeAdapter == null) {
            queryAddRelevantKnowledgeAdapter = new QueryAddRelevantKnowledgeAdapter(this, mPresenter.knowledgeList, this);
            LinearLayout headView = (LinearLayout) LayoutInflater.from(this).inflate(R.layout.main_type_change_top, null, false);
            TextView textView = (TextView) headView.findViewById(R.id.tv_header_top);
            textView.setText(R.string.query_relevant_knowledge);
            queryAddRelevantKnowledgeAdapter.addHeaderView(headView);
            rv_queryadd.setAdapter(queryAddRelevantKnowledgeAdapter);
        } else {
            rv_queryadd.setVisibility(View.VISIBLE);
            queryAddRelevantKnowledgeAdapter.notifyDataSetChanged();
        }

    }

    @Override
    public String getPageNum() {
        return et_queryadd_page_number.getText().toString();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Data is reloaded each time the screen returns to the foreground, for example after
        // activating a book.
        mPresenter.initData();
    }

    /**
     * With the default thread mode, this runs on the thread that posted the event, despite the
     * method name.
     */
    @Subscribe
    public void onEventMainThread(QuerySuccessEvent event) {
        finish();
    }
}
