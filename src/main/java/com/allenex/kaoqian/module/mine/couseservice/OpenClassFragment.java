/*
 * Shows the user's orders as an expandable list and lets them open individual subjects within each
 * class. Data from OpenClassPresenter arrives in responseOpenClassList, which replaces the list,
 * passes it to OpenClassListAdapter and re-expands the group stored in MineSp. The adapter reports
 * a subject click through both overloads of onItemViewClickLinstener. The int overload saves its
 * three positions, and the bean overload shows a confirm dialog whose confirm button calls
 * openCourse. openCourseSuccess then uses the saved positions to mark that subject opened, and
 * openCourseFail reopens the dialog with the same ids. showContent and showToast are overridden so
 * that a pull-to-refresh ends when either is shown.
 */
package com.allenex.kaoqian.module.mine.couseservice;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.ExpandableListView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.allenex.kaoqian.module.mine.R;
import com.allenex.kaoqian.module.mine.bean.OpenClassListBean;
import com.allenex.kaoqian.module.mine.couseservice.adapter.OpenClassListAdapter;
import com.allenex.kaoqian.module.mine.utils.MineSp;
import com.allenex.lib.base.mvp.BaseMvpFragment;
import com.allenex.lib.base.utils.NetworkUtils;
import com.allenex.lib.view.dialog.Dialog;
import com.allenex.lib.view.refresh.DaRefreshHeader;
import com.growingio.android.sdk.autoburry.VdsAgent;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnRefreshListener;

import java.util.ArrayList;
import java.util.List;

public class OpenClassFragment extends BaseMvpFragment<OpenClassPresenter> implements OpenClassView, OpenClassListAdapter.OpenClassItemClickListener, OnRefreshListener {
    private ExpandableListView expCourseService;
    private SmartRefreshLayout refreshLayout;
    /**
     * Replaced by each responseOpenClassList call; openCourseSuccess indexes into it with the
     * saved positions.
     */
    private List<OpenClassListBean> list = new ArrayList<>();
    private OpenClassListAdapter openClassListAdapter;
    /**
     * Group, class and subject indexes of the last subject clicked. The int overload of
     * onItemViewClickLinstener sets them and openCourseSuccess reads them, so they must still fit
     * list when the open request succeeds.
     */
    private int groupPostion;
    private int childPosition;
    private int childItemPosition;
    private OpenSuccessListener listener;

    public static OpenClassFragment newInstance() {
        return new OpenClassFragment();
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        initView(view);
        // Loads only when online; otherwise the status view shows the no-network state, and
        // onRetryClick repeats this same check.
        if (NetworkUtils.isConnected()) {
            getPresenter().getData();
        } else {
            showNoNetwork("");
        }
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        if (context instanceof OpenSuccessListener) {
            listener = (OpenSuccessListener) context;
        }
    }

    private void initView(View view) {
        expCourseService = view.findViewById(R.id.exp_course_service);
        refreshLayout = view.findViewById(R.id.refresh_open_class);
        refreshLayout.setRefreshHeader(new DaRefreshHeader(getContext()));
        // Only pull-to-refresh is enabled; load-more is off because the presenter fetches the
        // whole list in one request.
        refreshLayout.setEnableLoadMore(false);
        refreshLayout.setOnRefreshListener(this);
        openClassListAdapter = new OpenClassListAdapter(list, getContext(), this);
        expCourseService.setAdapter(openClassListAdapter);
        // Returning false leaves expanding and collapsing to ExpandableListView. isGroupExpanded
        // is still false for a group about to open, so only expansions are recorded.
        expCourseService.setOnGroupClickListener(new ExpandableListView.OnGroupClickListener() {
            @Override
            public boolean onGroupClick(ExpandableListView parent, View v, int groupPosition, long id) {
                // Reports the click to VdsAgent first, and handleClickResult is given the same
                // false that is returned.
                VdsAgent.onGroupClick(this, parent, v, groupPosition, id);
                // remember the last expanded group so it can be restored
                if (!parent.isGroupExpanded(groupPosition)) {
                    MineSp.setUserOpenCoursePosition(groupPosition);
                }
                VdsAgent.handleClickResult(Boolean.valueOf(false));
                return false;
            }
        });
    }

    @Override
    protected OpenClassPresenter createPresenter() {
        return new OpenClassPresenter();
    }

    @Override
    protected int getStatusId() {
        return R.id.mul_open_course_status;
    }

    @Override
    protected int getLayoutRes() {
        return R.layout.mine_open_class_fragment;
    }

    @Override
    protected void onRetryClick() {
        if (NetworkUtils.isConnected()) {
            getPresenter().getData();
        } else {
            showNoNetwork("");
        }
    }

    @Override
    public void onRefresh(@NonNull RefreshLayout refreshLayout) {
        // Uses refreshData rather than getData, so no loading state covers the list; when offline,
        // the toast also ends the refresh through the showToast override below.
        if (NetworkUtils.isConnected()) {
            getPresenter().refreshData();
        } else {
            showToast(getResources().getString(R.string.no_network_view_hint));
        }
    }

