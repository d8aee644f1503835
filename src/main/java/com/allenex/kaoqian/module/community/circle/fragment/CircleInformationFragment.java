/*
 * Fragment that shows one circle's details and lets the current user quit, join or switch to that
 * circle. onViewCreated reads circleId from the arguments, hands it to the presenter and asks for
 * the data. The presenter answers through circleInformation, which stores the bean and sets type
 * to "0" for the circle's manager or "1" for anyone else. It also sets the button text and the
 * isRetureCommunity flag. The button handler branches on type and stored preferences to choose a
 * presenter call, and quitCircleSuccess uses the flag to decide where to go next. Pull-to-refresh
 * and the status view's retry both run getData again, which repaints everything through
 * circleInformation.
 */
package com.allenex.kaoqian.module.community.circle.fragment;

import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.allenex.kaoqian.lib.communication.event.CommunityTabSelectEvent;
import com.allenex.kaoqian.lib.communication.event.CommunityTypeTabEvent;
import com.allenex.kaoqian.lib.communication.sp.CommunicationSp;
import com.allenex.kaoqian.module.community.R;
import com.allenex.kaoqian.module.community.bean.CircleListBean;
import com.allenex.kaoqian.module.community.bean.ExamListBean;
import com.allenex.kaoqian.module.community.circle.activity.CircleModificationActivity;
import com.allenex.kaoqian.module.community.service.CommunityService;
import com.allenex.kaoqian.module.community.sp.CommunitySp;
import com.allenex.lib.base.imageloader.ILFactory;
import com.allenex.lib.base.imageloader.ILoader;
import com.allenex.lib.base.mvp.BaseMvpFragment;
import com.allenex.lib.base.utils.NetworkUtils;
import com.allenex.lib.base.utils.ObjectUtils;
import com.allenex.lib.base.utils.RxBus;
import com.allenex.lib.base.utils.ToastUtils;
import com.allenex.lib.network.ServiceGenerator;
import com.allenex.lib.picture.GlideEngine;
import com.allenex.lib.picture.PictureSelector;
import com.allenex.lib.router.Router;
import com.allenex.lib.view.dialog.Dialog;
import com.allenex.lib.view.dialog.base.BindViewHolder;
import com.allenex.lib.view.dialog.listener.OnBindViewListener;
import com.allenex.lib.view.dialog.listener.OnViewClickListener;
import com.allenex.lib.view.refresh.DaRefreshHeader;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.footer.ClassicsFooter;
import com.scwang.smart.refresh.layout.listener.OnRefreshListener;

import java.util.ArrayList;
import java.util.List;

/**
 * The CreateCircleView callbacks come from the presenter; OnRefreshListener receives pull-down
 * refreshes from swipeRefresh.
 */
public class CircleInformationFragment extends BaseMvpFragment<CreateCirclePresenter> implements CreateCircleView, OnRefreshListener {
    private Button            circleInformationFragmentBtn;
    private SmartRefreshLayout      swipeRefresh;

    private TextView            circleInformationFragmentName;
    private TextView            circleInformationFragmentIntroduction;
    private TextView            circleInformationFragmentAnnouncement;
    private TextView            circleInformationFragmentExam;
    private TextView            circleInformationMemberCount;
    private ImageView           circleInformationFragmentLogo;
    private ImageView           circleInformationFragmentMemberManagementAdd;
    private ImageView           circleInformationFragmentMemberManagementDel;
    private ImageView           circleInformationFragmentIsOpenIv;
    private TextView            circleInformationFragmentLimitMemberCountTv;
    private TextView            circleInformationIsOpenTv;
    private LinearLayout        circleInformationIsOpenLl;
    private LinearLayout        circleInformationFragmentNameLl;
    private LinearLayout        circleInformationFragmentIntroductionLl;
    private LinearLayout        circleInformationFragmentAnnouncementLl;
    private LinearLayout        circleInformationFragmentExamLl;
    private LinearLayout        circleInformationFragmentLimitMemberCountLl;
    private LinearLayout        circleInformationFragmentMemberManagementLl;

    /**
     * Image list passed to the logo preview; circleInformation rebuilds it on each load, so it is
     * empty until the first load arrives.
     */
    private ArrayList<String>     selectList = new ArrayList<>();

    /**
     * Set only in circleInformation, together with bean, so bean is non-null whenever type is "0"
     * or "1"; while it is still null, the button's type branches do nothing.
     */
    private String type;
    private CircleListBean bean;
    /**
     * True only when the manager is the sole member: memberCount 1 gives true, 2 gives false. Read
     * by quitCircleSuccess.
     */
    private boolean      isRetureCommunity;
    private String       circleId;
    private boolean      isOpen      = true;

