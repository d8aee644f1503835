/*
 * Shows one public-course video in a VodPlayer, with a course-selling fragment placed in the
 * R.id.fl_list container. Intent extras are injected into the fields first. The player then gets
 * its title and a callback that supplies videoId, and only after that is asked to load play info.
 * Playback and the accelerometer listener follow the lifecycle: both resume in onResume, both
 * pause in onPause, and the player is released in onDestroy.
 */
package com.allenex.kaoqian.module.course.teacher;

import android.hardware.Sensor;
import android.hardware.SensorManager;
import android.os.Bundle;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;

import com.alibaba.android.arouter.facade.annotation.Autowired;
import com.alibaba.android.arouter.launcher.ARouter;
import com.allenex.kaoqian.lib.communication.utils.LearnVideoFloatWindowsUtil;
import com.allenex.kaoqian.lib.communication.vip.IVipPlayerControl;
import com.allenex.kaoqian.module.course.R;
import com.allenex.lib.analytics.AnalyticsManager;
import com.allenex.lib.base.core.BaseToolBarActivity;
import com.allenex.lib.player.bean.PlayerInfoCallbackAdapter;
import com.allenex.lib.player.vod.VodPlayer;
import com.allenex.lib.router.Router;
import com.example.asd.playerlib.player.AccelerometerSensorListener;
import com.growingio.android.sdk.autoburry.VdsAgent;
import com.gyf.immersionbar.ImmersionBar;

public class PublicCourseDetailActivity
        extends BaseToolBarActivity
        implements IVipPlayerControl {

    /**
     * The four fields stay null until ARouter inject runs in onCreate. After that they hold the
     * intent extras, or null when an extra was not sent.
     */
    @Autowired
    String teacherId;

    @Autowired
    String examId;

    @Autowired
    String videoId;

    @Autowired
    String title;

    @Override
    protected int getLayoutRes() {
        return R.layout.home_public_course_detail_activity;
    }


    private VodPlayer player;
    private SensorManager sensorManager;
    private AccelerometerSensorListener listener;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getSupportActionBar().hide();
        // Injection must come before setTitle(title) and before the fragment is built from examId
        // and teacherId. If it ran later, those calls would see null values.
        ARouter.getInstance().inject(this);
        player = findViewById(R.id.standPlayer);
        player.setTitle(title);
        player.setPlayerType(10002);
        // The player asks this callback for the video id when it needs it, so getVideoId returns
        // whatever videoId holds at that moment. backPress from the player closes the activity.
        player.setPlayerInfoCallback(new PlayerInfoCallbackAdapter() {
            @Override
            public String getVideoId() {
                return videoId;
            }

            @Override
            public void backPress() {
                finish();
            }
        });
        Fragment publicCourseSellFragment = Router.getPublicCourseSellFragment(examId, teacherId, 2);
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        FragmentTransaction addTransaction = transaction.add(R.id.fl_list, publicCourseSellFragment);
        // Each VdsAgent call hands the analytics agent the transaction before and after a step.
        // The chain add → show → commit is still built on the same transaction objects.
        VdsAgent.onFragmentTransactionAdd(transaction, R.id.fl_list, publicCourseSellFragment, addTransaction);
        FragmentTransaction showTransaction = addTransaction.show(publicCourseSellFragment);
        VdsAgent.onFragmentShow(addTransaction, publicCourseSellFragment, showTransaction);
        showTransaction.commit();
        // Loading play info comes after setPlayerInfoCallback, so the player can get the video id
        // from the callback.
        player.getPlayInfo();

        //监听旋转
        sensorManager = (SensorManager) getSystemService(SENSOR_SERVICE);
        // The listener wraps the player but is not registered here. onResume registers it and
        // onPause unregisters it, so the sensor only reports while the screen is in the
        // foreground.
        listener = new AccelerometerSensorListener(player);
        LearnVideoFloatWindowsUtil.dismissVideoFloat();
    }

    @Override
    protected void initStatusBar() {
        if (!ImmersionBar.hasNotchScreen(this)) {
            ImmersionBar.with(this).transparentStatusBar().init();
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        player.pausePlay();
        sensorManager.unregisterListener(listener);
    }

    @Override
    protected void onResume() {
        super.onResume();
        player.resumePlay();
        //注册listener，第一个参数是Listener，第二个参数是传感器类型，第三个参数是延迟类型
        Sensor sensor = sensorManager.getDefaultSensor(Sensor.TYPE_ACCELEROMETER);
        sensorManager.registerListener(listener, sensor, SensorManager.SENSOR_DELAY_NORMAL);
        // A page event is logged with examId and videoId on every resume, not just on the first
        // display.
        AnalyticsManager.getInstance().tracePageEvent(this, "b-public-class", "examId", examId, "videoId", videoId);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The player is released after super.onDestroy(). Once this has run, the player must not
        // be used again.
        player.release();
    }

    @Override
    public void onBackPressed() {
        // If player.backPress() returns true, the player has handled the back press and the
        // activity stays open. Otherwise default back handling closes it.
        if (player.backPress()) return;
        super.onBackPressed();
    }

    @Override
    public void pausePlayer() {
        // The null check covers calls that arrive before onCreate has assigned the player. Pausing
        // only happens while it is playing, so a paused or idle player is left alone.
        if (player != null && player.isPlaying()) {
            player.pausePlay();
        }
    }

    @Override
    public void resumePlayer() {
        if (player != null && player.isPause()) {
            player.resumePlay();
        }
    }

}
