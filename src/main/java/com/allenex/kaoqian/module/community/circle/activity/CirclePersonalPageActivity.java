/*
 * Shows one community user's profile page: a collapsing header with avatar, name, badges and
 * counts, a content fragment below, and follow, share and blacklist actions. onCreate injects the
 * extras, hides the base toolbar, finds views and attaches listeners. initPresenter, later
 * onResume calls and onRetryClick each ask the presenter for userId's profile when online; the
 * result reaches bindView, which stores it in bean and either shows a locked empty state or runs
 * bindViewData. The follow and blacklist callbacks change bean's user info in place and call
 * refreshData, so every change is drawn by rebuilding the whole header from bean. isCreate makes
 * onResume skip its reload right after creation and after a request-code-10 result.
 */
package com.allenex.kaoqian.module.community.circle.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.core.content.ContextCompat;

import com.alibaba.android.arouter.launcher.ARouter;
import com.allenex.kaoqian.lib.communication.sp.CommunicationSp;
import com.allenex.kaoqian.lib.communication.utils.NumberUtils;
import com.allenex.kaoqian.lib.communication.utils.ShareUrlUtils;
import com.allenex.kaoqian.module.community.R;
import com.allenex.kaoqian.module.community.bean.PersonalPageBean;
import com.allenex.kaoqian.module.community.circle.fragment.CirclePersonalPageFragment;
import com.allenex.kaoqian.module.community.circle.fragment.CirclePersonalPagePresenter;
import com.allenex.kaoqian.module.community.circle.fragment.CirclePersonalPageView;
import com.allenex.kaoqian.module.community.constants.CommunityUtils;
import com.allenex.kaoqian.module.community.dynamic.activity.ReleaseActivity;
import com.allenex.kaoqian.module.community.sp.CommunitySp;
import com.allenex.kaoqian.module.community.utils.CommunityFollowDialogUtil;
import com.allenex.kaoqian.module.community.view.DynamicListUserInfoView;
import com.allenex.lib.base.error.ErrorHandler;
import com.allenex.lib.base.imageloader.ILFactory;
import com.allenex.lib.base.imageloader.ILoader;
import com.allenex.lib.base.mvp.BaseMvpActivity;
import com.allenex.lib.base.utils.NetworkUtils;
import com.allenex.lib.base.utils.ObjectUtils;
import com.allenex.lib.base.widget.toolbar.CommonToolbar;
import com.allenex.lib.router.Router;
import com.allenex.lib.view.common.CommonButton;
import com.allenex.lib.view.multiple.status.CustomEmptyView;
import com.allenex.lib.view.multiple.status.MultipleStatusView;
import com.allenex.lib.view.popup.ListPopup;
import com.google.android.material.appbar.AppBarLayout;
import com.gyf.immersionbar.ImmersionBar;

import java.util.ArrayList;
import java.util.List;

import razerdp.basepopup.BasePopupWindow;

/*
 * 圈子个人主页
 * */
public class CirclePersonalPageActivity extends BaseMvpActivity<CirclePersonalPagePresenter> implements CirclePersonalPageView {


    private static final String TAG = "CirclePersonalPageActivity";

    /**
     * Created in onCreate. initData makes the status bar transparent with light text, while the
     * no-network, error and empty states switch it to white with dark text.
     */
    private ImmersionBar mImmersionBar;

    /**
     * toolbar and toolbarLayout are kept mutually exclusive: each state change makes one VISIBLE
     * and the other GONE, toolbar for loaded content and toolbarLayout for the no-network, error
     * and empty states.
     */
    private CommonToolbar toolbar;
    private CommonToolbar toolbarLayout;
    private ImageView circleDetailsToolbarBack;
    private CoordinatorLayout coordinatorLayout;
    /**
     * Header block faded by the AppBarLayout offset listener, from alpha 1 when expanded to 0 when
     * fully collapsed.
     */
    private LinearLayout circlePersonalPageLl;
    private ImageView circlePersonalPageActivityLogo;
    private TextView circlePersonalPageActivityUserNameTv;
    private DynamicListUserInfoView circlePersonalPageActivityEmailRecycler;
    private TextView circlePersonalPageActivityUserAddressTv;
    private TextView circlePersonalPageActivityUserIdentityTv;
    private TextView circlePersonalPageActivityUserGenderTv;
    private CommonButton circlePersonalPagePostedBtn;
    private TextView circlePersonalPageFansCount;
    private TextView circlePersonalPageAttentionCount;
    private TextView circlePersonalPageLikeCount;
    private ImageView circleDetailsToolbarRightBtn;
    private AppBarLayout appBarLayout;
    private TextView circleDetailsTitle;
    private ImageView circleDetailsBack;


    private ImageView circlePersonalPageActivityBg;
    private LinearLayout circlePersonalPageUserInfoLl;
    private ImageView circleDetailsToolbarShareBtn;
    private ImageView circlePersonalPageActivityBlueV;
    private ImageView circlePersonalPageActivityTitleBlueV;
    private Button circlePersonalPageAttentionBtn;
    private TextView circleDetailsToolbarTitle;
    private LinearLayout circlePersonalPageFansLl;
    private LinearLayout circlePersonalPageAttentionLl;
    /**
     * Follow button in the collapsed toolbar; bindViewData gives it the same text and style as
     * circlePersonalPageAttentionBtn, and both run followBtnClick.
     */
    private Button toolbarRightAttentionBtn;
    private RelativeLayout circleDetailsToolbarImg;
    private ImageView circlePersonalPageTitleLogo;

