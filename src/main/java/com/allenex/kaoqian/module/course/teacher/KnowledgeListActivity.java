/*
 * Hosts KnowledgeListFragment in R.id.content below a black toolbar titled for short knowledge
 * videos, and passes it the examId and infoId that ARouter injects. onCreate injects first, so the
 * IDs are set before the fragment is built. It reuses a fragment the manager already holds and
 * closes any floating video window. Back presses go to the fragment first, and the activity only
 * finishes when the fragment does not consume them.
 */
package com.allenex.kaoqian.module.course.teacher;

import android.graphics.Color;
import android.os.Bundle;

import androidx.core.content.ContextCompat;
import androidx.fragment.app.FragmentTransaction;

import com.alibaba.android.arouter.launcher.ARouter;
import com.allenex.kaoqian.lib.communication.utils.LearnVideoFloatWindowsUtil;
import com.allenex.kaoqian.module.course.R;
import com.allenex.lib.analytics.AnalyticsManager;
import com.allenex.lib.base.core.BaseToolBarActivity;
import com.growingio.android.sdk.autoburry.VdsAgent;
import com.gyf.immersionbar.ImmersionBar;

public class KnowledgeListActivity extends BaseToolBarActivity {

    private KnowledgeListFragment fragment;
    // filled in by ARouter injection
    String examId;
    String infoId;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // This must run before getInstance below, or examId and infoId would still be null when
        // passed on.
        ARouter.getInstance().inject(this);
        getToolbar().setBackgroundColor(Color.BLACK);
        getSupportActionBar().setHomeAsUpIndicator(R.mipmap.icon_back);
        // After recreation the fragment manager restores the fragment on its own. A new one is
        // created and added only when none is found, so two copies never stack.
        fragment = (KnowledgeListFragment) getSupportFragmentManager().findFragmentById(R.id.content);
        if (fragment == null) {
            fragment = KnowledgeListFragment.getInstance(examId, infoId);
            FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
            FragmentTransaction addTransaction = transaction.add(R.id.content, fragment);
            VdsAgent.onFragmentTransactionAdd(transaction, R.id.content, fragment, addTransaction);
            FragmentTransaction showTransaction = addTransaction.show(fragment);
            VdsAgent.onFragmentShow(addTransaction, fragment, showTransaction);
            showTransaction.commit();
        }

        getToolbar().setTitleColor(ContextCompat.getColor(this, R.color.white));
        getToolbar().setTitleTextSize(18);
        getToolbar().setTitleText("知识短视频");
        LearnVideoFloatWindowsUtil.dismissVideoFloat();
    }

    @Override
    protected void initStatusBar() {
        ImmersionBar.with(this)
                .statusBarDarkFont(false)
                .fitsSystemWindows(true)
                .statusBarColor(R.color.black)
                .init();
    }

    @Override
    protected int getLayoutRes() {
        return R.layout.home_knowledge_list_activity;
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Records a page view on every resume, not only on the first start.
        AnalyticsManager.getInstance().tracePageEvent(this, "b-short-video-list");

    }

    @Override
    public void onBackPressed() {
        // OnBack returns true when the player handled the press. Only otherwise does the normal
        // back behaviour run, and it also runs when no fragment is held.
        if (fragment == null || !fragment.OnBack()) {
            super.onBackPressed();
        }
    }
}
