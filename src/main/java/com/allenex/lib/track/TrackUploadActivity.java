/*
 * Shows an instructions screen with an upload button that turns on network tracking through a
 * floating window. Tapping the button calls enableNetworkTrackWithShowFloating with showFloating
 * true, which asks for overlay permission on Android N and later if it is missing, and sets
 * isClickUpload. When the user returns, for example from the permission settings, onResume makes
 * the same call with false. If permission is now granted, this starts the floating service and
 * enables tracking; otherwise nothing happens and the user is not prompted again.
 */
package com.allenex.lib.track;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

/**
 * The type Track upload activity.
 */
public class TrackUploadActivity extends AppCompatActivity {

    private static String PROMPT = "使用会计云课堂过程中，如果出现异常等问题，请上传日志帮助我们更好的定位问题和解决问题。\n" +
            "\n" +
            "操作流程：\n" +
            "1. 点击上传日志按钮。(高版本系统需要授予悬浮窗权限)\n" +
            "2. 点击返回按钮，返回到问题页面。\n" +
            "3. 在问题页面，复现错误后，点击悬浮的等待上传按钮，提示上传成功即可。";

    /**
     * Start.
     *
     * @param context the context
     */
    public static void start(Context context) {
        Intent starter = new Intent(context, TrackUploadActivity.class);
        // Android requires this flag when start is called with a non-Activity context, such as the
        // Application.
        starter.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(starter);
    }

    /**
     * Package-private so UploadClickListener can set it after a click; onResume only retries once
     * this is true.
     */
    boolean isClickUpload = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.track_activity);
        Toolbar toolbar = findViewById(R.id.toolbar);
        toolbar.setNavigationIcon(R.mipmap.icon_back_);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayShowTitleEnabled(false);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        ((TextView) findViewById(R.id.tv_prompt)).setText(PROMPT);
        findViewById(R.id.tv_upload).setOnClickListener(new UploadClickListener(this));
    }

    @Override
    protected void onResume() {
        super.onResume();
        if (isClickUpload) {
            // Passing false keeps a still-missing permission from being requested again on every
            // resume.
            Track.getInstance().enableNetworkTrackWithShowFloating(TrackUploadActivity.this, false);
        }
    }

    @Override
    public boolean onSupportNavigateUp() {
        // Skips onBackPressed while already finishing; returning true reports the up navigation as
        // handled.
        if (!isFinishing()) {
            onBackPressed();
        }
        return true;
    }
}
