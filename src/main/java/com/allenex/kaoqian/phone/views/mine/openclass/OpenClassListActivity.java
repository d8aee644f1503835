/*
 * Shows the user's orders as an expandable list of orders, classes and subjects, and lets the user
 * open the course for a subject. The first load and retry call the presenter's getFirstData, and
 * pull-to-refresh calls getData. Results arrive in responseOpenClassList, which refills the list
 * shared with the adapter and re-expands the group saved in SharedPrefHelper. Opening a subject
 * asks for confirmation and then calls openCourse. Success shows a dialog that refreshes the list,
 * and failure offers a retry with the same four ids.
 */
package com.allenex.kaoqian.phone.views.mine.openclass;

import android.os.Bundle;
import androidx.core.content.ContextCompat;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.ExpandableListView;
import android.widget.FrameLayout;
import android.widget.Toast;

import butterknife.BindView;

import com.allenex.data.local.SharedPrefHelper;
import com.allenex.data.model.mine.OpenClassListBean;
import com.allenex.kaoqian.phone.R;
import com.allenex.kaoqian.phone.base.BaseMvpActivity;
import com.allenex.kaoqian.phone.CommonWebViewActivity;
import com.allenex.kaoqian.phone.widget.CommonToolbar;
import com.allenex.kaoqian.phone.widget.DialogManager;
import com.allenex.kaoqian.phone.widget.statuslayoutmanager.StatusLayoutManager;

import java.util.ArrayList;
import java.util.List;

/**
 * 开通课程
 */

public class OpenClassListActivity extends BaseMvpActivity<OpenClassListView, OpenClassListPresenter> implements OpenClassListView, SwipeRefreshLayout.OnRefreshListener {
    @BindView(R.id.rootview)
    View rootview;
    private SwipeRefreshLayout swipe_refresh_layout;
    /**
     * The adapter holds this same instance, so the list is cleared and refilled in place and never
     * replaced.
     */
    private List<OpenClassListBean> list;/*展示的集合*/
    private OpenClassListAdapter adapter;
    private ExpandableListView expandable;

    @Override
    public void onClick(View v) {

    }

    @Override
    protected void initView() {
        mToolbar.setTitleText("开通课程");
        mToolbar.setTextMenuText("开课须知");
        mToolbar.setOnMenuClickListener(new CommonToolbar.CommonToolbarClickListener() {
            @Override
            public void onClick(View view) {
                switch (view.getId()) {
                    case R.id.common_toolbar_tvmenu:
                        // The menu opens a web view on a fixed page with the toolbar title set to
                        // match.
                        Bundle bundle = new Bundle();
                        bundle.putString("url", "http://m.learning.example/app/xuzhi/lesson.html");
                        bundle.putString("title", "开课须知");
                        gotoActivity(CommonWebViewActivity.class, false, bundle);
                        break;
                }
            }
        });


        // The refresh layout and list live inside the content layout held by the status manager,
        // so they are looked up there and not through view binding.
        FrameLayout content_fl = (FrameLayout) mStatusLayoutManager.getLayout(2);
        swipe_refresh_layout = (SwipeRefreshLayout) content_fl.findViewById(R.id.swipe_refresh_layout);
        expandable = (ExpandableListView) content_fl.findViewById(R.id.expandable);

        // An empty header the height of spacing_large, in the x_bg colour, leaves a gap above the
        // first group.
        View headerView = new View(this);
        headerView.setLayoutParams(new AbsListView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, (int) getResources().getDimension(R.dimen.spacing_large)));
        headerView.setBackgroundColor(ContextCompat.getColor(this, R.color.x_bg));
        expandable.addHeaderView(headerView);

