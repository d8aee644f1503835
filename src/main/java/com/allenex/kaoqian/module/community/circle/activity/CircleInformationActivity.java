/*
 * Hosts CircleInformationFragment for one circle, with a white status bar and dark icons, a fixed
 * title and a back button. The circle id arrives as the "circleId" intent extra and is passed to
 * the fragment together with all the extras.
 */
package com.allenex.kaoqian.module.community.circle.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.FragmentTransaction;

import com.allenex.kaoqian.module.community.R;
import com.allenex.kaoqian.module.community.circle.fragment.CircleInformationFragment;
import com.allenex.lib.base.core.BaseActivity;
import com.growingio.android.sdk.autoburry.VdsAgent;
import com.gyf.immersionbar.ImmersionBar;

public class CircleInformationActivity extends BaseActivity {

    private ImageView back;
    private TextView title;

    /**
     * Puts circleId under the "circleId" key that onCreate reads back.
     */
    public static void startCircleInformationActivity(Context context, String circleId) {
        Intent intent = new Intent(context, CircleInformationActivity.class);
        intent.putExtra("circleId", circleId);
        context.startActivity(intent);
    }

    @Override
    protected int getLayoutRes() {
        // Same layout as CircleModificationActivity; the fragment goes into its
        // create_circle_activity_fl container.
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
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        back = findViewById(R.id.back);
        title = findViewById(R.id.title);
        title.setText("圈子资料");
        // After recreation the fragment manager restores the fragment itself, so adding it only on
        // a fresh start avoids a second copy in the container.
        if (savedInstanceState == null) {
            FragmentTransaction beginTransaction = getSupportFragmentManager().beginTransaction();
            CircleInformationFragment fragment =
                    CircleInformationFragment.newInstance(getIntent().getStringExtra("circleId"), getIntent().getExtras());
            FragmentTransaction addTransaction = beginTransaction.add(R.id.create_circle_activity_fl, fragment);
            // The transaction is passed to VdsAgent along with the add result before commit.
            VdsAgent.onFragmentTransactionAdd(beginTransaction, R.id.create_circle_activity_fl, fragment, addTransaction);
            addTransaction.commit();
        }
        back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                VdsAgent.onClick(this, view);
                // The back arrow behaves like the system back key.
                onBackPressed();
            }
        });
    }


}
