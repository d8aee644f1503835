/*
 * Shows the camera example layout full screen, with the camera screen's status-bar handling minus
 * its transparent API 21 branch. A click on any of its wired buttons closes it.
 */
package com.allenex.kaoqian.bookassistant.camera;

import android.os.Bundle;
import android.view.View;

import com.allenex.kaoqian.bookassistant.R;
import com.allenex.lib.base.core.BaseActivity;
import com.allenex.lib.base.utils.ScreenAdapterUtil;
import com.growingio.android.sdk.autoburry.VdsAgent;
import com.gyf.immersionbar.ImmersionBar;

public class CameraExampleActivity extends BaseActivity implements View.OnClickListener{
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // All six ids must exist in the example layout, since each findViewById result is used
        // directly.
        findViewById(R.id.edit).setOnClickListener(this);
        findViewById(R.id.capturePicture).setOnClickListener(this);
        findViewById(R.id.capturePictureSnapshot).setOnClickListener(this);
        findViewById(R.id.light_btn).setOnClickListener(this);
        findViewById(R.id.camera_example_btn).setOnClickListener(this);
        findViewById(R.id.camera_close_btn).setOnClickListener(this);
    }

    @Override
    protected void initStatusBar() {
        if (ScreenAdapterUtil.hasNotchScreen(this)) {
            ImmersionBar.with(this)
                    .statusBarDarkFont(false, 0.2f)
                    .fitsSystemWindows(false)
                    .statusBarColor(R.color.black)
                    .init();
        } else {
            super.initStatusBar();
        }
        // Runs after either branch, so the status bar always ends hidden.
        ImmersionBar.hideStatusBar(getWindow());
    }

    @Override
    protected int getLayoutRes() {
        return R.layout.book_assistant_camera_example_activity;
    }

    @Override
    public void onClick(View v) {
        // Every wired button, whatever its id, finishes the activity after the click is recorded.
        VdsAgent.onClick(this, v);
        finish();
    }

}
