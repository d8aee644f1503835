/*
 * Opens a video and closes itself. A non-empty resource plays in the X5 video player when that
 * player is usable; otherwise it opens as a web page with the given title. The activity finishes
 * inside onCreate in every case, so it never shows its own screen.
 */
package com.allenex.kaoqian.phone;

import android.os.Bundle;
import android.text.TextUtils;

import androidx.appcompat.app.AppCompatActivity;

import com.alibaba.android.arouter.launcher.ARouter;
import com.allenex.lib.router.Router;
import com.tencent.smtt.sdk.TbsVideo;

public class VideoPlayActivity extends AppCompatActivity {

    String title = "";
    String resource = "";
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        ARouter.getInstance().inject(this);
        super.onCreate(savedInstanceState);
        if (!TextUtils.isEmpty(resource)) {
            if (TbsVideo.canUseTbsPlayer(this)) {
                Bundle videoParams = new Bundle();
                videoParams.putInt("screenMode", 102);
                TbsVideo.openVideo(this, resource, videoParams);
            } else {
                Router.goToWebPage(resource, title);
            }
        }
        finish();
    }
}
