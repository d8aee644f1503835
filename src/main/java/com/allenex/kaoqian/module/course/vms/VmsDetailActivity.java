/*
 * Full-screen player screen for one video: it takes videoId and title from its launch intent, then
 * hands them to a VodPlayer that fetches play info by asking its callback for the id. The player
 * and an accelerometer listener built around it follow the lifecycle, pausing with the sensor
 * unregistered in onPause and resuming with it registered in onResume. Back presses go to the
 * player first, and the player is released when the activity is destroyed.
 */
package com.allenex.kaoqian.module.course.vms;

import android.content.Context;
import android.hardware.Sensor;
import android.hardware.SensorManager;
import android.os.Bundle;

import com.alibaba.android.arouter.launcher.ARouter;
import com.allenex.kaoqian.lib.communication.utils.LearnVideoFloatWindowsUtil;
import com.allenex.kaoqian.module.course.R;
import com.allenex.lib.base.core.BaseToolBarActivity;
import com.allenex.lib.player.bean.PlayerInfoCallbackAdapter;
import com.allenex.lib.player.vod.VodPlayer;
import com.example.asd.playerlib.player.AccelerometerSensorListener;
import com.gyf.immersionbar.ImmersionBar;

public class VmsDetailActivity extends BaseToolBarActivity {

    /**
     * Package-visible rather than private so the injector can assign it directly.
     */
    String videoId;
    String title;
    private VodPlayer player;
    private SensorManager sensorManager;
    private AccelerometerSensorListener listener;

    @Override
    protected int getLayoutRes() {
        return R.layout.home_public_course_detail_activity;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getSupportActionBar().hide();
        // Has to come before setTitle and the callback, because title and videoId are null until
        // injection fills them.
        ARouter.getInstance().inject(this);
        player = findViewById(R.id.standPlayer);
        player.setTitle(title);
        player.setPlayerType(10002);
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
        player.getPlayInfo();

        sensorManager = (SensorManager) getSystemService(Context.SENSOR_SERVICE);
        // The listener takes the player, so tilt readings go straight to it; it receives nothing
        // until onResume registers it.
        listener = new AccelerometerSensorListener(player);
        LearnVideoFloatWindowsUtil.dismissVideoFloat();
    }

    @Override
    protected void initStatusBar() {
        // On screens with a notch the status bar keeps the base class's styling.
        if (!ImmersionBar.hasNotchScreen(this)) {
            ImmersionBar.with(this).transparentStatusBar().init();
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        player.pausePlay();
        // Paired with the registration in onResume, so the sensor is only listened to while the
        // screen is in the foreground.
        sensorManager.unregisterListener(listener);
    }

    @Override
    protected void onResume() {
        super.onResume();
        player.resumePlay();
        Sensor sensor = sensorManager.getDefaultSensor(Sensor.TYPE_ACCELEROMETER);
        sensorManager.registerListener(listener, sensor, SensorManager.SENSOR_DELAY_NORMAL);

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        player.release();
    }

    @Override
    public void onBackPressed() {
        // When the player reports the press as handled, the activity stays open.
        if (player.backPress()) {
            return;
        }
        super.onBackPressed();
    }
}