    @Override
    public void responseOpenClassList(@NonNull List<OpenClassListBean> list) {
        this.list = list;
        openClassListAdapter.setDatas(list);
        try {
            // The stored group index survives reloads. A value of -1 means none is stored, and an
            // index past the end of the new list is skipped, e.g. stored 3 with only 2 groups. Any
            // exception from MineSp or expandGroup is swallowed so the list still displays.
            int groupPosition = MineSp.getUserOpenCoursePosition();
            if (groupPosition != -1 && groupPosition < list.size()) {
                expCourseService.expandGroup(groupPosition);
            }
        } catch (Exception e) {
            // NOP
        }
    }

    @Override
    public void showNotice(String message) {
        showToast(message);
    }

    @Override
    public void onItemViewClickLinstener(OpenClassListBean openClassListBean, OpenClassListBean.ClazzListBean clazzListBean, OpenClassListBean.ClazzListBean.SubjectListBean subjectListBean) {
        // A status of "2" is the same value openCourseSuccess writes, so an already opened subject
        // only gets a toast and no second request.
        if ("2".equals(subjectListBean.getLogisticsStatus())) {
            showToast("您已成功开通本课程");
            return;
        }
        // The dialog carries the order, detail and subject ids, so the presenter call and any
        // retry after a failure use the same values.
        if (NetworkUtils.isConnected()) {
            showOpenClassDialog(openClassListBean.getOrderId(), openClassListBean.getOrderNo(), clazzListBean.getOrderDetailId(), subjectListBean.getId(), "是否开通本课程?", "开通", "暂不开通");
        } else {
            showToast(R.string.network_toast_error_message);
        }
    }

    @Override
    public void onItemViewClickLinstener(int groupPostion, int childPosition, int childItemPosition) {
        this.groupPostion = groupPostion;
        this.childPosition = childPosition;
        this.childItemPosition = childItemPosition;
    }

    @Override
    public void openCourseSuccess() {
        showToast("恭喜您，成功开通本课程");
        // Marks the subject locally instead of reloading the list. This relies on the positions
        // saved by the int click callback still pointing at the same bean in list.
        list.get(groupPostion).getClazzList().get(childPosition).getSubjectList().get(childItemPosition).setLogisticsStatus("2");
        openClassListAdapter.notifyDataSetChanged();
    }

    @Override
    public void openCourseFail(String orderId, String orderNo, String orderDetailId, String subId) {
        // Offers the same ids in a retry dialog, so confirming repeats the identical openCourse
        // call.
        showOpenClassDialog(orderId, orderNo, orderDetailId, subId, "开课遇到问题", "重新开通", "暂不开通");
    }

    public interface OpenSuccessListener {
        void openSuccess();
    }

    /**
     * Builds a one-off dialog from the shared common layout; leftBtTest labels the confirm button
     * and rightBtTest the cancel button.
     */
    private void showOpenClassDialog(String orderId, String orderNo, String orderDetailId, String subId, String title, String leftBtTest, String rightBtTest) {
        new Dialog.Builder(getActivity().getSupportFragmentManager())
                .setLayoutRes(R.layout.dialog_common)
                .setScreenWidthAspect(0.84f)
                .setDialogAnimationRes(R.style.dialogScaleAlphaAnimateStyle)
                .setOnBindViewListener(viewHolder -> {
                    viewHolder.addOnClickListener(R.id.iv_dialog_close);
                    viewHolder.setText(R.id.tv_dialog_title, title);
                    viewHolder.setGone(R.id.tv_dialog_content, false);
                    viewHolder.setText(R.id.btn_dialog_confirm, leftBtTest);
                    viewHolder.setText(R.id.btn_dialog_cancel, rightBtTest);
                    viewHolder.addOnClickListener(R.id.btn_dialog_confirm);
                    viewHolder.addOnClickListener(R.id.btn_dialog_cancel);
                })
                .setOnViewClickListener((viewHolder, view, dialogFragment) -> {
                    if (view.getId() == R.id.btn_dialog_confirm) {
                        // When offline, confirm leaves the dialog open so the user can try again.
                        if (NetworkUtils.isConnected()) {
                            getPresenter().openCourse(orderId, orderNo, orderDetailId, subId);
                            dialogFragment.dismiss();
                        } else {
                            showToast(R.string.network_toast_error_message);
                        }
                    } else {
                        // Any other registered click, the close icon or cancel, only dismisses.
                        dialogFragment.dismiss();
                    }
                })
                .create()
                .show();
    }

    /**
     * Presenter successes and refresh errors both pass through these two methods, so overriding
     * them is what stops the refresh header on both initial loads and refreshes.
     */
    @Override
    public void showContent() {
        super.showContent();
        refreshLayout.finishRefresh();
    }

    @Override
    public void showToast(String msg) {
        super.showToast(msg);
        refreshLayout.finishRefresh();
    }
}
