/*
 * Shows one question's detail. A SubwebFragment renders the web content, and the bottom frame
 * buttons forward to QueryDetailPersenter. The presenter calls back with collect and like state,
 * the like count, the original-text title and which controls the current user may use. The toolbar
 * menu opens a bottom popup whose first three rows are enabled from the presenter's
 * queryDetailItemBean. onResume reloads the page, discards the popup so it is rebuilt with fresh
 * flags, and refetches data. Deleting posts QueryDeleteEvent and goes back, and going back posts
 * CollectAnswerDeleteEvent when isCanCollect is set.
 */
package com.allenex.kaoqian.phone.views.query.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.OnClick;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.allenex.data.event.QueryDeleteEvent;
import com.allenex.data.local.SharedPrefHelper;
import com.allenex.data.model.query.QueryDetailItemBean;
import com.allenex.kaoqian.phone.R;
import com.allenex.kaoqian.phone.base.BaseMvpActivity;
import com.allenex.kaoqian.phone.views.main.fragemnt.SubwebFragment;
import com.allenex.kaoqian.phone.views.mine.collect.event.CollectAnswerDeleteEvent;
import com.allenex.kaoqian.phone.views.query.activity.percenter.QueryDetailPersenter;
import com.allenex.kaoqian.phone.views.query.activity.view.QueryDetailView;
import com.allenex.kaoqian.phone.views.query.adapter.QueryPagerAdapter;
import com.allenex.kaoqian.phone.widget.CommonToolbar;
import com.allenex.kaoqian.phone.widget.pop.MyBaseAdapter;
import com.allenex.kaoqian.phone.widget.pop.PopWindow;
import com.allenex.kaoqian.phone.widget.statuslayoutmanager.StatusLayoutManager;

import java.util.ArrayList;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;

public class QueryDetailActivity extends BaseMvpActivity<QueryDetailView, QueryDetailPersenter> implements View.OnClickListener, QueryDetailView, BaseQuickAdapter.RequestLoadMoreListener, MyBaseAdapter.MyBaseAdapterOnItemClickLinstener, PopupWindow.OnDismissListener {
    /**
     * Popup labels, built on the first open and kept afterwards. Index 3 is the close-only item.
     */
    private ArrayList<String> list;
    @BindView(R.id.querydetail_like_fl)
    FrameLayout querydetail_like_fl;
    @BindView(R.id.querydetail_collect_fl)
    FrameLayout querydetail_collect_fl;
    @BindView(R.id.querydetail_collect_tv)
    TextView querydetail_collect_tv;
    @BindView(R.id.querydetail_like_tv)
    TextView querydetail_like_tv;
    @BindView(R.id.querydetail_commend_tv)
    TextView querydetail_commend_tv;
    @BindView(R.id.querydetail_commend_fl)
    FrameLayout querydetail_commend_fl;
    @BindView(R.id.ll_parent)
    LinearLayout ll_parent;
    @BindView(R.id.querydetail_original_tv)
    TextView querydetail_original_tv;
    @BindView(R.id.querydetail_original_fl)
    FrameLayout querydetail_original_fl;
    /**
     * Created in initView, and showWebView and onResume dereference it, so both rely on initView
     * having run.
     */
    private SubwebFragment mSubwebFragment;

    @Override
    protected void onCreate(Bundle savedInstnceState) {
        super.onCreate(savedInstnceState);
    }

    @Override
    protected void initInject() {
        getAppComponent().inject(this);
    }

    /**
     * Each bottom frame click forwards directly to the matching presenter action, with no local
     * state change.
     */
    @OnClick(R.id.querydetail_commend_fl)
    void pingJia() {
        mPresenter.intentJudge();
    }

    @OnClick(R.id.querydetail_collect_fl)
    void collectQuery() {
        mPresenter.collect();
    }

    @OnClick(R.id.querydetail_like_fl)
    void goodJudge() {
        mPresenter.goodJudge();
    }

    @OnClick(R.id.querydetail_original_fl)
    void original() {
        mPresenter.original();
    }

    @Override
    protected void initView() {
        mSubwebFragment = new SubwebFragment();
        getSupportFragmentManager().beginTransaction().replace(R.id.querydetail_fl, mSubwebFragment).commit();

        mToolbar.setTitleText("答疑详情");
        mToolbar.setOnMenuClickListener(new CommonToolbar.CommonToolbarClickListener() {
            @Override
            public void onClick(View view) {

            }
        });
        // The menu tap opens the bottom popup, passing pos 0 to the row holder.
        mToolbar.setOnMenuClickListener(new CommonToolbar.CommonToolbarClickListener() {
            @Override
            public void onClick(View view) {
                initPopBottom(0);
            }
        });
    }