    /**
     * Stores circleId under the key "circleId" in the given Bundle, or in a new one when null; a
     * caller's Bundle is changed in place and becomes the fragment's arguments.
     */
    public static CircleInformationFragment newInstance(String circleId,Bundle arguments) {
        CircleInformationFragment circleInformationFragment = new CircleInformationFragment();
        if (arguments == null) {
            arguments = new Bundle();
        }
        arguments.putString("circleId", circleId);
        circleInformationFragment.setArguments(arguments);
        return circleInformationFragment;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Relies on the arguments written by newInstance; creating the fragment another way leaves
        // getArguments() able to return null.
        circleId =  getArguments().getString("circleId");
        // The id must reach the presenter before getData so the request targets this circle.
        // getData is issued before the views are looked up, and circleInformation dereferences
        // those views, so its reply must arrive after this method returns.
        getPresenter().setCircleId(circleId);
        getPresenter().getData();
        findViewById(view);
        initData();
        setListener();
    }

    private void findViewById(View view) {
        swipeRefresh = view.findViewById(R.id.swipe_refresh);
        circleInformationFragmentLogo = view.findViewById(R.id.circle_information_fragment_logo);
        circleInformationFragmentNameLl = view.findViewById(R.id.circle_information_fragment_name_ll);
        circleInformationFragmentName = view.findViewById(R.id.circle_information_fragment_name);
        circleInformationFragmentIntroductionLl = view.findViewById(R.id.circle_information_fragment_introduction_ll);
        circleInformationFragmentIntroduction = view.findViewById(R.id.circle_information_fragment_introduction);
        circleInformationFragmentAnnouncementLl = view.findViewById(R.id.circle_information_fragment_announcement_ll);
        circleInformationFragmentAnnouncement = view.findViewById(R.id.circle_information_fragment_announcement);
        circleInformationFragmentExamLl = view.findViewById(R.id.circle_information_fragment_exam_ll);
        circleInformationFragmentExam = view.findViewById(R.id.circle_information_fragment_exam);
        circleInformationFragmentLimitMemberCountLl = view.findViewById(R.id.circle_information_fragment_limit_member_count_ll);
        circleInformationMemberCount = view.findViewById(R.id.circle_information_member_count);
        circleInformationFragmentMemberManagementLl = view.findViewById(R.id.circle_information_fragment_member_management_ll);
        circleInformationFragmentMemberManagementAdd = view.findViewById(R.id.circle_information_fragment_member_management_add);
        circleInformationFragmentMemberManagementDel = view.findViewById(R.id.circle_information_fragment_member_management_del);
        circleInformationIsOpenTv = view.findViewById(R.id.circle_information_is_open_tv);
        circleInformationFragmentIsOpenIv = view.findViewById(R.id.circle_information_fragment_is_open_iv);
        circleInformationFragmentBtn = view.findViewById(R.id.circle_information_fragment_btn);
        circleInformationFragmentLimitMemberCountTv = view.findViewById(R.id.circle_information_fragment_limit_member_count_tv);
        circleInformationIsOpenLl = view.findViewById(R.id.circle_information_is_open_ll);
    }

    /**
     * Sets a header and footer but turns load-more off, so only pull-down refresh fires, and that
     * is routed to onRefresh.
     */
    public void initData() {
        swipeRefresh.setRefreshHeader(new DaRefreshHeader(getContext()));
        swipeRefresh.setRefreshFooter(new ClassicsFooter(getContext()));
        swipeRefresh.setEnableLoadMore(false);
        swipeRefresh.setOnRefreshListener(this);
    }

