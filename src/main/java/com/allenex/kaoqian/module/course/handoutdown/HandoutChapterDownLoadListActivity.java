/*
 * Shows the handout download list narrowed to one course, chapter and lecture, all taken from the
 * launch intent. onCreate first injects the route extras into the @Autowired fields, then binds
 * the toolbar, whose title is a fixed string resource and whose back button calls onBackPressed.
 * It reuses a fragment already in R.id.fl, as after recreation, and otherwise creates a
 * HandoutChapterDownLoadListFragment from the injected ids plus the remaining extras.
 */
package com.allenex.kaoqian.module.course.handoutdown;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.alibaba.android.arouter.facade.annotation.Autowired;
import com.alibaba.android.arouter.launcher.ARouter;
import com.allenex.kaoqian.module.course.R;
import com.allenex.lib.base.core.BaseActivity;
import com.gyf.immersionbar.ImmersionBar;

public class HandoutChapterDownLoadListActivity extends BaseActivity {

    private ImageView handoutListToolbarBack;
    private TextView  handoutListToolbarTitle;

    private HandoutDownLoadListFragment fragment;
    @Autowired
    public         String               courseId;
    @Autowired
    public         long                 chapterId;
    @Autowired
    public         long                 lectureId;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Must run before the fragment is built, because newInstance reads the injected fields.
        ARouter.getInstance().inject(this);
        findViewById();
        initData();
        // A fragment restored by the fragment manager is reused, so a second one is not added to
        // the same container.
        fragment = (HandoutDownLoadListFragment) getSupportFragmentManager().findFragmentById(R.id.fl);
        if (fragment == null) {
            // Ids missing from the intent stay 0, which the fragment treats as no filter because
            // it filters only on values above 0.
            fragment = HandoutChapterDownLoadListFragment.newInstance(courseId, chapterId, lectureId, getIntent().getExtras());
            getSupportFragmentManager().beginTransaction().add(R.id.fl, fragment).commit();
        }
    }

    private void findViewById() {
        handoutListToolbarBack = (ImageView) findViewById(R.id.handout_list_toolbar_back);
        handoutListToolbarTitle = (TextView) findViewById(R.id.handout_list_toolbar_title);
    }

    private void initData() {
        handoutListToolbarTitle.setText(R.string.lecture);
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
