/*
 * Pages through all circles with CircleListPresenter and shows each one's logo, name, member
 * count, introduction and a join button. The user's current circle, from
 * CommunicationSp.getCircleId, shows as joined and disabled; every other row offers joining. A
 * join click checks network, login and block status. It then joins directly when the user has no
 * circle, calls deleteCircle when CommunitySp.getCircleCheck() is 2, or otherwise confirms in a
 * dialog before changeCircle. The clicked circle is cached in fields so joinCircleSuccess can save
 * it, and paging sends the id of the last bound row as the cursor.
 */
package com.allenex.kaoqian.module.community.circle.fragment;

import android.content.Context;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;

import androidx.core.content.ContextCompat;

import com.chad.library.adapter.base.BaseViewHolder;
import com.allenex.kaoqian.lib.communication.sp.CommunicationSp;
import com.allenex.kaoqian.module.community.R;
import com.allenex.kaoqian.module.community.bean.CircleListBean;
import com.allenex.kaoqian.module.community.circle.activity.CircleDetailsActivity;
import com.allenex.kaoqian.module.community.service.CommunityService;
import com.allenex.kaoqian.module.community.sp.CommunitySp;
import com.allenex.lib.analytics.AnalyticsManager;
import com.allenex.lib.base.imageloader.ILFactory;
import com.allenex.lib.base.utils.NetworkUtils;
import com.allenex.lib.base.utils.ObjectUtils;
import com.allenex.lib.base.view.list.page.AbstractSimplePageFragment;
import com.allenex.lib.network.ServiceGenerator;
import com.allenex.lib.router.Router;
import com.allenex.lib.view.dialog.Dialog;
import com.allenex.lib.view.dialog.base.BindViewHolder;
import com.allenex.lib.view.dialog.listener.OnBindViewListener;
import com.allenex.lib.view.dialog.listener.OnViewClickListener;

/**
 * @ClassName: CircleAllFragment
 * @Describe: 全部圈子界面Fragment
 */
public class CircleAllFragment extends AbstractSimplePageFragment<CircleListBean, CircleListPresenter> implements CircleListView {
    /**
     * Id of the last list item, recorded when that row is bound and sent as the paging cursor in
     * onLoadMoreRequested.
     */
    private String lastId;
    /**
     * True from onViewCreated until the first onResume, so that first resume does not refresh the
     * rows.
     */
    private boolean isCreate;
    /**
     * Together with circleLogo and circleName, this holds the circle whose join button was last
     * pressed, read later by the dialog and by joinCircleSuccess.
     */
    private String circleId;
    private String circleLogo;
    private String circleName;
    /**
     * Told after a successful join and on each later resume; set through the setter or taken from
     * the host in onAttach.
     */
    private OnCircleShowJoinListener mListener;

    public static CircleAllFragment newInstance() {
        return new CircleAllFragment();
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        isCreate=true;
        // Clears the release flag, so onResume finishes the host only if the flag is set again
        // after this screen opened.
        CommunitySp.setIsRelease(false);
        getPresenter().getData();

    }

    @Override
    protected int getRefreshId() {
        return R.id.swipe_refresh;
    }

    @Override
    protected int getRecyclerId() {
        return R.id.recycler;
    }

    @Override
    protected int getItemLayoutResId() {
        return R.layout.circle_list_fragment_item;
    }