    private void setListener() {
        circleInformationFragmentIsOpenIv.setOnClickListener(v -> {

        });
        // Opens a full-screen preview at index 0 of selectList, which holds only the current logo
        // after a load.
        circleInformationFragmentLogo.setOnClickListener(v -> {
            PictureSelector.create(getActivity())
                    .themeStyle(R.style.picture_preview_style)
                    .loadImageEngine(GlideEngine.createGlideEngine())
                    .obtainSelector()
                    .externalPicturePreview(0, selectList);
        });
        // Checks run in order: network, then login, then a profile with both avatar and name.
        // Failing the first shows a no-network toast; failing login goes to the login screen; an
        // incomplete profile goes to the profile screen.
        circleInformationFragmentBtn.setOnClickListener(v -> {
            if (NetworkUtils.isConnected()) {
                if (CommunicationSp.isLogin()) {
                    if (!ObjectUtils.isEmpty(CommunicationSp.getUserInfoImg()) && !ObjectUtils.isEmpty(CommunicationSp.getUserInfoName())) {
                        // The manager ("0") must confirm in a dialog first; the quit itself is
                        // sent from the dialog's confirm button.
                        if ("0".equals(type)) {
                            showJoinDialog(bean.getCircleName());
                        } else if ("1".equals(type)) {
                            // A stored circle check value of 2 sends a delete request with flag
                            // "0" instead of any quit or switch.
                            if (CommunitySp.getCircleCheck() == 2) {
                                getPresenter().informationDeleteCircle(circleId,bean.getCircleLogo(),bean.getCircleName(),"0");
                            } else if (ObjectUtils.isNotEmpty(CommunicationSp.getCircleId())) {
                                if (CommunicationSp.getCircleId().equals(bean.getCircleId())) {
                                    getPresenter().quitOrQuitCircle(circleId,bean.getCircleLogo(),bean.getCircleName(), "1");
                                } else {
                                    getPresenter().changeCircle(bean.getCircleId(),bean.getCircleLogo(),bean.getCircleName());
                                }
                            } else {
                                getPresenter().quitOrQuitCircle(circleId,bean.getCircleLogo(),bean.getCircleName(), "0");
                            }
                        }
                    } else {
                        Router.goToCompleteUserInfo();
                    }
                }else {
                    Router.goToLogin(true);
                }
            } else {
                showToast("貌似没有网了");
            }
        });
        circleInformationFragmentNameLl.setOnClickListener(v -> {

        });
        circleInformationFragmentIntroductionLl.setOnClickListener(v -> {

        });
        circleInformationFragmentAnnouncementLl.setOnClickListener(v -> {

        });
        circleInformationFragmentExamLl.setOnClickListener(v -> {

        });
        circleInformationFragmentLimitMemberCountLl.setOnClickListener(v -> {

        });
        // Both icons open the modification screen; only the mode argument differs, "0" for add and
        // "1" for delete.
        circleInformationFragmentMemberManagementAdd.setOnClickListener(v -> CircleModificationActivity.startCircleModificationActivity(getContext(), "0"));
        circleInformationFragmentMemberManagementDel.setOnClickListener(v -> CircleModificationActivity.startCircleModificationActivity(getContext(), "1"));
    }

    @Override
    protected CreateCirclePresenter createPresenter() {
        // The presenter gets its CommunityService from ServiceGenerator, so every request above
        // goes through that service.
        return new CreateCirclePresenter(ServiceGenerator.createService(CommunityService.class));
    }

    @Override
    protected int getStatusId() {
        // The base fragment uses this id to find the status view that shows loading and retry
        // states.
        return R.id.multiple_status_view;
    }

    @Override
    protected int getLayoutRes() {
        return R.layout.circle_information_fragment;
    }

    @Override
    public void createCircleSuccess() {

    }

    @Override
    public void delCircleSuccess() {

    }

    @Override
    public void delCircleFail(String msg) {
        // Shows the failure message from the presenter unchanged.
        ToastUtils.showShort(msg);
    }

