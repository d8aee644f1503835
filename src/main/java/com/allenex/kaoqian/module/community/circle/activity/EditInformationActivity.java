/*
 * Shows the edit-profile screen: sets the toolbar title text, its colour and a size of 18, then
 * hosts an EditInformationFragment in edit_information_activity_fl. On a fresh start the fragment
 * is created and added. On recreation the restored instance is found by its container id. The
 * status bar is white with dark icons, and permission results with request code 1 are passed on to
 * the fragment.
 */
package com.allenex.kaoqian.module.community.circle.activity;

import android.os.Bundle;

import androidx.core.content.ContextCompat;

import com.allenex.kaoqian.module.community.R;
import com.allenex.kaoqian.module.community.circle.fragment.EditInformationFragment;
import com.allenex.lib.base.core.BaseToolBarActivity;
import com.gyf.immersionbar.ImmersionBar;

/**
 * @ClassName: EditInformationActivity
 * @Describe: 编辑个人资料界面
 */

public class EditInformationActivity extends BaseToolBarActivity {
    private EditInformationFragment editInformationFragment;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getToolbar().setTitleText("编辑个人资料");
        getToolbar().setTitleColor(ContextCompat.getColor(this, R.color.text_dark));
        getToolbar().setTitleTextSize(18);
        // A null bundle means a fresh start; otherwise the fragment was already restored and must
        // not be added twice.
        if (savedInstanceState == null) {
            editInformationFragment = EditInformationFragment.newInstance();
            // Added without a tag; after recreation it is looked up again by its container id.
            getSupportFragmentManager().beginTransaction().add(R.id.edit_information_activity_fl, editInformationFragment).commit();
        } else {
            editInformationFragment = (EditInformationFragment) getSupportFragmentManager().findFragmentById(R.id.edit_information_activity_fl);
        }

    }

    @Override
    protected int getLayoutRes() {
        return R.layout.edit_information_activity;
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
        // The fragment receives only request code 1; other codes end here.
        if (requestCode == 1) {
            editInformationFragment.onRequestPermissionsResult(requestCode, permissions, grantResults);
        }
    }
}
