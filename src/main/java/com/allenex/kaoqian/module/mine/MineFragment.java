/*
 * Drives the profile ("mine") tab: it shows the signed-in user's header, counters, coupon-expiry
 * notices, a banner and a grid of menu icons, and it falls back to a logged-out layout. Data
 * arrives through MinePresenter, which calls back into the show* methods of MineView. Cached
 * values in CommunicationSp and MineSp are painted first and then replaced by fresh results. The
 * first load waits for the name row to be laid out, and later loads are triggered by onResume,
 * onHiddenChanged and local broadcasts. Clicks route to other screens through Router and send
 * analytics events whose module strings encode the tapped position.
 */
package com.allenex.kaoqian.module.mine;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.fastjson.JSON;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.allenex.kaoqian.lib.communication.sp.CommunicationSp;
import com.allenex.kaoqian.lib.communication.utils.CommonLocalBroadcastObserver;
import com.allenex.kaoqian.module.mine.bean.ActiveNums;
import com.allenex.kaoqian.module.mine.bean.CouponOverdueInfo;
import com.allenex.kaoqian.module.mine.bean.MessageUnRead;
import com.allenex.kaoqian.module.mine.bean.MineAdsBean;
import com.allenex.kaoqian.module.mine.bean.MineUserBean;
import com.allenex.kaoqian.module.mine.setting.FeedbackActivity;
import com.allenex.kaoqian.module.mine.setting.SettingActivity;
import com.allenex.kaoqian.module.mine.utils.MineRouter;
import com.allenex.kaoqian.module.mine.utils.MineSp;
import com.allenex.lib.analytics.AnalyticsManager;
import com.allenex.lib.base.imageloader.ILFactory;
import com.allenex.lib.base.imageloader.ILoader;
import com.allenex.lib.base.mvp.BaseMvpFragment;
import com.allenex.lib.base.utils.NetworkUtils;
import com.allenex.lib.base.utils.ObjectUtils;
import com.allenex.lib.base.utils.RxLifecycleUtils;
import com.allenex.lib.base.utils.RxUtils;
import com.allenex.lib.base.utils.SizeUtils;
import com.allenex.lib.base.utils.TimeUtils;
import com.allenex.lib.router.Router;
import com.allenex.lib.view.TextView.AutoVerticalTextView;
import com.allenex.lib.view.dialog.Dialog;
import com.allenex.lib.view.dialog.base.BindViewHolder;
import com.allenex.lib.view.dialog.listener.OnViewClickListener;
import com.allenex.lib.view.multiple.status.MultipleStatusView;
import com.gyf.immersionbar.ImmersionBar;

import io.reactivex.Observable;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.List;

/**
 * Fragment for the profile tab; it handles its own view clicks through onClick and gets presenter
 * results through the MineView callbacks.
 */
public class MineFragment extends BaseMvpFragment<MinePresenter> implements MineView, View.OnClickListener {

    /**
     * The dialog is shown under this tag, so later calls can find and dismiss an open copy through
     * the FragmentManager.
     */
    private final String PHONE_NUMBER_BINDING_DIALOG_TAG = "PhoneNumberBindingDialog";
    private MultipleStatusView mineStatusView;
    private AutoVerticalTextView autoTextView;
    private FrameLayout mineMsg;
    private LinearLayout llCouponOverdue;
    private TextView mineMsgNum;
    private ImageView mineAvatarIv;
    private ImageView mineAvatarBlueVIv;
    private TextView mineUsername;
    private TextView mineTvOrder;
    private TextView mineTvCart;
    private TextView mineTvCustomservice;
    private TextView mineTvCourselevel;
    /**
     * The first onResume only clears this flag, because the first data load is already started by
     * the layout listener set in initView.
     */
    private boolean isFirstIn = true;
    private RecyclerView recyclerView;
    private TextView mineTvCollect;
    private TextView mineTvCourseservice;
    private TextView mineTvBookactive;
    private ImageView mineScan;
    private ImageView mineSet;
    private LinearLayout llExams;
    private LinearLayout llTopContent;
    private TextView tvSingle;
    private LinearLayout mineRegisterGiftLl;
    private ViewGroup mine_menu_list_group;
    /**
     * Holds -1 unless a grid cell was tapped; onClick sets it to the cell index 0 to 7, sends one
     * grid analytics event and then resets it.
     */
    private int clickGridPosition = -1;

    /**
     * Set from onHiddenChanged, so it tracks show and hide of the tab, not general visibility.
     */
    private boolean isVisibleToUser = true;
    /**
     * Login state as last seen; onResume compares it with CommunicationSp to detect a login or
     * logout that happened on another screen.
     */
    private boolean loginStatus;
    private TextView tvAddress;
    private TextView tvUnLoginHint;
    private LinearLayout llUserAction;
    private TextView tvDynamic;
    private TextView tvLike;
    /**
     * Exam id as last seen, compared on unhide so the banner and menu reload only when the exam
     * has changed.
     */
    private String examId;
    /**
     * Same pattern for writing the dialog-shown time and reading it back; both sides must use this
     * format or parse fails.
     */
    private SimpleDateFormat ft = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
    private ImageView imgAds;
    private LinearLayout llNickContent;
    private BottomAdapter bottomAdapter;
    /**
     * Parallel to bottomNames: entry i of each array forms one default menu item, so the two
     * arrays must keep the same length and order.
     */
    private int[] bottomIcons = new int[]{R.mipmap.mine_account, R.mipmap.mine_download,
            R.mipmap.mine_coupon, R.mipmap.mine_tskw, R.mipmap.mine_feedback};
    /**
     * These exact strings are also the switch labels in functionJump, so renaming one breaks its
     * click action.
     */
    public static final String[] bottomNames = {"我的账户", "下载管理", "优惠劵", "图书勘误", "我要反馈"};