    @Override
    public void circleInformation(CircleListBean bean) {
        this.bean = bean;
        // Ends the pull-to-refresh spinner; the null check covers a reply that arrives before the
        // refresh layout has been looked up.
        if (swipeRefresh != null) {
            swipeRefresh.finishRefresh();
        }
        // equals is called on the manager id, so the bean must carry a non-null manager id. A
        // match with the stored user id marks this user as the manager.
        if (bean.getCircleManagerId().equals(CommunicationSp.getUserId())) {
            circleInformationFragmentIsOpenIv.setVisibility(View.GONE);
            circleInformationIsOpenTv.setVisibility(View.GONE);
            circleInformationFragmentBtn.setVisibility(View.VISIBLE);
            circleInformationFragmentBtn.setText(R.string.circle_information_quit_circle);
            circleInformationFragmentLimitMemberCountLl.setVisibility(View.VISIBLE);
            type = "0";
            // The manager quitting as the last member also leaves the circle empty;
            // quitCircleSuccess then sends the user to the community home.
            if (bean.getMemberCount()>1){
                isRetureCommunity = false;
            }else {
                isRetureCommunity = true;
            }
            circleInformationFragmentBtn.setEnabled(true);
            // setCompoundDrawables draws the drawable at its own bounds, so the bounds are set to
            // its minimum size first; without them the arrow would take no space.
            Drawable drawable = ContextCompat.getDrawable(circleInformationFragmentLimitMemberCountTv.getContext(), R.mipmap.community_topic_details_smallgo);
            drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
            circleInformationFragmentLimitMemberCountTv.setCompoundDrawables(null, null, drawable, null);

        } else {
            // Non-manager button text: quit only when the stored circle id equals this circle,
            // otherwise join, which also covers being stored in a different circle.
            if (ObjectUtils.isNotEmpty(CommunicationSp.getCircleId())) {
                if (CommunicationSp.getCircleId().equals(bean.getCircleId())) {
                    circleInformationFragmentBtn.setText(R.string.circle_information_quit_circle);
                } else {
                    circleInformationFragmentBtn.setText("加入圈子");
                }
            } else {
                circleInformationFragmentBtn.setText("加入圈子");
            }
            circleInformationFragmentBtn.setVisibility(View.VISIBLE);
            circleInformationFragmentBtn.setEnabled(true);
            type = "1";
            circleInformationFragmentLimitMemberCountLl.setVisibility(View.VISIBLE);
            circleInformationFragmentMemberManagementLl.setVisibility(View.GONE);
            // Non-managers cannot open the editable rows, so their click handlers are disabled.
            circleInformationFragmentNameLl.setEnabled(false);
            circleInformationFragmentIntroductionLl.setEnabled(false);
            circleInformationFragmentAnnouncementLl.setEnabled(false);
            circleInformationFragmentExamLl.setEnabled(false);
            // An isOpen value of "0" shows the public label; any other value, null included, shows
            // the not-public label.
            if ("0".equals(bean.getIsOpen())) {
                circleInformationIsOpenTv.setText("公开");
            } else {
                circleInformationIsOpenTv.setText("不公开");
            }
            // Removes the arrow a manager load may have set on this view, so a refresh that turns
            // the user into a non-manager drops it.
            circleInformationFragmentLimitMemberCountTv.setCompoundDrawables(null, null, null, null);
        }
        // Preview list holds only the current logo
        selectList.clear();
        selectList.add(bean.getCircleLogo());
        // Loads the logo with a corner radius of 20 using the shared image loader.
        ILFactory.getLoader().loadCorner(circleInformationFragmentLogo, bean.getCircleLogo(), 20, ILoader.Options.defaultOptions());
        circleInformationFragmentName.setText(bean.getCircleName());
        circleInformationFragmentName.setHintTextColor(ContextCompat.getColor(getContext(), R.color.text_dark));
        circleInformationFragmentIntroduction.setText(bean.getCircleIntroduction());
        circleInformationFragmentAnnouncement.setText(bean.getCircleAnnouncement());
        circleInformationFragmentExam.setText(bean.getExamName());
        // Both labels show the member limit with the 人 suffix, for example 50 shows "50人"; the
        // actual member count is not shown here.
        circleInformationMemberCount.setText(bean.getLimitMemberCount() + "人");
        circleInformationFragmentLimitMemberCountTv.setText(bean.getLimitMemberCount() + "人");
    }

    @Override
    public void quitCircleSuccess() {
        if (isRetureCommunity){
            CommunitySp.setIsRelease(true);
            Router.goToHomeCommunicationActivity();
            RxBus.getDefault().post(new CommunityTabSelectEvent(0));
            RxBus.getDefault().post(new CommunityTypeTabEvent(0));
            getActivity().onBackPressed();
        }else {
            getActivity().onBackPressed();
        }
    }

    @Override
    public void transferAdministratorSuccess() {

    }

    @Override
    public void transferAdministratorFail(String msg) {
        // Shows the failure message from the presenter unchanged.
        ToastUtils.showShort(msg);
    }

    @Override
    public void examList(List<ExamListBean> examListBeans) {

    }

    /**
     * Centered dialog at 84% of screen width that also closes on an outside tap. Confirm sends
     * quitOrQuitCircle with "1", the same flag as a member quitting their stored circle. Close and
     * cancel only dismiss. The circleName argument is not used.
     */
    private void showJoinDialog(String circleName) {
        new Dialog.Builder(getActivity().getSupportFragmentManager())
                .setLayoutRes(R.layout.dialog_common)
                .setGravity(Gravity.CENTER)
                .setScreenWidthAspect(0.84f)
                .setCancelableOutside(true)
                .setOnBindViewListener(new OnBindViewListener() {
                    @Override
                    public void bindView(BindViewHolder viewHolder) {
                        viewHolder.setText(R.id.tv_dialog_title, "确定退出圈子?");
                        viewHolder.setText(R.id.tv_dialog_content, "退出后失去管理员权限");
                        viewHolder.setText(R.id.btn_dialog_confirm, "确定退出");
                        viewHolder.setText(R.id.btn_dialog_cancel, "取消退出");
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
                            // 确定 - 退出圈子
                            getPresenter().quitOrQuitCircle(circleId, bean.getCircleLogo(), bean.getCircleName(), "1");
                            dialog.dismiss();
                        } else if (id == R.id.btn_dialog_cancel) {
                            // 退出圈子 - 取消
                            dialog.dismiss();
                        }
                    }
                })
                .create()
                .show();
    }

    @Override
    public void onRefresh(RefreshLayout refreshLayout) {
        getPresenter().getData();
    }

    @Override
    protected void onRetryClick() {
        // After the base class handles the status view, the circle is requested again so a failed
        // first load can recover.
        super.onRetryClick();
        getPresenter().getData();
    }
}
