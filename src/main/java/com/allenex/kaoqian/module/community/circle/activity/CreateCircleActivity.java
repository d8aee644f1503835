/*
 * Hosts a CreateCircleFragment in the create_circle_activity_fl container and gives it the
 * launching intent's extras plus its "circleId" extra. On a fresh start the fragment is added
 * under the tag "picture". After recreation the restored instance is fetched by that same tag, so
 * both places must use the same tag. The back image runs normal back handling, and permission
 * results with request code 1 are forwarded to the fragment.
 */
package com.allenex.kaoqian.module.community.circle.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;

import com.allenex.kaoqian.module.community.R;
import com.allenex.kaoqian.module.community.circle.fragment.CreateCircleFragment;
import com.allenex.lib.base.core.BaseActivity;
import com.gyf.immersionbar.ImmersionBar;

/**
 * @ClassName: CreateCircleActivity
 * @Describe: 创建圈子界面
 */

public class CreateCircleActivity extends BaseActivity {
    private CreateCircleFragment createCircleFragment;
    private ImageView back;
    /**
     * Stores circleId under the "circleId" extra key, which onCreate reads back with the same key.
     */
    public static void startCreateCircleActivity(Context context, String circleId) {
        Intent intent = new Intent(context, CreateCircleActivity.class);
        intent.putExtra("circleId",circleId);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        back=(ImageView) findViewById(R.id.back);
        // A null bundle means a fresh start; after recreation the fragment manager restores the
        // fragment itself, and adding it again would stack a second copy.
        if (savedInstanceState == null) {
            createCircleFragment = CreateCircleFragment.newInstance(getIntent().getExtras(),getIntent().getStringExtra("circleId"));
            getSupportFragmentManager().beginTransaction().add(R.id.create_circle_activity_fl, createCircleFragment, "picture").show(createCircleFragment).commit();

        } else {
            createCircleFragment = (CreateCircleFragment) getSupportFragmentManager().findFragmentByTag("picture");

        }
        setListener();
    }

    private void setListener() {
        back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
    }

    @Override
    protected int getLayoutRes() {
        return R.layout.create_circle_activity;
    }

    @Override
    protected void initStatusBar() {
        ImmersionBar.with(this)
                .statusBarDarkFont(true, 0.2f)
                .fitsSystemWindows(true)
                .statusBarColor(android.R.color.white)
                .init();
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Only request code 1 reaches the fragment; any other code is handled by the activity
        // alone.
        if (requestCode == 1){
            createCircleFragment.onRequestPermissionsResult(requestCode, permissions, grantResults);
        }
    }
}