    /**
     * Built lazily and reused until onResume drops it, so its row enable states reflect the bean
     * at the time it was built.
     */
    private PopupWindow bottomPop;

    /**
     * The label list and the popup are each created only when absent. setPopBackground is called
     * with false before the popup is shown, and with true when a row is clicked or the popup is
     * dismissed.
     */
    private void initPopBottom(int pos) {
        if (list == null) {
            String[] labels = new String[]{
                    "修改", "删除", "追问", "取消"
            };
            list = new ArrayList<>();
            for (int i = 0; i < labels.length; i++) {
                list.add(labels[i]);
            }
        }
        if (bottomPop == null) {

            // The holder gets the label count so it can tell the last row. This activity serves as
            // both the row click listener and the dismiss listener.
            bottomPop = PopWindow.showBottomPop(this, list, new SubjcetListHolder(pos, list.size()), this, this);
        }
        PopWindow.setPopBackground(this, false);
        bottomPop.showAtLocation(ll_parent, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
    }

    /**
     * Row binder for the popup. It sets each label and its click position and shows v_top_query
     * only on the last row. Rows 0, 1 and 2 are enabled from isCanUpdate, isCanCancel and
     * isCanClosely, with the given color passed to setViewEnable.
     */
    public class SubjcetListHolder implements MyBaseAdapter.HolderCallback<String> {

        private int pos;
        private int size;

        public SubjcetListHolder(int pos, int size) {
            this.pos = pos;
            this.size = size;
        }

        private Context context;
        private MyBaseAdapter.MyBaseAdapterOnItemClickLinstener linstener;

        @Override
        public MyBaseAdapter.BaseHolder getLayoutVeiw(Context context, ViewGroup parent, int viewType, MyBaseAdapter.MyBaseAdapterOnItemClickLinstener linstener) {
            this.context = context;
            return new MyBaseAdapter.BaseHolder(LayoutInflater.from(context).inflate(R.layout.pop_window_list_item_layout, null), linstener);
        }

        @Override
        public void setData(MyBaseAdapter.BaseHolder holder, int position, String data) {
            holder.setText(R.id.pop_window_list_item_tv, data)
                    .setOnClickLinstener(R.id.pop_window_list_item_tv, position);
            // With four labels, size - 1 is 3, so row 3 gets the v_top_query view and no enable
            // check.
            if (position == size - 1) {
                holder.setVisible(R.id.v_top_query, View.VISIBLE);
            } else {
                holder.setVisible(R.id.v_top_query, View.GONE);
                if (position == 0) {
                    // Binding reads mPresenter.queryDetailItemBean, so it needs the presenter to
                    // have loaded that bean before the popup is opened.
                    holder.setViewEnable(R.id.pop_window_list_item_tv, mPresenter.queryDetailItemBean.isCanUpdate(), getResources().getColor(R.color.text_color_primary_light_more));
                } else if (position == 1) {
                    holder.setViewEnable(R.id.pop_window_list_item_tv, mPresenter.queryDetailItemBean.isCanCancel(), getResources().getColor(R.color.text_color_primary_light_more));
                } else if (position == 2) {
                    holder.setViewEnable(R.id.pop_window_list_item_tv, mPresenter.queryDetailItemBean.isCanClosely(), getResources().getColor(R.color.text_color_primary_light_more));
                }
            }
        }
    }

    private void setupPopularBooksAdapter(QueryPagerAdapter adapter, Map<String, String> map) {

    }

    @Override
    protected void initData() {
        mPresenter.initData();
    }

    @Override
    protected int getLayoutRes() {
        return R.layout.query_detail_activity;
    }

    @Override
    protected int getContentResId() {
        return R.layout.query_detail_activity_content;
    }

    @Override
    public void onClick(View v) {

    }

    @Override
    public void showError(String message) {
        Toast.makeText(this, message, Toast.LENGTH_SHORT).show();
    }

    /**
     * The event is posted first, and then onBackPressed goes back, which may also post
     * CollectAnswerDeleteEvent.
     */
    @Override
    public void deleteSuccesss() {
        EventBus.getDefault().post(new QueryDeleteEvent());
        //返回
        onBackPressed();
    }


    /**
     * Swaps the left drawable between the activated mipmap and the default drawable.
     */
    @Override
    public void showCollect(boolean isCollect) {
        if (isCollect) {
            querydetail_collect_tv.setCompoundDrawablesWithIntrinsicBounds( getResources().getDrawable(R.mipmap.btn_qa_collect_activated), null, null, null);

        } else {
            querydetail_collect_tv.setCompoundDrawablesWithIntrinsicBounds(getResources().getDrawable(R.drawable.query_detail_collect), null, null, null);

        }
    }

    @Override
    public void showFavorit(boolean isFavorit) {
        if (isFavorit) {
            querydetail_like_tv.setCompoundDrawablesWithIntrinsicBounds( getResources().getDrawable(R.mipmap.btn_qa_like_activated), null, null, null);
        } else {
            querydetail_like_tv.setCompoundDrawablesWithIntrinsicBounds( getResources().getDrawable(R.drawable.query_detail_favorit), null, null, null);
        }
    }

    @Override
    public Intent getTheIntent() {
        return getIntent();
    }

    @Override
    public void showWebView(String url) {
        mSubwebFragment.setUrl(url);
    }

    @Override
    public void changeCheck(String title) {
        querydetail_original_tv.setText(title);
    }

    /**
     * Zero leaves the current text untouched, and only counts above 1000 are capped. For example,
     * 1001 shows "999+", while 1000 shows "1000" and 42 shows "42".
     */
    @Override
    public void setFavoritNum(int num) {
        if (num == 0) {
        } else if (num > 1000) {
            querydetail_like_tv.setText("999+");
        } else {
            querydetail_like_tv.setText("" + num);
        }
    }

    /**
     * Users whose id differs from the question's memberId lose the comment control. The owner gets
     * the image menu, and if answerStatus is 0 and childrenNum is 0, comment, collect and like are
     * also disabled. qaType 2 or 4 hides the original-text control for every user.
     */
    @Override
    public void showBottom(QueryDetailItemBean queryDetailItemBean) {
        String userId = SharedPrefHelper.getInstance().getUserId();
        if (!userId.equals(queryDetailItemBean.getMemberId())) {
            querydetail_commend_tv.setEnabled(false);
            querydetail_commend_fl.setEnabled(false);
            querydetail_commend_fl.setVisibility(View.GONE);
        } else {
            mToolbar.showIamgeMenu();
            mToolbar.setImageMenuRes(R.mipmap.query_view_detailed);

            if (queryDetailItemBean.getAnswerStatus() == 0 && queryDetailItemBean.getChildrenNum() == 0) {
                querydetail_commend_tv.setEnabled(false);
                querydetail_commend_fl.setEnabled(false);
                querydetail_collect_tv.setEnabled(false);
                querydetail_collect_fl.setEnabled(false);
                querydetail_like_tv.setEnabled(false);
                querydetail_like_fl.setEnabled(false);
            }
        }
        if (queryDetailItemBean.getQaType() == 2||queryDetailItemBean.getQaType() == 4) {
            querydetail_original_fl.setVisibility(View.GONE);
            querydetail_original_tv.setEnabled(false);
            querydetail_original_fl.setEnabled(false);
        }
    }

    /**
     * Any row restores the background and closes the popup. Position 3 does nothing more, while
     * positions 0 to 2 go to popItemClick.
     */
    @Override
    public void onItemClick(View view, int position) {
        PopWindow.setPopBackground(this, true);
        bottomPop.dismiss();
        // “取消”只关闭弹窗
        if (position != 3) {
            mPresenter.popItemClick(position);
        }
    }

    /**
     * Runs whenever the popup closes, including after onItemClick's own dismiss, so the background
     * is restored on every close path.
     */
    @Override
    public void onDismiss() {
        PopWindow.setPopBackground(this, true);
        bottomPop.dismiss();
    }


    @Override
    public void onLoadMoreRequested() {

    }

    /**
     * Nulling bottomPop makes initPopBottom build a new popup, so its enable states follow the
     * data that getNetData refetches.
     */
    @Override
    protected void onResume() {
        super.onResume();
        mSubwebFragment.reload();
        if (bottomPop != null) {
            bottomPop.dismiss();
        }
        bottomPop = null;
        mPresenter.getNetData();
    }

    /**
     * The event is posted after the back handling, and only when the presenter's isCanCollect is
     * true.
     */
    @Override
    public void onBackPressed() {
        super.onBackPressed();
        if (mPresenter.isCanCollect) {
            EventBus.getDefault().post(new CollectAnswerDeleteEvent());
        }
    }

    /**
     * Status codes are 1 for loading, 2 for content, 3 for network error, 4 for error data and 5
     * for empty. Any other value does nothing.
     */
    @Override
    public void showViewStatus(int status) {
        switch (status) {
            case 2:
                hideLoading();
                break;
            case 1:
                showLoading();
                break;
            case 4:
                showErrorData();
                break;
            case 5:
                showEmptyData();
                break;
            case 3:
                showNetworkError();
                break;
        }
    }

    @Override
    public void showDiagLoading() {
        showDialogLoading();
    }

    /**
     * A retry from the status layout refetches through getNetData without reloading the web
     * fragment.
     */
    @Override
    protected StatusLayoutManager.OnRetryListener addRetryListener() {
        return new StatusLayoutManager.OnRetryListener() {
            @Override
            public void onRetry(View v) {
                mPresenter.getNetData();
            }
        };
    }
}
