/*
 * Turns accelerometer readings into automatic full-screen and normal-screen switches for an
 * AbsMediaPlayer. Each event converts gravity into a 0–359 degree angle and maps it to landscape,
 * reverse landscape or portrait. It then acts only on a change from the last applied orientation,
 * and only when system auto-rotate is on, playback is playing or paused, the controller is not
 * locked and more than 2 s have passed since the last switch. setEnabled(false) resets the
 * remembered orientation to portrait and returns to normal screen.
 */
package com.example.asd.playerlib.player;

import android.content.pm.ActivityInfo;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.provider.Settings;

import com.example.asd.playerlib.core.ConstConfig;
import com.example.asd.playerlib.util.Util;

/**
 * 重力监听并根据屏幕方向切换全屏
 */

public class AccelerometerSensorListener implements SensorEventListener {

    /**
     * Stays -1 when the device lies nearly flat. -1 matches none of the ranges below, so
     * currentConfig keeps its previous value.
     */
    public final static int ORIENTATION_UNKNOWN = -1;
    private static final int _DATA_X = 0;
    private static final int _DATA_Y = 1;
    private static final int _DATA_Z = 2;

    private AbsMediaPlayer absMediaPlayer;
    private boolean enabled = true;
    /**
     * Starts at 0, so the first qualifying event passes the 2 s check.
     */
    private long lastAutoFullscreenTime;
    /**
     * Both configs start at 0, which equals SCREEN_ORIENTATION_LANDSCAPE, so until
     * setEnabled(false) resets them a landscape reading does not count as a change.
     */
    private int beforeConfig;
    private int currentConfig;

    public AccelerometerSensorListener(AbsMediaPlayer absMediaPlayer) {
        this.absMediaPlayer = absMediaPlayer;
    }

    public void setEnabled(boolean enabled) {
        // Only disabling resets state; enabling leaves the remembered orientation as it is.
        if (!enabled) {
            if (Util.assertNotNull(absMediaPlayer)) {
                // 1 is ActivityInfo.SCREEN_ORIENTATION_PORTRAIT. beforeConfig is set to portrait too,
                // so a later landscape reading still counts as a change.
                currentConfig = 1;
                beforeConfig = 1;
                absMediaPlayer.enterNormalScreen();
            }
        }
        this.enabled = enabled;
    }


    @Override
    public void onSensorChanged(SensorEvent event) {
        //当用户的手机用户旋转设置关闭的情况不自动切换
        try {
            // getInt throws SettingNotFoundException when the setting is absent, which is caught
            // below; a value of 1 means auto-rotate is on.
            if (Util.assertNotNull(absMediaPlayer) && enabled && Settings.System.getInt(absMediaPlayer.getContext().getContentResolver(),
                    Settings.System.ACCELEROMETER_ROTATION) == 1) {
                float[] values = event.values;
                int orientation = ORIENTATION_UNKNOWN;
                // The axes are negated before the flatness test and the angle calculation.
                float absX = -values[_DATA_X];
                float absY = -values[_DATA_Y];
                float absZ = -values[_DATA_Z];
                // Passes when 4(x²+y²) ≥ z², that is, when the horizontal part is at least half of
                // z. For example, x=0, y=-9.8, z=0 gives 384 ≥ 0 and passes, while x=0.5, y=0.5,
                // z=-9.8 gives 2 < 96 and counts as flat.
                if (((absX * absX + absY * absY) * 4) >= absZ * absZ) {
                    // 180/π, which converts radians to degrees.
                    float OneEightyOverPi = 57.29577957855f;
                    float heading = (float) Math.atan2(-absY, absX) * OneEightyOverPi;
                    // Normalize to 0 - 359 range
                    orientation = 90 - Math.round(heading);
                    // Wraps the angle into 0–359. For values[0]=9.8 with y=0, the heading is 180,
                    // 90-180 gives -90, and the loop turns it into 270.
                    while (orientation >= 360) {
                        orientation -= 360;
                    }
                    while (orientation < 0) {
                        orientation += 360;
                    }
                }
                // While playing or paused, switches happen at most once every 2000 ms.
                if (System.currentTimeMillis() - lastAutoFullscreenTime > 2000 && (absMediaPlayer.getPlayerState() == ConstConfig.PlayerState.STATE_PLAYING || absMediaPlayer.getPlayerState() == ConstConfig.PlayerState.STATE_PAUSED)) {
                    // 设置容差
                    if (orientation > 225 && orientation <= 315) {
                        // The 270 from the example above lands here. values[0]=-9.8 gives a
                        // heading of 0, so an orientation of 90, which is reverse landscape.
                        currentConfig = ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE;
                    } else if (orientation > 45 && orientation <= 135) {
                        currentConfig = ActivityInfo.SCREEN_ORIENTATION_REVERSE_LANDSCAPE;
                    } else if ((orientation > 315 && orientation <= 360) || (orientation >= 0 && orientation <= 45) || (orientation > 135 && orientation <= 225)) {
                        // Readings near 0/360 and near 180 both map to portrait, so upside-down
                        // holds count as portrait.
                        currentConfig = ActivityInfo.SCREEN_ORIENTATION_PORTRAIT;
                    }
                    // The controller is cast to DaMediaController, so a controller of another type
                    // throws ClassCastException here; while it is locked, no switch happens.
                    if (!((DaMediaController) absMediaPlayer.getMediaController()).isLock()) {
                        if (currentConfig != beforeConfig) {
                            if (currentConfig == ActivityInfo.SCREEN_ORIENTATION_PORTRAIT) {
                                // Portrait leaves full screen by one of two paths, depending on
                                // whether playerScreen or the isFullScreen flag records it.
                                if (absMediaPlayer.getPlayerScreen() != ConstConfig.ScreenState.MODE_NORMAL_SCREEN) {
                                    absMediaPlayer.enterNormalScreen();
                                } else if (absMediaPlayer.isFullScreen()) {
                                    absMediaPlayer.backPress();
                                }
                            } else if (absMediaPlayer.getPlayerScreen() == ConstConfig.ScreenState.MODE_NORMAL_SCREEN && !absMediaPlayer.isFullScreen()) {
                                // Either landscape side enters full screen, but only from normal,
                                // non-full-screen mode.
                                absMediaPlayer.enterFullScreen();
                            }
                            // Recorded even when neither branch acted, such as portrait while
                            // already normal, so the same reading does not fire again; the
                            // timestamp restarts the 2 s wait.
                            beforeConfig = currentConfig;
                            lastAutoFullscreenTime = System.currentTimeMillis();
                        }
                    }
                }
            }
        } catch (Settings.SettingNotFoundException e) {
            // A missing auto-rotate setting only prints the stack trace and skips this event.
            e.printStackTrace();
        }
    }

    @Override
    public void onAccuracyChanged(Sensor sensor, int accuracy) {

    }

}