    /**
     * Package-private so the injector in this package can write it; handed to the fragment only
     * when initData first creates it.
     */
    int tabIndex;

    /**
     * Profile id from the "userId" extra, null when the extra is missing; passed as is to every
     * getData call.
     */
    String userId;
    /**
     * Last profile received in bindView and empty until then; the click handlers return early
     * while it is empty. Follow and blacklist callbacks change its user info in place and rebind
     * from it.
     */
    private PersonalPageBean bean;
    /**
     * Set in onCreate and after a request-code-10 result so the next onResume returns without
     * reloading; onResume clears it again.
     */
    private boolean isCreate = false;
    /**
     * Null until the first bindViewData, which creates or finds it; later binds only refresh it
     * with the new bean.
     */
    private CirclePersonalPageFragment fragment;
    private String nickName;

    @Override
    protected int getStatusId() {
        return R.id.multiple_status_view;
    }

    @Override
    protected CirclePersonalPagePresenter createPresenter() {
        return new CirclePersonalPagePresenter();
    }

    /**
     * Extras are injected before anything can read userId or tabIndex. Clearing the release flag
     * means onResume closes this screen only if the flag is set again after the screen opens.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ARouter.getInstance().inject(this);
        CommunitySp.setIsRelease(false);
        mImmersionBar = ImmersionBar.with(this);
        isCreate = true;
        // The base toolbar stays hidden because this layout supplies its own toolbar and
        // toolbarLayout.
        getToolbar().setVisibility(View.GONE);
        findViewById();
        setListener();
    }

    /**
     * Must run before setListener, which attaches listeners to these fields, and before any
     * binding writes to them.
     */
    public void findViewById() {
        coordinatorLayout = findViewById(R.id.circle_personal_page_activity_coordinator_layout);
        circleDetailsToolbarBack = findViewById(R.id.circle_details_toolbar_back);
        circleDetailsToolbarRightBtn = findViewById(R.id.circle_details_toolbar_right_btn);
        appBarLayout = findViewById(R.id.appbar_layout);
        toolbar = findViewById(R.id.toolbar);
        circlePersonalPageLl = findViewById(R.id.circle_personal_page_ll);
        circlePersonalPageActivityLogo = findViewById(R.id.circle_personal_page_activity_logo);
        circlePersonalPageActivityUserNameTv = findViewById(R.id.circle_personal_page_activity_user_name_tv);
        circlePersonalPageActivityEmailRecycler = findViewById(R.id.circle_personal_page_activity_email_recycler);
        circlePersonalPageActivityUserAddressTv = findViewById(R.id.circle_personal_page_activity_user_address_tv);
        circlePersonalPageActivityUserIdentityTv = findViewById(R.id.circle_personal_page_activity_user_identity_tv);
        circlePersonalPageActivityUserGenderTv = findViewById(R.id.circle_personal_page_activity_user_gender_tv);
        circlePersonalPagePostedBtn = findViewById(R.id.circle_personal_page_posted_btn);
        toolbarLayout = findViewById(R.id.toolbar_layout);
        circleDetailsBack = findViewById(R.id.circle_details_back);
        circleDetailsTitle = findViewById(R.id.circle_details_title);
        circlePersonalPageActivityBg = findViewById(R.id.circle_personal_page_activity_bg);
        circlePersonalPageAttentionBtn = findViewById(R.id.circle_personal_page_attention_btn);
        toolbarRightAttentionBtn = findViewById(R.id.circle_details_toolbar_right_attention_btn);
        circleDetailsToolbarImg = findViewById(R.id.circle_details_toolbar_img_rl);
        circlePersonalPageUserInfoLl = findViewById(R.id.circle_personal_page_user_info_ll);
        circleDetailsToolbarShareBtn = findViewById(R.id.circle_details_toolbar_share_btn);
        circleDetailsToolbarTitle = findViewById(R.id.circle_details_toolbar_title);
        circlePersonalPageTitleLogo = findViewById(R.id.circle_personal_page_title_logo);
        circlePersonalPageFansCount = findViewById(R.id.circle_personal_page_fans_count);
        circlePersonalPageAttentionCount = findViewById(R.id.circle_personal_page_attention_count);
        circlePersonalPageLikeCount = findViewById(R.id.circle_personal_page_like_count);
        circlePersonalPageFansLl = findViewById(R.id.circle_personal_page_fans_ll);
        circlePersonalPageAttentionLl = findViewById(R.id.circle_personal_page_attention_ll);
        circlePersonalPageActivityBlueV = findViewById(R.id.circle_personal_page_activity_blueV_iv);
        circlePersonalPageActivityTitleBlueV = findViewById(R.id.circle_personal_page_title_blue_v_iv);

    }

    /**
     * Holds at most one entry, since bindViewData clears it before adding the avatar URL; the
     * share action uses that entry as its image, or an empty string while the list is empty.
     */
    private ArrayList<String> selectList = new ArrayList<>();

