/*
 * Shows one circle's details: a collapsing header with logo, blurred background, name,
 * introduction and verified badge, above a CircleDetailsFragment that loads the data. The circle
 * id comes from the "circleId" intent extra and is handed to the fragment. The fragment reports
 * each loaded CircleListBean through onCircleDetailsListener, which fills the header, caches the
 * bean, name and logo, and decides whether the join button shows. A join click goes through the
 * presenter: deleteCircle, joinCircle, or a confirm dialog that calls changeCircle.
 * joinCircleSuccess stores the new circle locally. Pull-to-refresh, retry and activity results are
 * all passed on to the fragment.
 */
package com.allenex.kaoqian.module.community.circle.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.allenex.kaoqian.lib.communication.sp.CommunicationSp;
import com.allenex.kaoqian.module.community.R;
import com.allenex.kaoqian.module.community.bean.CircleListBean;
import com.allenex.kaoqian.module.community.circle.fragment.CircleDetailsFragment;
import com.allenex.kaoqian.module.community.service.CommunityService;
import com.allenex.kaoqian.module.community.sp.CommunitySp;
import com.allenex.kaoqian.module.community.view.AppBarStateChangeListener;
import com.allenex.lib.base.imageloader.ILFactory;
import com.allenex.lib.base.imageloader.ILoader;
import com.allenex.lib.base.mvp.BaseMvpActivity;
import com.allenex.lib.base.utils.NetworkUtils;
import com.allenex.lib.base.utils.ObjectUtils;
import com.allenex.lib.network.ServiceGenerator;
import com.allenex.lib.router.Router;
import com.allenex.lib.view.dialog.Dialog;
import com.allenex.lib.view.dialog.base.BindViewHolder;
import com.allenex.lib.view.dialog.listener.OnBindViewListener;
import com.allenex.lib.view.dialog.listener.OnViewClickListener;
import com.allenex.lib.view.refresh.DaRefreshHeader;
import com.google.android.material.appbar.AppBarLayout;
import com.gyf.immersionbar.ImmersionBar;
import com.mob.MobSDK;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.footer.ClassicsFooter;
import com.scwang.smart.refresh.layout.listener.OnRefreshListener;

/**
 * Description: 圈子详情页
 * Params:circleId -> 圈子id
 */

public class CircleDetailsActivity extends BaseMvpActivity<CircleDetailsPresenter> implements CircleDetailsFragment.OnCircleDetailsListener, CircleDetailsView, OnRefreshListener {


    /**
     * The extra key "circleId" must match the key that initData reads back.
     */
    public static void startCircleDetailsActivity(Context context, String circleId) {
        Intent intent = new Intent(context, CircleDetailsActivity.class);
        intent.putExtra("circleId", circleId);
        context.startActivity(intent);
    }