    /**
     * Default, local-only menu items; showAdsAndLabel merges server icons into a copy and leaves
     * this list unchanged.
     */
    private List<MineAdsBean.MyIconList> bottomList = new ArrayList<>();

    public static MineFragment newInstance() {
        return new MineFragment();
    }

    @Override
    protected MinePresenter createPresenter() {
        return new MinePresenter();
    }


    @Override
    protected int getStatusId() {
        return R.id.mine_status_view;
    }

    @Override
    protected int getLayoutRes() {
        return R.layout.mine_fragment;
    }

    /**
     * Reads login and exam state before anything else. It builds bottomList before initView
     * because the adapter is created on that list.
     */
    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        ImmersionBar.setTitleBar(this, view.findViewById(R.id.toolbar));
        loginStatus = CommunicationSp.isLogin();
        examId = CommunicationSp.getExamId();
        initBottomData();
        initView(view);
        // The observer is tied to this fragment. A home refresh or exam change only refetches the
        // gift entry, by user when logged in and by exam otherwise.
        new CommonLocalBroadcastObserver(this, action -> {
            if (action == CommonLocalBroadcastObserver.ACTION_HOME_REFRESH
                    || action == CommonLocalBroadcastObserver.ACTION_EXAM_CHANGE) {
                if (CommunicationSp.isLogin()) {
                    getPresenter().getUserOfGift();
                } else {
                    getPresenter().getGiftByExamId(CommunicationSp.getExamId());
                }
            }
        });
        // Banner and menu load right away and do not wait for layout, because they do not depend
        // on measured widths.
        getLabelData();
    }

    /**
     * Clears the list first so that a repeated call rebuilds the five default items instead of
     * appending duplicates.
     */
    private void initBottomData() {
        bottomList.clear();
        for (int i = 0; i < bottomNames.length; i++) {
            MineAdsBean.MyIconList myIconList = new MineAdsBean.MyIconList();
            myIconList.setIconName(bottomNames[i]);
            myIconList.setMipmap(bottomIcons[i]);
            bottomList.add(myIconList);
        }
    }

    /**
     * User info, coupon expiry, message count and activity counts are requested only when logged
     * in and online. The gift request is sent without a network check and chooses the user or exam
     * variant.
     */
    private void initData() {
        if (loginStatus && NetworkUtils.isConnected()) {
            getPresenter().getUserInfo();
            getPresenter().getOverdueInfo();
            getPresenter().getMsgNums();
            getPresenter().getActiveNums();
        }
        if (loginStatus) {
            getPresenter().getUserOfGift();
        } else {
            getPresenter().getGiftByExamId(CommunicationSp.getExamId());
        }
    }

    /**
     * Offers the phone-binding dialog only to logged-in users with no phone number. With no stored
     * dialog time it shows at once. Otherwise it derives a second date from the stored time
     * through TimeUtils.getOldDate with 5, and shows the dialog when isEffectiveDate rejects today
     * against it.
     */
    @Override
    protected void onVisible() {
        super.onVisible();
        AnalyticsManager.getInstance().tracePageEvent(getActivity(), "b-user-center");
        if (CommunicationSp.isLogin() && CommunicationSp.getUserPhoneNumber().isEmpty()) {
            if (CommunicationSp.getPhoneNumberTimeDate().isEmpty()) {
                phoneNumberBindingDialog();
            } else {
                try {
                    Date date = ft.parse(CommunicationSp.getPhoneNumberTimeDate());
                    Date dateAfter = ft.parse(TimeUtils.getOldDate(date, 5));
                    Date dateToDay = new Date(System.currentTimeMillis());
                    if (!TimeUtils.isEffectiveDate(dateToDay, dateAfter)) {
                        phoneNumberBindingDialog();
                    }
                } catch (ParseException e) {
                    // A stored time that fails to parse only logs the error, and no dialog is
                    // shown on this visit.
                    e.printStackTrace();
                }
            }
        }
    }

    /**
     * Dismisses any copy still showing under the tag before building a new one, so two binding
     * dialogs never stack.
     */
    private void phoneNumberBindingDialog() {
        Fragment fragment = getFragmentManager().findFragmentByTag(PHONE_NUMBER_BINDING_DIALOG_TAG);
        if (fragment != null)
            if (((Dialog) fragment).getDialog() != null && ((Dialog) fragment).getDialog().isShowing())
                ((Dialog) fragment).dismiss();
        // The dialog cannot be closed by tapping outside it, so only the three bound buttons close
        // it.
        Dialog.Builder dialogBuilder = new Dialog.Builder(getFragmentManager())
                .setLayoutRes(R.layout.dialog_phone_number_binding)
                .setScreenWidthAspect(0.85F)
                .setCancelableOutside(false)
                .setDialogAnimationRes(R.style.dialogScaleAlphaAnimateStyle)
                .setOnBindViewListener(holder -> holder.addOnClickListener(R.id.btn_dialog_confirm)
                        .addOnClickListener(R.id.btn_dialog_cancel)
                        .addOnClickListener(R.id.iv_dialog_close))
                .setOnViewClickListener(new OnViewClickListener() {
                    @Override
                    public void onViewClick(BindViewHolder viewHolder, View v, Dialog dialog) {

                        // Only the confirm button navigates; cancel and close skip this.
                        if (v.getId() == R.id.btn_dialog_confirm) {
                            Router.goResetEmailOrPhone(false, true);
                        }
                        // Every button, confirm included, stores the current time, which starts
                        // the waiting period that onVisible checks.
                        Date date = new Date(System.currentTimeMillis());
                        CommunicationSp.setPhoneNumberTimeDate(ft.format(date));
                        dialog.dismiss();
                    }
                })
                .setTag(PHONE_NUMBER_BINDING_DIALOG_TAG);
        dialogBuilder.create().show();
    }

    /**
     * The hidden flag flips when the fragment is shown or hidden, without a resume. On show it
     * refreshes the unread count and reloads labels if the exam changed elsewhere. On hide it
     * closes any open binding dialog.
     */
    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        isVisibleToUser = !hidden;
        if (isVisibleToUser) {
            if (NetworkUtils.isConnected() && loginStatus) {
                getPresenter().getMsgNums();
            }
            if (!examId.equals(CommunicationSp.getExamId())) {
                examId = CommunicationSp.getExamId();
                getLabelData();
            }
        } else {
            Fragment fragment = getFragmentManager().findFragmentByTag(PHONE_NUMBER_BINDING_DIALOG_TAG);
            if (fragment != null)
                if (((Dialog) fragment).getDialog() != null && ((Dialog) fragment).getDialog().isShowing())
                    ((Dialog) fragment).dismiss();
        }
    }

    private void initView(View v) {
        llTopContent = v.findViewById(R.id.ll_top_content);
        autoTextView = v.findViewById(R.id.autoTextView);
        mineScan = v.findViewById(R.id.img_mine_scan);
        mineSet = v.findViewById(R.id.img_mine_set);
        mineMsg = v.findViewById(R.id.img_mine_msg);
        mineMsgNum = v.findViewById(R.id.tv_mine_msg_num);
        mineAvatarIv = v.findViewById(R.id.mine_avatar_iv);
        mineUsername = v.findViewById(R.id.mine_username);
        mineTvOrder = v.findViewById(R.id.mine_tv_order);
        mineTvCart = v.findViewById(R.id.mine_tv_cart);
        mineTvCustomservice = v.findViewById(R.id.mine_tv_customservice);
        mineTvCourselevel = v.findViewById(R.id.mine_tv_courselevel);
        v.findViewById(R.id.mine_tv_docart).setOnClickListener(this);
        mineTvCollect = v.findViewById(R.id.mine_tv_collect);
        mineTvCourseservice = v.findViewById(R.id.mine_tv_courseservice);
        mineTvBookactive = v.findViewById(R.id.mine_tv_bookactive);
        mineStatusView = v.findViewById(R.id.mine_status_view);
        mineRegisterGiftLl = v.findViewById(R.id.mine_register_gift_ll);
        llCouponOverdue = v.findViewById(R.id.ll_coupon_overdue);
        llExams = v.findViewById(R.id.ll_exams);
        tvSingle = v.findViewById(R.id.tv_single);
        llNickContent = v.findViewById(R.id.ll_nick_content);
        mine_menu_list_group = v.findViewById(R.id.mine_menu_list_group);
        mineAvatarBlueVIv = v.findViewById(R.id.mine_avatar_blue_v_iv);
        // Waits for the first layout pass, because initNickExamUI reads the width of
        // llNickContent, which is zero before layout. The listener removes itself so the first UI
        // setup and data load run only once.
        llNickContent.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                llNickContent.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                initLoginUI();
                initData();
            }
        });
        tvAddress = v.findViewById(R.id.tv_address);
        tvUnLoginHint = v.findViewById(R.id.tv_un_login_hint);
        tvDynamic = v.findViewById(R.id.tv_dynamic);
        tvLike = v.findViewById(R.id.tv_like);
        llUserAction = v.findViewById(R.id.ll_user_action);
        recyclerView = v.findViewById(R.id.recyle_bottom);
        imgAds = v.findViewById(R.id.img_ads);

        //设置点击事件
        mineUsername.setOnClickListener(this);
        tvAddress.setOnClickListener(this);
        autoTextView.setOnClickListener(this);
        llCouponOverdue.setOnClickListener(this);
        mineSet.setOnClickListener(this);
        mineTvBookactive.setOnClickListener(this);
        mineTvCourseservice.setOnClickListener(this);
        mineTvCollect.setOnClickListener(this);
        mineTvCourselevel.setOnClickListener(this);
        mineMsg.setOnClickListener(this);
        mineTvCart.setOnClickListener(this);
        mineTvOrder.setOnClickListener(this);
        llTopContent.setOnClickListener(this);
        mineScan.setOnClickListener(this);
        mineTvCustomservice.setOnClickListener(this);
        //初始化适配器
        bottomAdapter = new BottomAdapter(bottomList);
        recyclerView.setAdapter(bottomAdapter);
    }


    /**
     * Online it asks the presenter for the exam's banner and icons. Offline it rebuilds them from
     * the cached JSON for the current exam. With no cache nothing changes.
     */
    private void getLabelData() {
        if (NetworkUtils.isConnected()) {
            getPresenter().getMyInfoByExamId(CommunicationSp.getExamId());
        } else {
            String adsCache = CommunicationSp.getAdsCache(CommunicationSp.getExamId());
            if (ObjectUtils.isNotEmpty(adsCache)) {
                // Parsing runs off the main thread, the result is delivered back on it, and the
                // subscription ends with the fragment lifecycle.
                Observable.just(adsCache).map(s -> JSON.parseObject(adsCache, MineAdsBean.class))
                        .compose(RxUtils.cpu2MainSchedulers())
                        .as(RxLifecycleUtils.bindLifecycle(this))
                        .subscribe(mineAdsBean -> {
                            // Cached icon entries are dropped, so offline the grid shows only the
                            // default items.
                            mineAdsBean.setMyIconList(null);//离线缓存不使用菜单数据
                            showAdsAndLabel(mineAdsBean);
                        });
            }
        }
    }

    /**
     * A null bean hides the banner. Server icons are marked online and inserted into a copy of the
     * defaults, and an empty icon list restores the defaults.
     */
    @Override
    public void showAdsAndLabel(MineAdsBean mineAdsBean) {
        if (ObjectUtils.isNotEmpty(mineAdsBean)) {
            if (ObjectUtils.isNotEmpty(mineAdsBean.getMyBanner().getBannerImg())) {
                imgAds.setVisibility(View.VISIBLE);
                imgAds.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Router.executorProtocol(mineAdsBean.getMyBanner().getJumpLink());
                    }
                });
                ILFactory.getLoader().loadGiftWithCache(imgAds, mineAdsBean.getMyBanner().getBannerImg(), 16);
            } else {
                imgAds.setVisibility(View.GONE);
            }
            List<MineAdsBean.MyIconList> myIconList = mineAdsBean.getMyIconList();
            if (ObjectUtils.isNotEmpty(myIconList)) {
                // Copy of the defaults, so the inserts below never grow bottomList across calls.
                List<MineAdsBean.MyIconList> cloneList = new ArrayList<>(bottomList);
                // Seat is 1-based and icons are inserted one by one, so earlier inserts shift
                // later ones. Example with five defaults: seat 2 goes to index 1, seat 0 goes
                // first, and seat 9 goes last because 8 is not below the size of 6.
                for (MineAdsBean.MyIconList newIcon : myIconList) {
                    newIcon.setOnline(true);
                    // 按 seat 插入到对应位置，越界时放到首位或末尾
                    if (newIcon.getSeat() - 1 < 0) cloneList.add(0, newIcon);
                    else if (newIcon.getSeat() - 1 >= cloneList.size()) cloneList.add(newIcon);
                    else cloneList.add(newIcon.getSeat() - 1, newIcon);
                }
                bottomAdapter.setNewData(cloneList);
            } else {
                bottomAdapter.setNewData(bottomList);
            }
        } else {
            imgAds.setVisibility(View.GONE);
        }
    }

    /**
     * Null hides the counter row. The blue badge shows only for a non-zero flag while logged in.
     * Both counts are cached so initLoginUI can show them before the next fetch.
     */
    @Override
    public void showActiveNums(ActiveNums activeNums) {
        if (activeNums != null) {
            llUserAction.setVisibility(View.VISIBLE);
            tvDynamic.setText("动态 " + activeNums.getDynamicSum());
            tvLike.setText("获赞 " + activeNums.getDynamicPraiseSum());
            if (activeNums.getIsBlueV() == 0 || !CommunicationSp.isLogin()) {
                mineAvatarBlueVIv.setVisibility(View.GONE);
            } else {
                mineAvatarBlueVIv.setVisibility(View.VISIBLE);
            }
            MineSp.setUserActiveNum(activeNums.getDynamicSum());
            MineSp.setUserLikeNum(activeNums.getDynamicPraiseSum());
        } else {
            llUserAction.setVisibility(View.GONE);
        }
    }

    /**
     * An empty link hides the gift row. Otherwise a tap opens the link and reports the row's child
     * index inside the menu group.
     */
    @Override
    public void showUserGift(String jumpLink) {
        if (ObjectUtils.isNotEmpty(jumpLink)) {
            mineRegisterGiftLl.setVisibility(View.VISIBLE);
            mineRegisterGiftLl.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Router.executorProtocol(jumpLink);
                    String module = String.format("b-user-center.model_list.%d", mine_menu_list_group.indexOfChild(v));
                    AnalyticsManager.getInstance().traceClickEvent(module, "name", "新手礼包");
                }
            });
        } else {
            mineRegisterGiftLl.setVisibility(View.GONE);
        }
    }

    /**
     * The badge shows the sum of three unread counts, capped in display: 60 + 30 + 15 = 105 shows
     * "99+", and a sum of 0 hides the badge.
     */
    @Override
    public void showMsgNums(MessageUnRead messageUnRead) {
        if (messageUnRead != null && messageUnRead.getUnReadMsgCount() != null) {
            MessageUnRead.UnReadMsgCountBean unReadMsgCount = messageUnRead.getUnReadMsgCount();
            int msgCount = unReadMsgCount.getBottom_notice() + unReadMsgCount.getComment_on_me() + unReadMsgCount.getGive_me_like();
            if (msgCount == 0) {
                mineMsgNum.setVisibility(View.GONE);
            } else {
                mineMsgNum.setText(msgCount > 99 ? "99+" : "" + msgCount);
                mineMsgNum.setVisibility(View.VISIBLE);
            }
        } else {
            mineMsgNum.setVisibility(View.GONE);
        }
    }

    /**
     * Null or empty hides the notice bar. One notice uses the static single line. Two or more use
     * the scrolling view, which is stopped in onDetach.
     */
    @Override
    public void showOverdueInfos(List<CouponOverdueInfo> infos) {
        if (!ObjectUtils.isEmpty(infos)) {
            ArrayList<String> itemList = new ArrayList<>();
            if (infos.size() == 1) {
                // 只有一条时用单行文本显示
                autoTextView.setVisibility(View.GONE);
                tvSingle.setVisibility(View.VISIBLE);
                String notice = getCouponNotice(infos.get(0));
                tvSingle.setText(notice);

            } else {
                // 多条时滚动显示
                autoTextView.setVisibility(View.VISIBLE);
                tvSingle.setVisibility(View.GONE);
                for (CouponOverdueInfo info : infos) {
                    itemList.add(getCouponNotice(info));
                }
                // The list is passed before the timings and click listener are set, and scrolling
                // starts only after all of them are configured.
                autoTextView.setTextList(itemList);
                autoTextView.setAnimTime(1000);
                autoTextView.setTextStillTime(4000);
                autoTextView.setOnItemClickListener(new AutoVerticalTextView.OnItemClickListener() {
                    @Override
                    public void onItemClick(int position) {
                        Router.goToCoupon();
                    }
                });
                autoTextView.startAutoScroll();
            }
            llCouponOverdue.setVisibility(View.VISIBLE);
        } else {
            llCouponOverdue.setVisibility(View.GONE);
        }
    }

    /**
     * Type 2 uses the server's display text, and type 5 shows the value truncated to an int. Other
     * types show the amount and getTypeName's label, so types 2 and 5 never reach getTypeName from
     * here. Example: 20.0 prints as 20 and 12.5 prints as 12.5.
     */
    private String getCouponNotice(CouponOverdueInfo info) {
        int ruleType = info.getRuleType();
        String notice = "";
        if (ruleType == 2) {
            notice = info.getShowValue() + "的优惠券即将过期";
        } else if (ruleType == 5) {
            notice = "\"任选" + (int) info.getValue() + "\"" + "的开课券即将过期";
        } else {
            String name = getTypeName(ruleType);
            double value = info.getValue();
            boolean integerBoolean = isIntegerForDouble(value);
            if (integerBoolean) {
                notice = (int) value + "元的" + name + "即将过期";
            } else {
                notice = value + "元的" + name + "即将过期";
            }
        }
        return notice;
    }

    /**
     * Maps a rule type to a coupon label; any type outside 1 to 6 gets the unknown label.
     */
    private String getTypeName(int ruleType) {
        String name;
        if (ruleType == 1 || ruleType == 2) {
            name = "优惠券";
        } else if (ruleType == 3) {
            name = "现金券";
        } else if (ruleType == 4) {
            name = "升级劵";
        } else if (ruleType == 5) {
            name = "课程劵";
        }else if (ruleType == 6) {
            name = "免费开课券";
        } else {
            name = "未知劵";
        }
        return name;
    }

    /**
     * Treats a value as whole when its part above the floor is under 1e-10. Example: 3.0 gives
     * true, 3.5 gives false, and 2.9999999 gives false because its fraction is near 1.
     */
    public static boolean isIntegerForDouble(double value) {
        double eps = 1e-10;//精度范围
        return value - Math.floor(value) < eps;
    }

    /**
     * The locally stored profile name wins over the server nickname, and exam chips appear only
     * when one of the two exists. The local avatar wins over the account image. Address, job and
     * sex are cached in MineSp.
     */
    @Override
    public void showUserInfos(MineUserBean infos) {
        String address = infos.getCityName();
        String sex = getSex(infos.getSex());
        String work = getWork(infos.getIdentityMark(), infos.getMember_more_info_identity_mark());
        List<String> exams = infos.getExamIds();
        tvAddress.setVisibility(View.VISIBLE);
        tvAddress.setText(String.format("用户名：%s", CommunicationSp.getUserName()));
        String infoName = CommunicationSp.getUserInfoName();
        String infoNickName = infos.getNickName();

        if (!TextUtils.isEmpty(infoName)) {
            setExams(exams);
            mineUsername.setText(infoName);
        } else if (!TextUtils.isEmpty(infoNickName)) {
            setExams(exams);
            mineUsername.setText(infoNickName);
        } else {
            mineUsername.setText("请输入昵称");
            llExams.setVisibility(View.GONE);
        }
        String infoImg = CommunicationSp.getUserInfoImg();
        ILoader.Options options = new ILoader.Options(R.mipmap.mine_unlogin, R.mipmap.mine_unlogin);
        if (TextUtils.isEmpty(infoImg)) {
            ILFactory.getLoader().loadCircle(mineAvatarIv, CommunicationSp.getUserImg(), options);
        } else {
            ILFactory.getLoader().loadCircle(mineAvatarIv, infoImg, options);
        }
        MineSp.setUserAddress(address);
        MineSp.setUserWork(work);
        MineSp.setUserSex(sex);
    }

    /**
     * Rebuilds the chips from scratch and adds 39 dp per chip, which is 34 dp of width plus a 5 dp
     * start margin, so three exams give 117 dp. The names joined with commas are cached for
     * setLocalExams to split again.
     */
    private void setExams(List<String> exams) {
        int width = 0;
        String examStr = "";
        if (!ObjectUtils.isEmpty(exams)) {
            llExams.removeAllViews();
            for (String s : exams) {
                TextView textView = new TextView(getContext());
                LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(SizeUtils.dp2px(34), SizeUtils.dp2px(16));
                layoutParams.setMargins(SizeUtils.dp2px(5), 0, 0, 0);
                textView.setLayoutParams(layoutParams);
                textView.setTextSize(9);
                textView.setTextColor(Color.WHITE);
                textView.setGravity(Gravity.CENTER);
                textView.setBackgroundResource(R.drawable.mine_userinfo_examname_circle);
                textView.setText(s);
                llExams.addView(textView);
                //每个都加上MarginStart 5dp
                width += SizeUtils.dp2px(39);
                if (TextUtils.isEmpty(examStr)) {
                    examStr = s;
                } else {
                    examStr = examStr + "," + s;
                }
            }
            llExams.setVisibility(View.VISIBLE);
            MineSp.setUserExams(examStr);
        } else {
            llExams.setVisibility(View.GONE);
        }
        // Runs for an empty list too, so the name gets the full row width back once the chips are
        // gone.
        initNickExamUI(width);
    }

    /**
     * Caps the username width at the row width minus the chip width, so a long name cannot push
     * the chips out. It depends on layout having run, which the listener in initView ensures for
     * the first call.
     */
    private void initNickExamUI(int examWidth) {
        int llExamsChildCount = llExams.getChildCount();
        // ll_nick_content占的宽度
        int contentWidth = llNickContent.getWidth();
        if (llExamsChildCount > 0) {
            mineUsername.setMaxWidth(contentWidth - examWidth);
        } else {
            mineUsername.setMaxWidth(contentWidth);
        }
    }

    /**
     * An empty code gives an empty string, "M" gives the male label, and any other value gives the
     * female label.
     */
    private String getSex(String sex) {
        String sxt = "";
        if (TextUtils.isEmpty(sex)) {
            return sxt;
        }
        if ("M".equals(sex)) {
            sxt = "男";
        } else {
            sxt = "女";
        }
        return sxt;
    }


    /**
     * Returns the value of the first entry whose key equals identityMark, or an empty string when
     * the list is empty or has no match.
     */
    private String getWork(String identityMark, List<MineUserBean.identityBean> list) {
        String values = "";
        if (!ObjectUtils.isEmpty(list)) {
            for (MineUserBean.identityBean bean : list) {
                if (bean.getConfKey().equals(identityMark)) {
                    return bean.getConfValue();
                }
            }
        }
        return values;
    }

    /**
     * Paints the header only from cached values, so it can run before any network result. Logging
     * out resets every user-specific view, including the badge and coupon bar.
     */
    private void initLoginUI() {
        if (CommunicationSp.isLogin()) {
            llUserAction.setVisibility(View.VISIBLE);
            String infoName = CommunicationSp.getUserInfoName();
            if (!TextUtils.isEmpty(infoName)) {
                setLocalExams();
                mineUsername.setText(infoName);
            } else {
                mineUsername.setText("请输入昵称");
                llExams.setVisibility(View.GONE);
            }

            tvAddress.setVisibility(View.VISIBLE);
            tvAddress.setText(String.format("用户名：%s", CommunicationSp.getUserName()));
            tvUnLoginHint.setVisibility(View.GONE);
            tvDynamic.setText("动态 " + MineSp.getUserActiveNum());
            tvLike.setText("获赞 " + MineSp.getUserLikeNum());
            String infoImg = CommunicationSp.getUserInfoImg();
            ILoader.Options options = new ILoader.Options(R.mipmap.mine_unlogin, R.mipmap.mine_unlogin);
            if (TextUtils.isEmpty(infoImg)) {
                ILFactory.getLoader().loadCircle(mineAvatarIv, CommunicationSp.getUserImg(), options);
            } else {
                ILFactory.getLoader().loadCircle(mineAvatarIv, infoImg, options);
            }
        } else {
            llExams.setVisibility(View.GONE);
            llCouponOverdue.setVisibility(View.GONE);
            mineMsgNum.setVisibility(View.GONE);
            llUserAction.setVisibility(View.GONE);
            mineUsername.setText("未登录");
            tvAddress.setVisibility(View.GONE);
            tvAddress.setText("点击登录/注册");
            tvUnLoginHint.setVisibility(View.VISIBLE);
            mineAvatarBlueVIv.setVisibility(View.GONE);
            ILoader.Options options = new ILoader.Options(R.mipmap.mine_unlogin, R.mipmap.mine_unlogin);
            ILFactory.getLoader().loadResource(mineAvatarIv, R.mipmap.mine_unlogin, options);
        }
    }


    /**
     * Reverses the comma join done in setExams; an empty cache hides the chip row.
     */
    private void setLocalExams() {
        String userExams = MineSp.getUserExams();
        if (!TextUtils.isEmpty(userExams)) {
            List<String> exams = Arrays.asList(userExams.split(","));
            setExams(exams);
        } else {
            llExams.setVisibility(View.GONE);
        }
    }

    /**
     * After the first resume, a login-state change rebuilds the UI and reloads data. An unchanged
     * logged-in state reloads data only while the tab is shown. Status-bar styling is reapplied
     * only while the tab is shown.
     */
    @Override
    public void onResume() {
        super.onResume();
        if (!isFirstIn) {
            boolean newState = CommunicationSp.isLogin();
            if (loginStatus != newState) {
                loginStatus = newState;
                initLoginUI();
                initData();
            } else {
                if (loginStatus && isVisibleToUser) {
                    initData();
                }
            }
        } else {
            isFirstIn = !isFirstIn;
        }
        if (isVisibleToUser) {
            ImmersionBar.with(this)
                    .keyboardEnable(false)
                    .statusBarDarkFont(true)
                    .init();
        }
    }

    /**
     * Top-bar buttons send their own analytics events. Grid cells only set clickGridPosition, and
     * the block at the end turns that into one event. The coupon notice sets no position, so it
     * sends no grid event.
     */
    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.img_mine_scan) {
            Router.goToScanQRCode();
            AnalyticsManager.getInstance().traceClickEvent("b-user-center.topbar.1", "name", "扫码");
        } else if (id == R.id.img_mine_set) {
            gotoActivity(SettingActivity.class);
            AnalyticsManager.getInstance().traceClickEvent("b-user-center.topbar.2", "name", "设置");
        } else if (id == R.id.img_mine_msg) {
            MineRouter.goToMessage();
            AnalyticsManager.getInstance().traceClickEvent("b-user-center.topbar.3", "name", "消息");
        } else if (id == R.id.mine_username || id == R.id.tv_address || id == R.id.ll_top_content) {
            if (TextUtils.isEmpty(CommunicationSp.getUserId())) {
                Router.goToLogin();
                AnalyticsManager.getInstance().traceClickEvent("b-user-center.user_info.$");
            } else {
                if (ObjectUtils.isNotEmpty(CommunicationSp.getUserInfoImg()) && ObjectUtils.isNotEmpty(CommunicationSp.getUserInfoName())) {
                    Router.goPersonalPage(CommunicationSp.getUserId());
                } else {
                    Router.goToCompleteUserInfo();
                }
                AnalyticsManager.getInstance().traceClickEvent("b-user-center.user_info.$");
            }
        } else if (id == R.id.mine_tv_order) {
            Router.goToOrderList();
            clickGridPosition = 0;
        } else if (id == R.id.mine_tv_cart) {
            Router.goToShoppingCart();
            clickGridPosition = 1;
        } else if (id == R.id.mine_tv_customservice) {
            Router.goToInquiryServiceGroup("APP-我的", CommunicationSp.isJuniorExam() ? "0" : "1");
            clickGridPosition = 2;
        } else if (id == R.id.mine_tv_courselevel) {
            // Blocked access still records the position, so the tap is tracked even when
            // checkAuthenStatus redirects.
            if (checkAuthenStatus()) {
                Router.goToWebPage("https://m.learning.example/app/xuzhi/shengji.shtml", null);
            }
            clickGridPosition = 3;
        } else if (id == R.id.mine_tv_docart) {
            clickGridPosition = 4;
            if (CommunicationSp.isLogin()) {
                if (ObjectUtils.isEmpty(CommunicationSp.getUserInfoImg())
                        || ObjectUtils.isEmpty(CommunicationSp.getUserInfoName())) {
                    Router.goToCompleteUserInfo();
                } else {
                    Router.goToPunchCardActivity(CommunicationSp.getExamId());
                }
            } else {
                Router.goToLogin();
            }
        } else if (id == R.id.mine_tv_collect) {
            if (checkAuthenStatus()) {
                Router.goToCollection(CommunicationSp.getExamId(), CommunicationSp.getSubjectId(CommunicationSp.getExamId()));
            }
            clickGridPosition = 5;
        } else if (id == R.id.mine_tv_courseservice) {
            if (checkAuthenStatus()) {
                Router.goToCourseService();
            }
            clickGridPosition = 6;
        } else if (id == R.id.mine_tv_bookactive) {
            Router.goToBookActive();
            clickGridPosition = 7;
        } else if (id == R.id.autoTextView || id == R.id.ll_coupon_overdue) {
            // 优惠券过期信息
            Router.goToCoupon();
        }
        // The event name is read from the tapped view's own label, and the position is reset so a
        // later non-grid tap sends no grid event.
        if (clickGridPosition != -1) {
            String module = String.format("b-user-center.duogongge.%d", clickGridPosition);
            String name = getClickName(v);
            AnalyticsManager.getInstance().traceClickEvent(module, "name", name);
            clickGridPosition = -1;
        }
    }

    /**
     * Uses the view's text if it is a TextView, otherwise the first direct TextView child, and
     * otherwise an empty string.
     */
    private String getClickName(View v) {
        String name = "";
        if (v instanceof TextView) {
            return ((TextView) v).getText().toString();
        } else if (v instanceof ViewGroup) {
            ViewGroup vg = (ViewGroup) v;
            int childCount = vg.getChildCount();
            for (int i = 0; i < childCount; i++) {
                View childAt = vg.getChildAt(i);
                if (childAt instanceof TextView) {
                    return ((TextView) childAt).getText().toString();
                }
            }
        }
        return name;
    }

    private void gotoActivity(Class<?> activity) {
        Intent intent = new Intent(getActivity(), activity);
        startActivity(intent);
    }

    /**
     * With no user id access is always granted. Manual review passes before the lock check, so a
     * locked account under manual review still passes. Locked accounts and unverified must-verify
     * accounts are redirected, and the method returns false.
     */
    private boolean checkAuthenStatus() {
        if (!TextUtils.isEmpty(CommunicationSp.getUserId())) {
            // 人工审核中的用户直接放行
            if (CommunicationSp.isAuditedByManual()) {
                return true;
            }
            // 账户锁定, 不可访问功能
            if (CommunicationSp.isAccountLocked()) {
                Router.goToAuthenLocked(CommunicationSp.getUserId(), CommunicationSp.getUserName(), true, false);
                return false;
            }
            // 必须实名的账户未实名时, 先去实名认证
            if (CommunicationSp.isMustAuthentication()) {
                if (!CommunicationSp.isAuthenticationSuccess()) {
                    Router.goToAuthenRealName(CommunicationSp.getUserId(), CommunicationSp.getUserName(), true, "mustRealName");
                    return false;
                }
            }
        }
        return true;
    }

    /**
     * Stops the scrolling notices so they do not keep running after the fragment leaves its
     * activity.
     */
    @Override
    public void onDetach() {
        super.onDetach();
        if (autoTextView != null) {
            autoTextView.stopAutoScroll();
        }
    }

    /**
     * Binds menu items: default items show their bundled icon, and server items load their image
     * URL with a corner radius of 10. Clicks are handled per item through functionJump.
     */
    class BottomAdapter extends BaseQuickAdapter<MineAdsBean.MyIconList, BaseViewHolder> {

        public BottomAdapter(List<MineAdsBean.MyIconList> data) {
            super(R.layout.mine_fragment_list_item, data);
        }

        @Override
        protected void convert(BaseViewHolder helper, MineAdsBean.MyIconList item) {
            helper.setText(R.id.tv_name, item.getIconName());
            if (!item.isOnline()) {
                helper.setImageResource(R.id.img_icon, item.getMipmap());
            } else {
                ILFactory.getLoader().loadCorner((ImageView) helper.getView(R.id.img_icon), item.getIconImg(), 10);
            }
            helper.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    functionJump(item);
                    int position = helper.getAdapterPosition();
                    // The reported index adds one to the adapter position while the gift row is
                    // shown on screen.
                    String module = String.format("b-user-center.model_list.%d", mineRegisterGiftLl.isShown() ? position + 1 : position);
                    String itemName = item.getIconName();
                    AnalyticsManager.getInstance().traceClickEvent(module, "name", itemName);
                }
            });
        }
    }

    /**
     * Default items are matched by display name against the bottomNames labels, and a name with no
     * matching label does nothing. Server items open their jump link instead.
     */
    private void functionJump(MineAdsBean.MyIconList item) {
        if (!item.isOnline()) {
            switch (item.getIconName()) {
                case "我的账户":
                    Router.goToMyAccount();
                    break;
                case "下载管理":
                    // Only the download entry is gated by checkAuthenStatus; the other defaults
                    // open without that check.
                    if (checkAuthenStatus()) {
                        Router.goToDownloadMine();
                    }
                    break;
                case "优惠劵":
                    Router.goToCoupon();
                    break;
                case "图书勘误":
                    MineRouter.goToBookErrata(CommunicationSp.getExamId());
                    break;
                case "我要反馈":
                    gotoActivity(FeedbackActivity.class);
                    break;
            }
        } else {
            Router.executorProtocol(item.getJumpLink());
        }
    }

}