    /**
     * Kept so each rebind can remove the previous listener before adding one that captures the new
     * bean.
     */
    private AppBarLayout.OnOffsetChangedListener offsetChangedListener;

    /**
     * 根据AppBarLayout的滑动距离改变透明度
     */
    private void setTitleToCollapsingToolbarLayout(PersonalPageBean bean) {
        // Without this removal each rebind would stack another listener on the AppBarLayout, each
        // still reading an older bean.
        if (offsetChangedListener != null) {
            appBarLayout.removeOnOffsetChangedListener(offsetChangedListener);
        }
        // verticalOffset is 0 when the bar is fully expanded and grows negative as it collapses,
        // down to minus getTotalScrollRange().
        offsetChangedListener = (appBarLayout, verticalOffset) -> {

            if (verticalOffset == 0) {
                circlePersonalPageLl.setAlpha(1);
                toolbarRightAttentionBtn.setVisibility(View.GONE);
                circleDetailsToolbarTitle.setVisibility(View.GONE);
                circleDetailsToolbarImg.setVisibility(View.GONE);
            } else if (Math.abs(verticalOffset) >= appBarLayout.getTotalScrollRange()) {
                // Logged in, the toolbar follow button can appear only when doType is "1"; any
                // other doType hides it.
                if (CommunicationSp.isLogin()) {
                    if (bean.getUserInfo().getDoType().equals("1")) {
                        // Evaluated as (another user's profile and status 0) or status 2, because
                        // && binds tighter than ||. A visible button narrows the title to 7 ems to
                        // leave it room; otherwise the title may use 10.
                        if (!bean.getUserInfo().getUserId().equals(CommunicationSp.getUserId()) && bean.getUserInfo().getFollowStatus() == 0 || bean.getUserInfo().getFollowStatus() == 2) {
                            toolbarRightAttentionBtn.setVisibility(View.VISIBLE);
                            circleDetailsToolbarTitle.setMaxEms(7);
                        } else {
                            toolbarRightAttentionBtn.setVisibility(View.GONE);
                            circleDetailsToolbarTitle.setMaxEms(10);
                        }
                    } else {
                        toolbarRightAttentionBtn.setVisibility(View.GONE);
                    }
                } else {
                    // Logged out, the button appears on every profile whose id differs from the
                    // stored user id, so tapping it can lead to login through followBtnClick.
                    if (!bean.getUserInfo().getUserId().equals(CommunicationSp.getUserId())) {
                        toolbarRightAttentionBtn.setVisibility(View.VISIBLE);
                        circleDetailsToolbarTitle.setMaxEms(7);
                    } else {
                        toolbarRightAttentionBtn.setVisibility(View.GONE);
                        circleDetailsToolbarTitle.setMaxEms(10);
                    }
                }

                circleDetailsToolbarTitle.setVisibility(View.VISIBLE);
                circleDetailsToolbarImg.setVisibility(View.VISIBLE);

                // On one's own profile a stored, non-empty local name wins over the server
                // nickname; the header name uses the same rule.
                if (bean.getUserInfo().getUserId().equals(CommunicationSp.getUserId()) && ObjectUtils.isNotEmpty(CommunicationSp.getUserInfoName())) {
                    circleDetailsToolbarTitle.setText(CommunicationSp.getUserInfoName());
                } else {
                    circleDetailsToolbarTitle.setText(bean.getUserInfo().getNickName());
                }
                circlePersonalPageLl.setAlpha(0f);
            } else {
                // Partly collapsed: alpha falls linearly with the offset. With a scroll range of
                // 400 and an offset of -100, alpha is 1 - 100/400 = 0.75. Multiplying by 1.0f
                // makes the division floating point; integer division would give 0 and leave alpha
                // at 1.
                circlePersonalPageLl.setAlpha((float) 1 - Math.abs(verticalOffset * 1.0f) / appBarLayout.getTotalScrollRange());
            }
        };
        appBarLayout.addOnOffsetChangedListener(offsetChangedListener);
    }