    @Override
    protected void convertItem(BaseViewHolder helper, CircleListBean item) {
        // The badge is set in both branches because recycled rows keep the visibility of their
        // previous item.
        if (item.isIsV()) {
            View viewById = helper.getView(R.id.circle_list_fragment_item_v_iv);
            viewById.setVisibility(View.VISIBLE);
        } else {
            View viewById = helper.getView(R.id.circle_list_fragment_item_v_iv);
            viewById.setVisibility(View.GONE);
        }
        // Example: with 20 items loaded, binding position 19 stores that item's id as the cursor
        // for the next page.
        if (helper.getAdapterPosition() == data.size() - 1) {
            lastId = item.getCircleId();
        }

        Button btn = helper.getView(R.id.circle_list_fragment_item_btn);
        if (item.getCircleId().equals(CommunicationSp.getCircleId())) {
            btn.setEnabled(false);
            btn.setText("已加入");
            btn.setBackgroundResource(R.drawable.circle_list_fragment_item_already_add_btn_bg);
            btn.setTextColor(ContextCompat.getColor(getContext(), android.R.color.white));

        } else {
            // A recycled row may have been the disabled joined row, so the enabled state, text,
            // background and colour are all reset.
            btn.setEnabled(true);
            btn.setText("加入");
            btn.setBackgroundResource(R.drawable.circle_list_fragment_item_not_add_btn_bg);
            btn.setTextColor(ContextCompat.getColor(getContext(), R.color.color_accent));
            btn.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (NetworkUtils.isConnected()){
                        // Cached before any presenter call so the dialog and the success callback
                        // act on this row's circle.
                        circleId = item.getCircleId();
                        circleLogo = item.getCircleLogo();
                        circleName = item.getCircleName();
                        if (CommunicationSp.isLogin()) {
                            if (CommunicationSp.isUserBlackStatus()) {
                                showToast("您已被锁定社交权限");
                            } else {
                                if (ObjectUtils.isEmpty(CommunicationSp.getCircleId())){
                                    getPresenter().joinCircle(item.getCircleId(), "0");
                                }else {
                                    // With a current circle and a check value of 2, deleteCircle
                                    // is called with the clicked circle's id, without the dialog.
                                    if (CommunitySp.getCircleCheck()==2){
                                        getPresenter().deleteCircle(circleId, "0");
                                    }else {
                                        showJoinDialog(item.getCircleName());
                                    }

                                }

                            }
                        }else {
                            Router.goToLogin(true);
                        }
                    }else {
                        showToast(R.string.network_toast_error_message);
                    }

                    // Sent on every press, whether or not a join was attempted; the event id
                    // carries the row position, so the third row logs
                    // "b-all-circle.circle_list.2".
                    AnalyticsManager.getInstance().traceClickEvent(
                            String.format("b-all-circle.circle_list.%d", helper.getAdapterPosition()),
                            "name", "加入",
                            "circleId", item.getCircleId());
                }
            });
        }
        ILFactory.getLoader().loadCorner((ImageView) helper.getView(R.id.circle_list_fragment_item_logo_iv), item.getCircleLogo(), 20, null);
        helper.setText(R.id.circle_list_fragment_item_name_tv, item.getCircleName());
        helper.setText(R.id.circle_list_fragment_item_memberCount_tv, item.getMemberCount() + "位成员");
        helper.setText(R.id.circle_list_fragment_item_circleIntroduction_tv, item.getCircleIntroduction());
        // Tapping anywhere else on the row opens the circle's details and logs the click with the
        // circle's name.
        helper.itemView.setOnClickListener(v -> {
            CircleDetailsActivity.startCircleDetailsActivity(getActivity(), item.getCircleId());
            AnalyticsManager.getInstance().traceClickEvent(
                    String.format("b-all-circle.circle_list.%d", helper.getAdapterPosition()),
                    "name", item.getCircleName(),
                    "circleId", item.getCircleId());
        });
    }

    /**
     *
     * 加入圈子
     */
    private void showJoinDialog(String circleName) {
        // The message names the current circle from CommunitySp.getCircleName and the target
        // circle. Confirm calls changeCircle with the cached circleId. Close and cancel only
        // dismiss, and touches outside do not close it.
        new Dialog.Builder(getActivity().getSupportFragmentManager())
                .setLayoutRes(R.layout.dialog_common)
                .setGravity(Gravity.CENTER)
                .setScreenWidthAspect(0.84f)
                .setCancelableOutside(false)
                .setOnBindViewListener(new OnBindViewListener() {
                    @Override
                    public void bindView(BindViewHolder viewHolder) {
                        viewHolder.setText(R.id.tv_dialog_title, "确定加入该圈子?");
                        viewHolder.setText(R.id.tv_dialog_content,"是否退出圈子“"+CommunitySp.getCircleName()+"”加入圈子“"+circleName+"”?");
                        viewHolder.setText(R.id.btn_dialog_confirm, "确定加入");
                        viewHolder.setText(R.id.btn_dialog_cancel, "点错了");
                    }
                })
                .addOnClickListener(R.id.iv_dialog_close, R.id.btn_dialog_confirm, R.id.btn_dialog_cancel)
                .setOnViewClickListener(new OnViewClickListener() {
                    @Override
                    public void onViewClick(BindViewHolder viewHolder, View view, Dialog dialog) {
                        int id = view.getId();
                        if (id == R.id.iv_dialog_close) {
                            dialog.dismiss();
                        } else if (id == R.id.btn_dialog_confirm) {
                            getPresenter().changeCircle(circleId);
                            dialog.dismiss();
                        } else if (id == R.id.btn_dialog_cancel) {
                            dialog.dismiss();
                        }
                    }
                }).create().show();
    }

    @Override
    protected CircleListPresenter createPresenter() {
        return new CircleListPresenter(ServiceGenerator.createService(CommunityService.class), 1);
    }

    @Override
    protected int getStatusId() {
        return R.id.multiple_status_view;
    }

    @Override
    protected int getLayoutRes() {
        return R.layout.circle_all_fragment;
    }

    /**
     * 切换圈子回调
     */
    @Override
    public void joinCircleSuccess() {
        // Saves the clicked circle as the user's circle. The full rebind then shows that row as
        // joined and makes every other row joinable.
        CommunicationSp.setCircleId(circleId);
        CommunicationSp.setCircleDetailsLogo(circleLogo);
        CommunitySp.setCircleName(circleName);
        showToast("加入成功");
        mAdapter.notifyDataSetChanged();
        if (mListener != null){
            mListener.OnCircleShowJoinListener();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // If the release flag was set while away, the host activity is closed instead of
        // refreshed.
        if (CommunitySp.isRelease()){
            getActivity().finish();
        }else {
            // Later resumes rebind every row, since the current circle may have changed on another
            // screen, and notify the listener.
            if (isCreate) {
                isCreate = false;
            } else {
                mAdapter.notifyDataSetChanged();
                if (mListener != null){
                    mListener.OnCircleShowJoinListener();
                }
            }
        }


    }

    @Override
    public void onLoadMoreRequested() {
        // The cursor is set before super starts the next page; offline, the no-network state is
        // shown and no page is requested.
        if (NetworkUtils.isConnected()){
            getPresenter().setData(lastId);
            super.onLoadMoreRequested();
        }else {
            showNoNetwork("");
        }

    }

    public void setOnCircleShowJoinListener(OnCircleShowJoinListener listener){
        mListener = listener;
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // The host activity becomes the listener only when it implements the interface; the setter
        // can replace it afterwards.
        if (context instanceof OnCircleShowJoinListener){
            mListener = (OnCircleShowJoinListener) context;
        }
    }

    public interface OnCircleShowJoinListener{
        void OnCircleShowJoinListener();
    }

}