        swipe_refresh_layout.setOnRefreshListener(this);
        list = new ArrayList<>();
        adapter = new OpenClassListAdapter(list, OpenClassListActivity.this, new OpenClassListAdapter.OpenClassItemClickListener() {
            @Override
            public void onItemViewClickLinstener(View v, int groupPosition, int childPosition, int cchildPosition) {
                // The three positions index the order, its class and the subject. Each lookup
                // assumes the adapter reports positions that are valid for the current list.
                final OpenClassListBean openClassListBean = list.get(groupPosition);
                final OpenClassListBean.ClazzListBean clazzListBean = openClassListBean.getClazzList().get(childPosition);
                final OpenClassListBean.ClazzListBean.SubjectListBean subjectListBean = openClassListBean.getClazzList().get(childPosition).getSubjectList().get(cchildPosition);
                // A logistics status of "2" is treated as already opened, so the user only gets a
                // toast and no request is sent.
                if ("2".equals(subjectListBean.getLogisticsStatus())) {
                    Toast.makeText(OpenClassListActivity.this, "您已开通本科目的课程", Toast.LENGTH_SHORT).show();
                } else {
                    DialogManager.showConfirmWithCancelDialog(OpenClassListActivity.this, new DialogManager.ConfirmWithCancelDialogListener() {
                        @Override
                        public void confirm() {
                            // The request sends the order id and number, the class's order detail
                            // id and the subject id.
                            mPresenter.openCourse(openClassListBean.getOrderId(), openClassListBean.getOrderNo(), clazzListBean.getOrderDetailId(), subjectListBean.getId());
                        }

                        @Override
                        public void cancel() {

                        }
                    }, "是否确认开通该课程?", 0, null, null);
                }
            }
        });
        expandable.setAdapter(adapter);
        expandable.setOnGroupClickListener(new ExpandableListView.OnGroupClickListener() {
            @Override
            public boolean onGroupClick(ExpandableListView parent, View v, int groupPosition, long id) {
                // Clicking the already expanded group clears the saved group
                int contentPosition = groupPosition;
                // Example: if the saved group is 1, tapping group 1 stores -1 and no group is
                // re-expanded after the next load; tapping group 3 stores 3.
                if (SharedPrefHelper.getInstance().getOpenCourseExpandGroup() == groupPosition) {
                    contentPosition = -1;
                }
                SharedPrefHelper.getInstance().setOpenCourseExpandGroup(contentPosition);
                // Returning false lets the list still expand or collapse the group in its default
                // way.
                return false;
            }
        });
        expandable.setGroupIndicator(null);

    }


    @Override
    protected void initData() {
        // The first load drives the full-page loading and status views, unlike a pull-to-refresh.
        mPresenter.getFirstData();
    }

    @Override
    protected int getLayoutRes() {
        return R.layout.activity_open_class_list;
    }

    @Override
    protected StatusLayoutManager.OnRetryListener addRetryListener() {
        return new StatusLayoutManager.OnRetryListener() {
            @Override
            public void onRetry(View v) {
                mPresenter.getFirstData();
            }
        };
    }

    @Override
    public void onRefresh() {
        // A refresh uses getData, whose loading callbacks below toggle the swipe spinner.
        mPresenter.getData();
    }

    @Override
    public void showError(String message) {

    }

    @Override
    public void responseOpenClassList(List<OpenClassListBean> data, boolean isFirst) {
        // isFirst is not read here, so every response replaces the whole list.
        list.clear();
        list.addAll(data);
        adapter.notifyDataSetChanged();
        // A stored -1 means no group is saved. Otherwise the saved index is expanded again, so a
        // saved 2 expands the third group.
        int contentPosition = SharedPrefHelper.getInstance().getOpenCourseExpandGroup();
        if (contentPosition != -1) {
            expandable.expandGroup(contentPosition);
        }
    }

    @Override
    public void openCourseSuccess() {
        DialogManager.showOneButtonDialog(this, new DialogManager.OneButtonDialogListener() {
            @Override
            public void dialogBtClick() {
                // Reloads the list once the user dismisses the success dialog.
                onRefresh();
            }
        }, "恭喜您成功开通课程", 0, null);
    }

    @Override
    public void openCourseFail(final String orderId, final String orderNo, final String detailId, final String detailGroupId) {
        DialogManager.showConfirmWithCancelDialog(this, new DialogManager.ConfirmWithCancelDialogListener() {
            @Override
            public void confirm() {
                // Resends exactly the ids of the failed request.
                mPresenter.openCourse(orderId, orderNo, detailId, detailGroupId);
            }

            @Override
            public void cancel() {

            }
        }, "开课遇到问题", 0, "重新开通", "暂不开通");
    }

    @Override
    public void showDialogLoading() {
        // Both a refresh and an opening request show their progress on the swipe spinner, not in a
        // separate dialog.
        swipe_refresh_layout.setRefreshing(true);
    }

    @Override
    public void hideDialogLoading() {
        swipe_refresh_layout.setRefreshing(false);
    }

    @Override
    protected int getContentResId() {
        return R.layout.activity_open_class_list_content;
    }

    @Override
    protected void initInject() {
        // Injection fills mPresenter; calls to the presenter rely on this having run first.
        getAppComponent().inject(this);
    }
}
