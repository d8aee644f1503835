/*
 * Test screen that hosts one CourseHomeFragment in R.id.content_view and forwards activity results
 * to it.
 */
package com.allenex.kaoqian.module.course.home;

import android.content.Intent;
import android.os.Bundle;

import com.allenex.kaoqian.module.course.R;
import com.allenex.lib.base.core.BaseActivity;
import com.gyf.immersionbar.ImmersionBar;

public class HomeTestActivity extends BaseActivity {
    private CourseHomeFragment courseHomeFragment;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // After recreation the fragment manager has already restored the fragment, so it is looked
        // up instead of adding a second copy.
        if (savedInstanceState != null) {
            courseHomeFragment = (CourseHomeFragment) getSupportFragmentManager().findFragmentById(R.id.content_view);
        }
        if (courseHomeFragment == null) {
            courseHomeFragment = CourseHomeFragment.newInstance();
            getSupportFragmentManager().beginTransaction().add(R.id.content_view, courseHomeFragment).commit();
        }
    }

    @Override
    protected void initStatusBar() {
        ImmersionBar.with(this).statusBarColorTransformEnable(true).keyboardEnable(false).init();
    }

    @Override
    protected int getLayoutRes() {
        return R.layout.home_test_activity;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Results reach the fragment only through this explicit forward.
        courseHomeFragment.onActivityResult(requestCode, resultCode, data);
    }
}