    /**
     * Every handler that reads bean checks first that it has loaded, apart from the back buttons
     * and the post button, which do not use it.
     */
    public void setListener() {
        circleDetailsToolbarRightBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showRightDialog(v);
            }
        });

        circleDetailsBack.setOnClickListener(v -> onBackPressed());

        circleDetailsToolbarBack.setOnClickListener(v -> onBackPressed());

        circlePersonalPagePostedBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // This button is visible only when logged in, doType is "1" and the profile is the
                // user's own.
                startActivity(new Intent(CirclePersonalPageActivity.this, ReleaseActivity.class));

            }
        });

        // Only on one's own profile does a tap open profile editing; on other profiles, or before
        // bean arrives, the tap does nothing.
        circlePersonalPageUserInfoLl.setOnClickListener(v -> {
            if (ObjectUtils.isNotEmpty(bean)) {
                if (CommunicationSp.getUserId().equals(bean.getUserInfo().getUserId())) {
                    startActivity(new Intent(CirclePersonalPageActivity.this, EditInformationActivity.class));
                }
            }
        });

        // Needs both a loaded bean and login; if either is missing the user is sent to login
        // instead. The share title falls back to a fixed school name when no local name is stored,
        // and the avatar in selectList is the share image.
        circleDetailsToolbarShareBtn.setOnClickListener(v -> {
            if (ObjectUtils.isNotEmpty(bean) && CommunicationSp.isLogin()) {
                // When checkUserInfo returns false nothing further happens here.
                if (CommunitySp.checkUserInfo()) {
                    Router.startShareForResult("10", (ObjectUtils.isEmpty(CommunicationSp.getUserInfoName()) ? "示例网校" : CommunicationSp.getUserInfoName()) + "邀您查看 \"" + bean.getUserInfo().getNickName() + "\" 的学习动态~",
                            "取证的路上，我们互相鼓励",
                            (ObjectUtils.isEmpty(selectList) ? "" : selectList.get(0)),
                            ShareUrlUtils.getSharePersonalPage(bean.getUserInfo().getUserId()));
                }
            } else {
                Router.goToLogin();
            }
        });

        // Own profile opens the user's own list; any other profile opens that user's list, passing
        // its id and nickname for display.
        circlePersonalPageFansLl.setOnClickListener(v -> {
            if (ObjectUtils.isNotEmpty(bean)) {
                if (CommunicationSp.getUserId().equals(bean.getUserInfo().getUserId())) {
                    Router.goToMyFollowed(1);
                } else {
                    Router.goToOtherFollowed(1, bean.getUserInfo().getUserId(), bean.getUserInfo().getNickName());
                }
            }
        });

        // Same branching as the fans row, using the overloads without the leading 1.
        circlePersonalPageAttentionLl.setOnClickListener(v -> {
            if (ObjectUtils.isNotEmpty(bean)) {
                if (CommunicationSp.getUserId().equals(bean.getUserInfo().getUserId())) {
                    Router.goToMyFollowed();
                } else {
                    Router.goToOtherFollowed(bean.getUserInfo().getUserId(), bean.getUserInfo().getNickName());
                }
            }
        });

        // Both follow buttons share one handler, so they act the same wherever the user taps.
        circlePersonalPageAttentionBtn.setOnClickListener(v -> followBtnClick());

        toolbarRightAttentionBtn.setOnClickListener(v -> followBtnClick());

    }

    /**
     * Runs only on the first bind. Status bar styling is applied here because it needs the page to
     * have content.
     */
    private void initData(PersonalPageBean bean) {
        // Only screens without a notch get a transparent status bar with light text; on notched
        // screens the ImmersionBar defaults stay.
        if (!ImmersionBar.hasNotchScreen(this)) {
            mImmersionBar
                    .statusBarDarkFont(false)
                    .fitsSystemWindows(false)
                    .statusBarColor(android.R.color.transparent)
                    .init();
        }

        //动态设置与 StatusBar 高度一样的View高度
        ImmersionBar.setStatusBarView(this, findViewById(R.id.v_status_bar));
        // A fragment already in the container, as after the activity is recreated from saved
        // state, is reused and refreshed instead of adding a second one.
        if (getSupportFragmentManager().findFragmentById(R.id.circle_personal_page_fl) instanceof CirclePersonalPageFragment) {
            fragment = (CirclePersonalPageFragment) getSupportFragmentManager().findFragmentById(R.id.circle_personal_page_fl);
            fragment.refresh(bean);
        } else {
            // A new fragment receives the bean, all intent extras and tabIndex.
            fragment = CirclePersonalPageFragment.newInstance(bean, getIntent().getExtras(), tabIndex);
            getSupportFragmentManager().beginTransaction().add(R.id.circle_personal_page_fl, fragment).commit();
        }

    }

    @Override
    protected int getLayoutRes() {
        return R.layout.circle_personal_page_activity;
    }

    @Override
    public void initPresenter() {

        // Online, switches to the content toolbar and requests the profile; offline, shows the
        // no-network state. onResume and onRetryClick repeat this branch, so keep the three in
        // step.
        if (NetworkUtils.isConnected()) {
            toolbarLayout.setVisibility(View.GONE);
            toolbar.setVisibility(View.VISIBLE);
            getPresenter().getData(userId);
        } else {
            toolbarLayout.setVisibility(View.VISIBLE);
            toolbar.setVisibility(View.GONE);
            showNoNetwork("");
        }
    }

    @Override
    public void bindView(PersonalPageBean bean) {
        // Stored before the branch because showEmpty reads bean.
        this.bean = bean;
        // Another user's profile with blackStatus "1" shows the locked state instead of the
        // content; one's own profile is always bound.
        if (!bean.getUserInfo().getUserId().equals(CommunicationSp.getUserId()) && bean.getUserInfo().getBlackStatus().equals("1")) {
            showEmpty("");
        } else {
            bindViewData(bean);
        }

    }

    /**
     * Called from bindView and refreshData. Every header field is rebuilt from bean, so callbacks
     * only need to change bean and rebind.
     */
    public void bindViewData(PersonalPageBean bean) {

        if (fragment == null) {
            initData(bean);
        } else {
            fragment.refresh(bean);
        }

        // Logged in with doType "1": own profile shows the post button, others show the follow
        // button. doType "2" hides both. Any other doType leaves both as they were. Logged out,
        // both follow buttons are shown and the post button is left alone.
        if (CommunicationSp.isLogin()) {
            if (bean.getUserInfo().getDoType().equals("1")) {
                if (bean.getUserInfo().getUserId().equals(CommunicationSp.getUserId())) {
                    circlePersonalPagePostedBtn.setVisibility(View.VISIBLE);
                    circlePersonalPageAttentionBtn.setVisibility(View.GONE);
                } else {
                    circlePersonalPagePostedBtn.setVisibility(View.GONE);
                    circlePersonalPageAttentionBtn.setVisibility(View.VISIBLE);
                }
            } else if (bean.getUserInfo().getDoType().equals("2")) {
                circlePersonalPagePostedBtn.setVisibility(View.GONE);
                circlePersonalPageAttentionBtn.setVisibility(View.GONE);
            }
        } else {
            toolbarRightAttentionBtn.setVisibility(View.VISIBLE);
            circlePersonalPageAttentionBtn.setVisibility(View.VISIBLE);
        }


        // Re-registered on each bind so the listener reads the current bean rather than the one
        // from the first load.
        setTitleToCollapsingToolbarLayout(bean);

        toolbarLayout.setVisibility(View.GONE);
        toolbar.setVisibility(View.VISIBLE);
        // Cleared before the single add below so the list never keeps an earlier avatar.
        selectList.clear();

        ILoader.Options options = ILoader.Options.defaultOptions();
        options.loadErrorResId = R.mipmap.community_edit_info_head_img;
        options.loadingResId = R.mipmap.community_edit_info_head_img;

        // For one's own profile a stored, non-empty local avatar wins over the server URL. The
        // same URL goes to both the header and toolbar avatars and to selectList for sharing.
        if (bean.getUserInfo().getUserId().equals(CommunicationSp.getUserId()) && ObjectUtils.isNotEmpty(CommunicationSp.getUserInfoImg())) {
            selectList.add(CommunicationSp.getUserInfoImg());
            ILFactory.getLoader().loadCircle(circlePersonalPageActivityLogo, CommunicationSp.getUserInfoImg(), options);
            ILFactory.getLoader().loadCircle(circlePersonalPageTitleLogo, CommunicationSp.getUserInfoImg(), options);
        } else {
            selectList.add(bean.getUserInfo().getHeadImageUrl());
            ILFactory.getLoader().loadCircle(circlePersonalPageActivityLogo, (bean.getUserInfo().getHeadImageUrl()), options);
            ILFactory.getLoader().loadCircle(circlePersonalPageTitleLogo, (bean.getUserInfo().getHeadImageUrl()), options);
        }

        if (bean.getUserInfo().getUserId().equals(CommunicationSp.getUserId()) && ObjectUtils.isNotEmpty(CommunicationSp.getUserInfoName())) {
            circlePersonalPageActivityUserNameTv.setText(CommunicationSp.getUserInfoName());
        } else {
            circlePersonalPageActivityUserNameTv.setText(bean.getUserInfo().getNickName());
        }


        circlePersonalPageActivityEmailRecycler.setCirCleUserEmailView(bean.getUserInfo().getExamList(), android.R.color.white, R.drawable.circle_personal_page_email_bg);

        // Empty address or identity hides the view, so the layout collapses the space instead of
        // showing a blank line.
        if (ObjectUtils.isNotEmpty(bean.getUserInfo().getAddress())) {
            circlePersonalPageActivityUserAddressTv.setText(bean.getUserInfo().getAddress());
            circlePersonalPageActivityUserAddressTv.setVisibility(View.VISIBLE);
        } else {
            circlePersonalPageActivityUserAddressTv.setVisibility(View.GONE);
        }
        if (ObjectUtils.isNotEmpty(bean.getUserInfo().getIdentity())) {
            circlePersonalPageActivityUserIdentityTv.setText(bean.getUserInfo().getIdentity());
            circlePersonalPageActivityUserIdentityTv.setVisibility(View.VISIBLE);
        } else {
            circlePersonalPageActivityUserIdentityTv.setVisibility(View.GONE);
        }

        // "0" shows 男 and any other non-empty value shows 女; an empty gender leaves whatever text
        // the view already had.
        if (ObjectUtils.isNotEmpty(bean.getUserInfo().getGender())) {
            if (bean.getUserInfo().getGender().equals("0")) {
                circlePersonalPageActivityUserGenderTv.setText("男");
            } else {
                circlePersonalPageActivityUserGenderTv.setText("女");
            }
        }

        // Both blue-V badges are hidden only when isBlueV equals this constant; any other value
        // shows them.
        if (bean.getUserInfo().getIsBlueV() == CommunityUtils.DYNAMIC_LIST_NOT_GOOD) {
            circlePersonalPageActivityBlueV.setVisibility(View.GONE);
            circlePersonalPageActivityTitleBlueV.setVisibility(View.GONE);
        } else {
            circlePersonalPageActivityBlueV.setVisibility(View.VISIBLE);
            circlePersonalPageActivityTitleBlueV.setVisibility(View.VISIBLE);
        }

        // Logged in: statuses 0 and 2 get the filled follow style, 1 and 3 the muted followed
        // style, and any other status leaves the buttons unchanged. Logged out: the menu button is
        // hidden and both buttons offer following.
        if (CommunicationSp.isLogin()) {
            circleDetailsToolbarRightBtn.setVisibility(View.VISIBLE);
            if (bean.getUserInfo().getFollowStatus() == 0) {
                //未关注
                toolbarRightAttentionBtn.setText("+关注");
                toolbarRightAttentionBtn.setTextColor(ContextCompat.getColor(this, android.R.color.white));
                toolbarRightAttentionBtn.setBackgroundResource(R.drawable.personal_page_follow_btn_bg);
                circlePersonalPageAttentionBtn.setText("关注");
                circlePersonalPageAttentionBtn.setBackgroundResource(R.drawable.personal_page_follow_btn_bg);
                circlePersonalPageAttentionBtn.setTextColor(ContextCompat.getColor(this, android.R.color.white));
            } else if (bean.getUserInfo().getFollowStatus() == 1) {
                //已关注
                toolbarRightAttentionBtn.setText("已关注");
                toolbarRightAttentionBtn.setTextColor(ContextCompat.getColor(this, R.color.text_light));
                toolbarRightAttentionBtn.setBackgroundResource(R.drawable.personal_page_followed_btn_bg);
                circlePersonalPageAttentionBtn.setText("已关注");
                circlePersonalPageAttentionBtn.setTextColor(ContextCompat.getColor(this, R.color.text_light));
                circlePersonalPageAttentionBtn.setBackgroundResource(R.drawable.personal_page_followed_btn_bg);
            } else if (bean.getUserInfo().getFollowStatus() == 2) {
                //回粉
                toolbarRightAttentionBtn.setText("回粉");
                toolbarRightAttentionBtn.setBackgroundResource(R.drawable.personal_page_follow_btn_bg);
                toolbarRightAttentionBtn.setTextColor(ContextCompat.getColor(this, android.R.color.white));
                circlePersonalPageAttentionBtn.setText("回粉");
                circlePersonalPageAttentionBtn.setBackgroundResource(R.drawable.personal_page_follow_btn_bg);
                circlePersonalPageAttentionBtn.setTextColor(ContextCompat.getColor(this, android.R.color.white));
            } else if (bean.getUserInfo().getFollowStatus() == 3) {
                //互相关注
                toolbarRightAttentionBtn.setText("互相关注");
                toolbarRightAttentionBtn.setTextColor(ContextCompat.getColor(this, R.color.text_light));
                toolbarRightAttentionBtn.setBackgroundResource(R.drawable.personal_page_followed_btn_bg);
                circlePersonalPageAttentionBtn.setText("互相关注");
                circlePersonalPageAttentionBtn.setTextColor(ContextCompat.getColor(this, R.color.text_light));
                circlePersonalPageAttentionBtn.setBackgroundResource(R.drawable.personal_page_followed_btn_bg);
            }
        } else {
            circleDetailsToolbarRightBtn.setVisibility(View.GONE);
            toolbarRightAttentionBtn.setText("+关注");
            toolbarRightAttentionBtn.setTextColor(ContextCompat.getColor(this, android.R.color.white));
            toolbarRightAttentionBtn.setBackgroundResource(R.drawable.personal_page_follow_btn_bg);
            circlePersonalPageAttentionBtn.setText("关注");
            circlePersonalPageAttentionBtn.setBackgroundResource(R.drawable.personal_page_follow_btn_bg);
            circlePersonalPageAttentionBtn.setTextColor(ContextCompat.getColor(this, android.R.color.white));
        }


        // Counts come from bean, so the local fan count changes made by the follow callbacks show
        // up here on rebind.
        circlePersonalPageFansCount.setText(NumberUtils.getFormatNumber(bean.getUserInfo().getFansNum()));
        circlePersonalPageAttentionCount.setText(NumberUtils.getFormatNumber(bean.getUserInfo().getFollowNum()));
        circlePersonalPageLikeCount.setText(NumberUtils.getFormatNumber(bean.getUserInfo().getPraiseNum()));

    }

    /**
     * The first resume after creation, or after a request-code-10 result, only clears isCreate.
     * Later resumes either close the page when the release flag is set or reload the profile.
     */
    @Override
    protected void onResume() {
        super.onResume();
        if (isCreate) {
            isCreate = false;
            return;
        }

        // The release flag was cleared in onCreate, so this closes the page only when something
        // set it again while this page was open.
        if (CommunitySp.isRelease()) {
            finish();
        } else {
            if (NetworkUtils.isConnected()) {
                toolbarLayout.setVisibility(View.GONE);
                toolbar.setVisibility(View.VISIBLE);
                getPresenter().getData(userId);
            } else {
                toolbarLayout.setVisibility(View.VISIBLE);
                toolbar.setVisibility(View.GONE);
                showNoNetwork("");
            }
        }

    }

    /**
     * onActivityResult runs before the onResume that follows the return, so setting isCreate here
     * makes that onResume skip its reload.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == 10) {
            isCreate = true;
        }
    }

    @Override
    protected void onRetryClick() {
        super.onRetryClick();
        if (NetworkUtils.isConnected()) {
            toolbarLayout.setVisibility(View.GONE);
            toolbar.setVisibility(View.VISIBLE);
            getPresenter().getData(userId);
        } else {
            toolbarLayout.setVisibility(View.VISIBLE);
            toolbar.setVisibility(View.GONE);
            showNoNetwork("");
        }
    }

    @Override
    protected boolean displayHomeAsUp() {
        return false;
    }

    /**
     * Dark text on a white status bar with fitsSystemWindows, so the status view sits below the
     * status bar; the toolbars are swapped here so every caller gets the status toolbar.
     */
    @Override
    public void showNoNetwork(String message) {
        super.showNoNetwork(message);
        mImmersionBar
                .statusBarDarkFont(true)
                .fitsSystemWindows(true)
                .statusBarColor(android.R.color.white)
                .init();
        toolbarLayout.setVisibility(View.VISIBLE);
        toolbar.setVisibility(View.GONE);
    }

    @Override
    public void showError(String message) {
        super.showError(message);
        mImmersionBar
                .statusBarDarkFont(true)
                .fitsSystemWindows(true)
                .statusBarColor(android.R.color.white)
                .init();
        toolbarLayout.setVisibility(View.VISIBLE);
        toolbar.setVisibility(View.GONE);
    }

    @Override
    public void showEmpty(String message) {
        toolbarLayout.setVisibility(View.VISIBLE);
        toolbar.setVisibility(View.GONE);
        mImmersionBar
                .statusBarDarkFont(true)
                .fitsSystemWindows(true)
                .statusBarColor(android.R.color.white)
                .init();
        // blackStatus "0" shows the default empty view with a blank title. Any other value shows a
        // custom locked view with the user's nickname in the title.
        if (bean.getUserInfo().getBlackStatus().equals("0")) {
            super.showEmpty(message);
            circleDetailsTitle.setText("");
        } else {
            // Without the base status view nothing is shown and the title is not set.
            if (mainStatusView == null) return;
            circleDetailsTitle.setText(bean.getUserInfo().getNickName());
            CustomEmptyView customEmptyView = new CustomEmptyView(this);
            TextView textView = customEmptyView.findViewById(R.id.app_message_tv);
            textView.setText("该用户违规,已被锁定");
            ImageView imageView = customEmptyView.findViewById(R.id.app_view_iv);
            imageView.setImageResource(R.mipmap.community_circle_lockman);
            mainStatusView.showEmpty(customEmptyView, MultipleStatusView.DEFAULT_LAYOUT_PARAMS);
        }
    }

    /**
     * Builds the menu under the ⋮ button. Own profile gets two items, edit and my blacklist;
     * another user's profile gets one, remove from or add to blacklist depending on whether doType
     * is "2". Icon and click handling use the item position, so they rely on the order of data
     * filled below.
     */
    public void showRightDialog(View anchorView) {
        if (ObjectUtils.isEmpty(bean)) {
            return;
        }

        List<String> data = new ArrayList<>();
        // Icons follow the same rules as the item text: position 0 on one's own profile is the
        // edit icon, and every other own-profile position gets the blacklist icon.
        ListPopup<String> pop = new ListPopup<String>(this, R.layout.comment_list_expand_adapter_pop, (holder, item) -> {
            TextView textView = holder.getView(R.id.pop_text);
            ImageView imageView = holder.getView(R.id.pop_img);
            textView.setText(item);
            if (bean.getUserInfo().getUserId().equals(CommunicationSp.getUserId())) {
                if (holder.getAdapterPosition() == 0) {
                    imageView.setImageResource(R.mipmap.community_personal_page_edit_icon);
                } else {
                    imageView.setImageResource(R.mipmap.community_personal_page_black_icon);
                }
            } else {
                if (ObjectUtils.isNotEmpty(bean.getUserInfo().getDoType()) && bean.getUserInfo().getDoType().equals("2")) {
                    imageView.setImageResource(R.mipmap.community_personal_page_remove_black_icon);
                } else {
                    imageView.setImageResource(R.mipmap.community_personal_page_other_black_icon);
                }
            }
        });
        // The lambda parameter bean shadows the field in the callbacks below, so the field is
        // reached through this.bean.
        pop.setOnItemClickListener((dialog, position, item) -> {
            if (bean.getUserInfo().getUserId().equals(CommunicationSp.getUserId())) {
                if (position == 0) {
                    startActivity(new Intent(CirclePersonalPageActivity.this, EditInformationActivity.class));
                } else {
                    startActivity(new Intent(CirclePersonalPageActivity.this, CirclePersonalBlacklistActivity.class));
                }
            } else {
                if (ObjectUtils.isNotEmpty(bean.getUserInfo().getDoType()) && bean.getUserInfo().getDoType().equals("2")) {
                    // On success the local doType becomes "1" and the page rebinds, showing the
                    // follow button again for a logged-in user.
                    getPresenter().updateUserPostsBlackStatus(2, bean.getUserInfo().getUserId()).subscribe(bean -> {
                        showToast("移除成功，30分钟后生效");
                        this.bean.getUserInfo().setDoType("1");
                        refreshData(this.bean);
                    }, new ErrorHandler.ToastErrorHandler(CirclePersonalPageActivity.this));
                } else {
                    // Runs only after the user confirms. On success doType becomes "2" and the
                    // page rebinds. A followed user (status 1 or 3) is then also unfollowed: 1
                    // becomes 0, 3 becomes 2 and the fan count drops by one, e.g. 10 to 9.
                    CommunityFollowDialogUtil.Companion.showDialog(this, "添加至黑名单", "30分钟后，您将看不到该用户动态", () -> getPresenter().updateUserPostsBlackStatus(1, bean.getUserInfo().getUserId()).subscribe(bean -> {
                        showToast("添加成功");
                        this.bean.getUserInfo().setDoType("2");
                        if (this.bean.getUserInfo().getFollowStatus() == 1 || this.bean.getUserInfo().getFollowStatus() == 3) {
                            getPresenter().changeUserFollowStatus(2, this.bean.getUserInfo().getUserId()).subscribe(bean1 -> {
                                if (this.bean.getUserInfo().getFollowStatus() == 1) {
                                    this.bean.getUserInfo().setFollowStatus(0);
                                } else {
                                    this.bean.getUserInfo().setFollowStatus(2);
                                }
                                this.bean.getUserInfo().setFansNum(this.bean.getUserInfo().getFansNum() - 1);
                                refreshData(this.bean);
                            }, new ErrorHandler.ToastErrorHandler(CirclePersonalPageActivity.this));
                        }
                        // Rebinds at once. The unfollow callback above rebinds again with its
                        // follow state and fan count once it succeeds.
                        refreshData(this.bean);
                    }, new ErrorHandler.ToastErrorHandler(CirclePersonalPageActivity.this)));
                }
            }

        });

        pop.setPopupGravity(BasePopupWindow.GravityMode.ALIGN_TO_ANCHOR_SIDE, Gravity.RIGHT);
        // Filled after the listeners are attached but before the popup shows; the order here must
        // match the position checks above.
        if (bean.getUserInfo().getUserId().equals(CommunicationSp.getUserId())) {
            data.add("编辑资料");
            data.add("我的黑名单");
        } else {
            if (ObjectUtils.isNotEmpty(bean.getUserInfo().getDoType()) && bean.getUserInfo().getDoType().equals("2")) {
                data.add("移除黑名单");
            } else {
                data.add("拉黑");
            }
        }
        pop.setData(data);
        pop.showPopupWindow(anchorView);
    }

    /**
     * Logged out sends the user to login; before bean loads, or when checkUserInfo fails, nothing
     * happens. Status 0 or 2 follows at once, while status 1 or 3 asks for confirmation before
     * unfollowing.
     */
    private void followBtnClick() {
        if (CommunicationSp.isLogin()) {
            if (ObjectUtils.isEmpty(bean)) {
                return;
            }
            if (CommunitySp.checkUserInfo()) {
                if (bean.getUserInfo().getFollowStatus() == 0 || bean.getUserInfo().getFollowStatus() == 2) {
                    //未关注
                    getPresenter().changeUserFollowStatus(1, bean.getUserInfo().getUserId()).subscribe(bean -> {
                        // Reads the field at callback time because the lambda parameter shadows
                        // it. Status 0 becomes 1 and status 2 becomes 3; either way the fan count
                        // rises by one, e.g. 9 to 10.
                        if (this.bean.getUserInfo().getFollowStatus() == 0) {
                            this.bean.getUserInfo().setFollowStatus(1);
                            showToast("关注成功");
                        } else {
                            this.bean.getUserInfo().setFollowStatus(3);
                            showToast("回粉成功");
                        }
                        this.bean.getUserInfo().setFansNum(this.bean.getUserInfo().getFansNum() + 1);
                        refreshData(this.bean);
                    }, new ErrorHandler.ToastErrorHandler(CirclePersonalPageActivity.this));
                } else if (bean.getUserInfo().getFollowStatus() == 1 || bean.getUserInfo().getFollowStatus() == 3) {
                    //已关注
                    CommunityFollowDialogUtil.Companion.showDialog(this,"提示", "确定不再关注TA吗?",
                            new CommunityFollowDialogUtil.OnConfirmClickListener() {
                                @Override
                                public void onClickListener() {
                                    getPresenter().changeUserFollowStatus(2, bean.getUserInfo().getUserId()).subscribe(bean -> {
                                        showToast("已取消关注，30分钟后生效");
                                        // Status 1 becomes 0 and status 3 becomes 2, and the fan
                                        // count drops by one.
                                        if (CirclePersonalPageActivity.this.bean.getUserInfo().getFollowStatus() == 1) {
                                            CirclePersonalPageActivity.this.bean.getUserInfo().setFollowStatus(0);
                                        } else {
                                            CirclePersonalPageActivity.this.bean.getUserInfo().setFollowStatus(2);
                                        }
                                        CirclePersonalPageActivity.this.bean.getUserInfo().setFansNum(CirclePersonalPageActivity.this.bean.getUserInfo().getFansNum() - 1);
                                        refreshData(CirclePersonalPageActivity.this.bean);
                                    }, new ErrorHandler.ToastErrorHandler(CirclePersonalPageActivity.this));
                                }
                            });
                }
            }
        } else {
            Router.goToLogin();
        }
    }

    /**
     * showContent comes first so a page left in an empty or error state returns to the content
     * before the header is rebound.
     */
    public void refreshData(PersonalPageBean bean) {
        showContent();
        bindViewData(bean);
    }


}