    private TextView circleDetailsToolbarRightBtn;
    private ImageView circleDetailsToolbarBack;
    private AppBarLayout appBarLayout;
    private ImageView circleDetailsActivityBg;
    private ImageView circleDetailsActivityLogo;
    private TextView circleDetailsActivityTitleTv;
    private TextView circleDetailsActivityIntroduction;
    //圈子id
    private String circleId;
    /**
     * Holds the last bean the fragment delivered. It is null until the first callback, so the
     * header click does nothing before then.
     */
    private CircleListBean bean;
    private TextView title;
    /**
     * circleName and circleLogo are copied from the last non-null bean. They feed the join dialog
     * and joinCircleSuccess.
     */
    private String circleName;
    private String circleLogo;
    private CircleDetailsFragment circleDetailsFragment;
    private LinearLayout circleDetailsContent;
    private LinearLayout circleDetailsLl;
    private SmartRefreshLayout swipeRefresh;
    private ImageView circleDetailsActivityVIv;
    /**
     * The listener currently registered on the app bar is kept so it can be removed before a new
     * one is added, which stops listeners from piling up across refreshes.
     */
    private AppBarStateChangeListener offsetListener;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        findViewById();
        initData();
        setListener();
    }

    @Override
    protected int getStatusId() {
        return R.id.multiple_status_view;
    }

    @Override
    protected CircleDetailsPresenter createPresenter() {
        // The presenter gets a CommunityService built by ServiceGenerator, and its results return
        // through the CircleDetailsView methods.
        return new CircleDetailsPresenter(ServiceGenerator.createService(CommunityService.class));
    }

    private void findViewById() {
        circleDetailsToolbarBack = (ImageView) findViewById(R.id.circle_details_toolbar_back);
        circleDetailsToolbarRightBtn = (TextView) findViewById(R.id.circle_details_toolbar_right_btn);
        appBarLayout = (AppBarLayout) findViewById(R.id.appbar_layout);
        circleDetailsLl = (LinearLayout) findViewById(R.id.circle_details_activity_ll);
        circleDetailsActivityBg = (ImageView) findViewById(R.id.circle_details_activity_bg);
        circleDetailsActivityLogo = (ImageView) findViewById(R.id.circle_details_activity_logo);
        circleDetailsActivityTitleTv = (TextView) findViewById(R.id.circle_details_activity_title_tv);
        circleDetailsActivityIntroduction = (TextView) findViewById(R.id.circle_details_activity_introduction);
        circleDetailsContent = (LinearLayout)findViewById( R.id.circle_details_content );
        title = (TextView) findViewById(R.id.title);
        swipeRefresh = (SmartRefreshLayout) findViewById(R.id.swipe_refresh);
        circleDetailsActivityVIv = (ImageView) findViewById( R.id.circle_details_activity_v_iv );
    }

    /**
     * 上滑隐藏logo
     */
    private void setTitleToCollapsingToolbarLayout(CircleListBean bean) {
        // This runs on every non-null bean delivered, and each call replaces the previous listener
        // with one that holds the bean from that call.
        if (offsetListener != null) {
            appBarLayout.removeOnOffsetChangedListener(offsetListener);
        }
        offsetListener = new AppBarStateChangeListener() {
            @Override
            public void onStateChanged(AppBarLayout appBarLayout, State state) {
                // Only EXPANDED and COLLAPSED change the views. Any other state leaves them as
                // they were, so the header switches only at the two ends of the scroll.
                if (state == State.EXPANDED) {
                    //展开状态
                    circleDetailsActivityLogo.setVisibility(View.VISIBLE);
                    circleDetailsContent.setVisibility( View.VISIBLE );
                    title.setText("");
                } else if (state == State.COLLAPSED) {
                    //折叠状态
                    title.setText(bean.getCircleName());
                    circleDetailsActivityLogo.setVisibility(View.GONE);
                    circleDetailsContent.setVisibility( View.GONE );
                }
            }
        };
        appBarLayout.addOnOffsetChangedListener(offsetListener);
    }
    public void setListener() {
        circleDetailsLl.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Returns early until the fragment has delivered a bean.
                if (bean == null ){
                    return;
                }
                // isVerified 1 opens the information screen. Any other value opens the create
                // screen with this circle's id.
                if (bean.getIsVerified() == 1) {
                    CircleInformationActivity.startCircleInformationActivity(CircleDetailsActivity.this, bean.getCircleId());
                } else {
                    CreateCircleActivity.startCreateCircleActivity(CircleDetailsActivity.this, bean.getCircleId());
                }
            }
        });
        //申请加入或者加入
        circleDetailsToolbarRightBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
            // The guards run in order: network, login, locked flag. Only after those does the
            // stored circle state choose the action.
            if (NetworkUtils.isConnected()) {
                    if (CommunicationSp.isLogin()) {
                        if (CommunicationSp.isUserBlackStatus()) {
                            showToast("您已被锁定社交权限");
                        } else {
                            // A check value of 2 takes priority over the stored id. With stored id
                            // "x" and check 2, deleteCircle runs. With check 0 and no stored id,
                            // joinCircle runs. With check 0 and stored id "x", the switch dialog
                            // opens.
                            if (CommunitySp.getCircleCheck() == 2) {
                                getPresenter().deleteCircle(circleId, "0");
                            } else  if (ObjectUtils.isEmpty(CommunicationSp.getCircleId())) {
                                getPresenter().joinCircle(circleId, "0");
                            } else {
                                showJoinDialog(circleName );
                            }
                        }
                    } else {
                        Router.goToLogin(true);
                    }
                } else {
                    showToast(R.string.network_toast_error_message);
                }
            }
        });
        circleDetailsToolbarBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
    }
    private void initData() {
        swipeRefresh.setRefreshHeader(new DaRefreshHeader(MobSDK.getContext()));
        swipeRefresh.setRefreshFooter(new ClassicsFooter(MobSDK.getContext()));
        swipeRefresh.setEnableLoadMore(false);
        swipeRefresh.setOnRefreshListener(this);
        // Null if the activity was started without the extra. It is passed on unchanged to the
        // fragment and the presenter calls.
        circleId = getIntent().getStringExtra("circleId");
        circleDetailsFragment = CircleDetailsFragment.newInstance(circleId);
        // The listener is attached before the commit, so the fragment's first delivery reaches
        // onCircleDetailsListener.
        circleDetailsFragment.setOnCircleDetailsListener(this);
        getSupportFragmentManager().beginTransaction().add(R.id.circle_details_fl, circleDetailsFragment).commit();
    }

    private void showJoinDialog(final String item) {
        new Dialog.Builder(getSupportFragmentManager())
                .setLayoutRes(R.layout.dialog_common)                   //自定义Dialog布局
                .setGravity(Gravity.CENTER)                 //居中
                .setScreenWidthAspect(0.84f)                //屏幕宽度比例系数
                .setCancelableOutside(true)          //点击空白处时是否响应返回事件
                .setOnBindViewListener(new OnBindViewListener() {
                    @Override
                    public void bindView(BindViewHolder viewHolder) {
                        viewHolder.setText(R.id.tv_dialog_title, "确定加入该圈子?");
                        // Names the circle held in CommunitySp as the one being left, and item,
                        // the cached circleName of this page, as the one being joined.
                        viewHolder.setText(R.id.tv_dialog_content, "是否退出圈子“" + CommunitySp.getCircleName() + "”加入圈子“" + item + "”?");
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
                            // Passes the target circle id and the currently stored circle id. Only
                            // the confirm button calls the presenter; the close and cancel buttons
                            // just dismiss.
                            getPresenter().changeCircle(circleId, CommunicationSp.getCircleId());
                            dialog.dismiss();
                        } else if (id == R.id.btn_dialog_cancel) {
                            dialog.dismiss();
                        }
                    }
                })
                .create()
                .show();
    }
    @Override
    protected int getLayoutRes() {
        return R.layout.circle_details_activity;
    }


    @Override
    protected void initStatusBar() {
        // Notched screens use the base status bar setup. Other screens get a transparent bar with
        // light text drawn over the header.
        if (ImmersionBar.hasNotchScreen(this)) {
            super.initStatusBar();
        } else {
            ImmersionBar.with(this).statusBarDarkFont(false).fitsSystemWindows(false)
                    .statusBarColor(android.R.color.transparent).init();
        }
        // Sizes the placeholder view in the layout to the status bar height.
        ImmersionBar.setStatusBarView(this, findViewById(R.id.v_status_bar));
    }
    @Override
    protected boolean displayHomeAsUp() {
        return false;
    }
    @Override
    public void circleDetails(CircleListBean bean) {
    }

    @Override
    public void joinCircleSuccess() {
        // Saves this circle as the user's own, using the name and logo cached from the last bean.
        // The join button is hidden and the fragment reloads to reflect membership.
        CommunicationSp.setCircleId(circleId);
        CommunicationSp.setCircleDetailsLogo(circleLogo);
        CommunitySp.setCircleName( circleName );
        circleDetailsToolbarRightBtn.setVisibility(View.GONE);
        circleDetailsFragment.refresh();
    }

    @Override
    public void onCircleDetailsListener(CircleListBean bean) {
        this.bean = bean;
        // In the error state the header, background and pull-to-refresh are all turned off, and
        // the back icon switches to its non-white version for the plain background.
        if (CommunitySp.isError()) {
            circleDetailsToolbarRightBtn.setVisibility(View.GONE);
            circleDetailsToolbarBack.setImageResource(R.mipmap.icon_back);
            circleDetailsActivityBg.setVisibility(View.GONE);
            appBarLayout.setVisibility(View.GONE);
            swipeRefresh.setEnableRefresh(false);
        } else {
            swipeRefresh.setEnableRefresh(true);
            appBarLayout.setVisibility(View.VISIBLE);
            showContent();
            if (swipeRefresh != null) {
                swipeRefresh.finishRefresh();
            }
            if (bean != null) {
                circleDetailsToolbarBack.setImageResource(R.mipmap.icon_back_white);
                circleDetailsLl.setVisibility(View.VISIBLE);
                // Replaces the collapse listener with one bound to this bean, so the collapsed
                // title follows the newest data.
                setTitleToCollapsingToolbarLayout(bean);
                int memberCount = bean.getMemberCount();
                int limitMemberCount = bean.getLimitMemberCount();
                circleName = bean.getCircleName();
                circleLogo = bean.getCircleLogo();
                if ( bean.isIsV() ) {
                    circleDetailsActivityVIv.setVisibility( View.VISIBLE );
                }else {
                    circleDetailsActivityVIv.setVisibility( View.GONE );
                }
                circleDetailsActivityBg.setVisibility(View.VISIBLE);
                ILFactory.getLoader().loadCorner(circleDetailsActivityLogo,  bean.getCircleLogo(),
                        20, ILoader.Options.defaultOptions());
                circleDetailsActivityTitleTv.setText(bean.getCircleName());
                circleDetailsActivityIntroduction.setText(bean.getCircleIntroduction());
                // The color filter dims the background image so the white text and icons on top
                // stay readable.
                circleDetailsActivityBg.setColorFilter(ContextCompat
                        .getColor(CircleDetailsActivity.this, R.color.bg_transparent));
                ILFactory.getLoader().loadCornerBg(circleDetailsActivityBg, bean.getCircleLogo(), 1, 24, null);
                // The join button is hidden when this is already the stored circle or the circle
                // is full. For example, 50 of 50 members hides it, while 49 of 50 shows it.
                if (bean.getCircleId().equals( CommunicationSp.getCircleId() )  || memberCount == limitMemberCount) {
                    circleDetailsToolbarRightBtn.setVisibility(View.GONE);
                } else {
                    circleDetailsToolbarRightBtn.setVisibility(View.VISIBLE);
                }
            } else {
                // With no bean there is nothing to join, so the button stays hidden.
                circleDetailsToolbarRightBtn.setVisibility(View.GONE);
            }
        }
    }
    @Override
    public void onRefresh(RefreshLayout refreshLayout) {
        // finishRefresh is called at once in both branches, so the spinner stops without waiting
        // for the data. When the reload arrives, onCircleDetailsListener calls finishRefresh
        // again.
        if (NetworkUtils.isConnected()) {
            circleDetailsToolbarBack.setImageResource(R.mipmap.icon_back_white);
            circleDetailsActivityBg.setVisibility(View.VISIBLE);
            circleDetailsFragment.refresh();
            if (swipeRefresh != null) {
                swipeRefresh.finishRefresh();
            }
        } else {
            // Offline, the back icon switches to the dark version and the background is hidden
            // before the no-network state is shown.
            circleDetailsToolbarBack.setImageResource(R.mipmap.icon_back);
            circleDetailsActivityBg.setVisibility(View.GONE);
            showNoNetwork("");
            if (swipeRefresh != null) {
                swipeRefresh.finishRefresh();
            }
        }

    }

    @Override
    protected void onRetryClick() {
        super.onRetryClick();
        // A retry reloads through the fragment, which reports back through
        // onCircleDetailsListener.
        if (circleDetailsFragment != null) {
            circleDetailsFragment.refresh();
        }
    }
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult( requestCode, resultCode, data );
        // Results are passed on by hand so the fragment sees results for activities it started.
        if (circleDetailsFragment != null) {
            circleDetailsFragment.onActivityResult( requestCode, resultCode, data );
        }
    }
}
