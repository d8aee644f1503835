/*
 * Full-screen screen that plays a live session's recording. It reads its ids and title from the
 * route and sets up a VodPlayer with them. It then starts loading play info and ties pausing,
 * resuming and releasing the player to the activity lifecycle. When the activity is destroyed, it
 * also submits a learning record through a routed provider and shuts down the player's HTTP proxy
 * cache server.
 */
package com.allenex.kaoqian.module.course.liveReview;

import android.os.Bundle;

import com.alibaba.android.arouter.facade.annotation.Autowired;
import com.alibaba.android.arouter.launcher.ARouter;
import com.allenex.kaoqian.lib.communication.utils.LearnVideoFloatWindowsUtil;
import com.allenex.kaoqian.module.course.R;
import com.allenex.lib.base.core.BaseActivity;
import com.allenex.lib.base.utils.ObjectUtils;
import com.allenex.lib.base.utils.ToastUtils;
import com.allenex.lib.player.bean.PlayerInfoCallbackAdapter;
import com.allenex.lib.player.provider.PlayerProviderImpl;
import com.allenex.lib.player.vod.VodPlayer;
import com.allenex.lib.router.provider.LearnRecordProvider;
import com.example.asd.playerlib.player.PlayerEventAdapter;
import com.gyf.immersionbar.BarHide;
import com.gyf.immersionbar.ImmersionBar;

public class LiveReviewOfflineActivity extends BaseActivity {// 直播回看离线活动

    @Autowired
    String channelId;//直播回看ID
    private VodPlayer player;
    @Autowired
    String title;
    @Autowired
    String courseId;
    @Autowired
    String lectureId;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // This must run before the player setup below, because the setters and the video-id
        // callback read the injected fields.
        ARouter.getInstance().inject(this);

        player = this.findViewById(R.id.player);
        player.setPlayerType(10004);
        player.setPlayerInfoCallback(new PlayerInfoCallbackAdapter() {
            @Override
            public String getVideoId() {
                // This is read each time the player asks for it, so it returns the channelId
                // injected at creation.
                return channelId;
            }
        });
        player.setLiveReviewCourseId(courseId);
        player.setLiveReviewLectureId(lectureId);
        player.setTitle(title);

        // Only event code 20008 shows the download-finished toast; every other code is ignored.
        player.setViewEventListener(eventCode -> {
            if (eventCode == 20008 &&
                    eventCode == 20008)
                ToastUtils.showToast("已下载完成");
        });

        player.setListener(new PlayerEventAdapter() {
            @Override
            public void onPrepared() {
                super.onPrepared();
                // Screen mode 2 is applied only once the player reports that it is prepared.
                player.setPlayerScreen(2);

            }
        });
        // This is called after the id callback and both listeners are attached, so the player can
        // use them from the start of loading.
        player.getPlayInfo();
        // Closes any floating learning-video window while this screen is open.
        LearnVideoFloatWindowsUtil.dismissVideoFloat();
    }

    @Override
    protected int getLayoutRes() {
        return R.layout.activity_live_review;
    }

    @Override
    protected void initStatusBar() {
        //隐藏状态栏
        ImmersionBar.with(this).transparentStatusBar().transparentNavigationBar()
                .hideBar(BarHide.FLAG_HIDE_BAR).init();
    }

    @Override
    protected void onResume() {
        super.onResume();
        player.resumePlay();
    }

    @Override
    protected void onPause() {
        super.onPause();
        player.pausePlay();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The player is released first, then the record is uploaded, and the static proxy cache
        // server is shut down last.
        player.release();
        //提交学习记录
        uploadLearnRecord();
        PlayerProviderImpl.getHttpProxyCacheServer().shutdown();
    }

    private void uploadLearnRecord() {
        // The provider is looked up by route path each time. If nothing comes back, the upload is
        // skipped instead of failing.
        LearnRecordProvider provider = (LearnRecordProvider) ARouter.getInstance().build("/player/course_provider").navigation();
        if (ObjectUtils.isNotEmpty(provider)) {
            provider.uploadLiveReviewLearnRecord();//直播回看提交学习记录
        }
    }
}
