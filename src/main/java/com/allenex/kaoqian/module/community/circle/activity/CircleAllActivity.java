/*
 * Shows the full list of circles, which a CircleAllFragment supplies, under a custom top bar with
 * back, create-circle and search buttons. The base toolbar is hidden and replaced by that bar. The
 * create button is shown or hidden by one rule: a stored circle id and a circle-check value other
 * than 2 hide it. That rule runs once while the screen is built and again each time the fragment
 * calls back through OnCircleShowJoinListener. Create and search clicks each log an analytics
 * click event.
 */
package com.allenex.kaoqian.module.community.circle.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.allenex.kaoqian.lib.communication.sp.CommunicationSp;
import com.allenex.kaoqian.module.community.R;
import com.allenex.kaoqian.module.community.circle.fragment.CircleAllFragment;
import com.allenex.kaoqian.module.community.sp.CommunitySp;
import com.allenex.lib.analytics.AnalyticsManager;
import com.allenex.lib.base.core.BaseToolBarActivity;
import com.allenex.lib.base.utils.ObjectUtils;
import com.allenex.lib.router.Router;
import com.gyf.immersionbar.ImmersionBar;

/**
 * Description:全部圈子
 */
public class CircleAllActivity extends BaseToolBarActivity implements CircleAllFragment.OnCircleShowJoinListener{
    private ImageView allCircleActivityBack;
    private TextView allCircleActivityTitle;
    private ImageView allCircleActivityJoin;
    private ImageView allCircleActivitySearch;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout supplies its own top bar, so the base class toolbar is hidden. The next three
        // calls must keep this order, because initData and setListener use the view fields that
        // findViewById fills.
        getToolbar().setVisibility(View.GONE);
        findViewById();
        initData();
        setListener();

    }
    public void findViewById(){
        allCircleActivityBack = (ImageView) findViewById(R.id.all_circle_activity_back);
        allCircleActivityTitle = (TextView) findViewById(R.id.all_circle_activity_title);
        allCircleActivityJoin = (ImageView) findViewById(R.id.all_circle_activity_join);
        allCircleActivitySearch = (ImageView) findViewById(R.id.all_circle_activity_search);
    }
    public void initData(){
        // With a stored circle id of "abc" and a check value of 1, the button is hidden. An empty
        // id, or a check value of 2, shows it. The same rule is repeated in
        // OnCircleShowJoinListener, so change both places together.
        if (!ObjectUtils.isEmpty(CommunicationSp.getCircleId()) && CommunitySp.getCircleCheck() != 2) {
            allCircleActivityJoin.setVisibility(View.GONE);
        }else {
            allCircleActivityJoin.setVisibility(View.VISIBLE);
        }
        CircleAllFragment circleAllFragment = CircleAllFragment.newInstance();
        // The listener is attached before the commit, so the fragment can reach this activity as
        // soon as it runs.
        circleAllFragment.setOnCircleShowJoinListener(this);
        getSupportFragmentManager().beginTransaction().add(R.id.all_circle_activity_fl, circleAllFragment ).commit();
    }
    @Override
    protected boolean displayHomeAsUp() {
        return false;
    }
    @Override
    protected void initStatusBar() {
        ImmersionBar.with(this).statusBarDarkFont(true, 0.2f).fitsSystemWindows(true)
                .statusBarColor(android.R.color.white).init();
    }
    private void setListener() {
        allCircleActivityBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
        allCircleActivityJoin.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The checks run in a fixed order: login, then the locked flag, then the profile.
                // A user without both a name and an avatar is sent to complete their profile
                // before the create screen can open.
                if (CommunicationSp.isLogin()) {
                    if (CommunicationSp.isUserBlackStatus()) {
                        showToast("您已被锁定社交权限");
                    } else {
                        if (ObjectUtils.isNotEmpty(CommunicationSp.getUserInfoName()) && ObjectUtils.isNotEmpty(CommunicationSp.getUserInfoImg())) {
                            startActivity(new Intent(CircleAllActivity.this, CreateCircleActivity.class));
                        } else {
                            Router.goToCompleteUserInfo();
                        }
                    }
                } else {
                    Router.goToLogin(true);
                }
                // This sits outside the branches, so it logs every tap, even when the tap leads to
                // login or a toast.
                AnalyticsManager.getInstance().traceClickEvent("b-all-circle.topbar.0","name","创建圈子");
            }
        });
        allCircleActivitySearch.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                CircleSearchActivity.startCircleSearchActivity(CircleAllActivity.this);
                AnalyticsManager.getInstance().traceClickEvent("b-all-circle.topbar.1","name","搜索");
            }
        });
    }


    @Override
    protected int getLayoutRes() {
        return R.layout.circle_all_activity;
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The page event is traced on every resume, so each return to this screen counts as a new
        // view.
        AnalyticsManager.getInstance().tracePageEvent(this,"b-all-circle");
    }


    @Override
    public void OnCircleShowJoinListener() {
        // The fragment calls this so the button can be re-evaluated after the stored circle state
        // changes.
        if (!ObjectUtils.isEmpty(CommunicationSp.getCircleId()) && CommunitySp.getCircleCheck() != 2) {
            allCircleActivityJoin.setVisibility(View.GONE);
        }else {
            allCircleActivityJoin.setVisibility(View.VISIBLE);
        }
    }
}
