/*
 * Shows the handout download list for one course, without chapter or lecture filtering.
 * startHandoutDownLoadListActivity puts the course id and display name into the intent. onCreate
 * binds the toolbar, uses the name as its title and wires the back button to onBackPressed. It
 * then reuses a fragment already in R.id.fl or creates one with newInstance(false, courseId,
 * extras).
 */
package com.allenex.kaoqian.module.course.handoutdown;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.allenex.kaoqian.module.course.R;
import com.allenex.lib.base.core.BaseActivity;
import com.gyf.immersionbar.ImmersionBar;

public class HandoutDownLoadListActivity extends BaseActivity {

    private ImageView handoutListToolbarBack;
    private TextView  handoutListToolbarTitle;

    private HandoutDownLoadListFragment fragment;

    /**
     * The extra keys here must match the ones read in onCreate and initData, and the name becomes
     * the toolbar title.
     */
    public static void startHandoutDownLoadListActivity(Context context, String courseId, String name) {
        Intent intent = new Intent(context, HandoutDownLoadListActivity.class);
        intent.putExtra("courseId", courseId);
        intent.putExtra("name", name);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Views are looked up before initData, which sets text and a listener on them.
        findViewById();
        initData();
        // A fragment restored after recreation is reused, so a second one is not added to the same
        // container.
        fragment = (HandoutDownLoadListFragment) getSupportFragmentManager().findFragmentById(R.id.fl);
        if (fragment == null) {
            fragment = HandoutDownLoadListFragment.newInstance(false,getIntent().getStringExtra("courseId"), getIntent().getExtras());
            getSupportFragmentManager().beginTransaction().add(R.id.fl, fragment).commit();
        }
    }

    private void findViewById() {
        handoutListToolbarBack = (ImageView) findViewById(R.id.handout_list_toolbar_back);
        handoutListToolbarTitle = (TextView) findViewById(R.id.handout_list_toolbar_title);
    }

    private void initData() {
        handoutListToolbarTitle.setText(getIntent().getStringExtra("name"));
        handoutListToolbarBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
    }

    @Override
    protected int getLayoutRes() {
        return R.layout.handout_down_load_list_activity;
    }

    @Override
    protected void initStatusBar() {
        ImmersionBar.with(this).statusBarDarkFont(true, 0.2f).fitsSystemWindows(true).statusBarColor(android.R.color
                .white).init();
    }
}
