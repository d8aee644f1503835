/*
 * Turns accelerometer readings into a device angle and switches the player between full and normal
 * screen. It acts only when system auto-rotate is on, playback is playing or paused, the
 * controller is not locked, at least 2000 ms have passed since the last switch, and the
 * orientation class has changed.
 */
package com.example.asd.playerlib;

import android.content.pm.ActivityInfo;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.provider.Settings;

import static com.example.asd.playerlib.ConstConfig.PlayerState.STATE_PAUSED;
import static com.example.asd.playerlib.ConstConfig.PlayerState.STATE_PLAYING;
import static com.example.asd.playerlib.ConstConfig.ScreenState.MODE_NORMAL_SCREEN;
import static com.example.asd.playerlib.Util.assertNotNull;

/**
 * 根据重力感应自动切换全屏与正常屏幕
 */
public class AccelerometerSensorListener implements SensorEventListener {
    /**
     * Stays as the angle when the device lies nearly flat; -1 falls in none of the ranges, so
     * currentConfig keeps its last value.
     */
    public static final int ORIENTATION_UNKNOWN = -1;
    private static final int _DATA_X = 0;
    private static final int _DATA_Y = 1;
    private static final int _DATA_Z = 2;
    /**
     * Last orientation that caused a switch; both fields start at 0.
     */
    private int beforeConfig;
    private int currentConfig;
    private long lastAutoFullscreenTime;
    //操作的控件
    private AbsMediaPlayer absMediaPlayer;

    public AccelerometerSensorListener(AbsMediaPlayer absMediaPlayer) {
        this.absMediaPlayer = absMediaPlayer;
    }

    @Override
    public void onSensorChanged(SensorEvent event) {
        try {
            // Settings value 1 means auto-rotate is on; a missing setting lands in the catch and
            // the event is ignored.
            if (assertNotNull(absMediaPlayer) && (Settings.System.getInt(absMediaPlayer.getContext().getContentResolver(),
                    Settings.System.ACCELEROMETER_ROTATION) == 1)) {
                int orientation = ORIENTATION_UNKNOWN;
                // Axes are negated, so upright portrait gravity gives Y near -9.8 and X near 0.
                float X = -event.values[_DATA_X];
                float Y = -event.values[_DATA_Y];
                float Z = -event.values[_DATA_Z];
                float magnitude = X * X + Y * Y;
                // Don't trust the angle if the magnitude is small compared to the z value
                if (magnitude * 4 >= Z * Z) {
                    float OneEightyOverPi = 57.29577957855f;
                    float angle = (float) Math.atan2(-Y, X) * OneEightyOverPi;
                    // Upright portrait: atan2(9.8, 0) is 90° and 90-90 gives 0. Left edge down:
                    // X≈-9.8 and Y≈0 give 180°, and 90-180 gives -90, normalized to 270.
                    orientation = 90 - Math.round(angle);
                    // normalize to 0 - 359 range
                    while (orientation >= 360) {
                        orientation -= 360;
                    }
                    while (orientation < 0) {
                        orientation += 360;
                    }

                }
                // Equality checks only, so the buffering states don't qualify.
                if (System.currentTimeMillis() - lastAutoFullscreenTime > 2000
                        && (absMediaPlayer.getPlayerState() == STATE_PLAYING
                        || absMediaPlayer.getPlayerState() == STATE_PAUSED)) {
                    // 225–315 gives landscape and 45–135 gives reverse landscape; the two bands
                    // between them, near 0/360 and 135–225, give portrait.
                    if (orientation > 225 && orientation <= 315) {
                        currentConfig = ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE;
                    } else if (orientation > 45 && orientation <= 135) {
                        currentConfig = ActivityInfo.SCREEN_ORIENTATION_REVERSE_LANDSCAPE;
                    } else if ((orientation > 315 && orientation <= 360) || (orientation >= 0 && orientation <= 45) || (orientation > 135 && orientation <= 225)) {
                        currentConfig = ActivityInfo.SCREEN_ORIENTATION_PORTRAIT;
                    }
                    // The controller must be a DaMediaController for this cast.
                    if (!((DaMediaController) absMediaPlayer.getMediaController()).isLock()
                            && currentConfig != beforeConfig) {
                        if (currentConfig == ActivityInfo.SCREEN_ORIENTATION_PORTRAIT) {
                            // Portrait leaves tiny or full screen mode; if the screen mode is
                            // already normal but the full-screen flag is set, it goes through
                            // backPress instead.
                            if (absMediaPlayer.getPlayerScreen() != MODE_NORMAL_SCREEN) {
                                absMediaPlayer.enterNormalScreen();
                            } else if (absMediaPlayer.isFullScreen()) {
                                absMediaPlayer.backPress();
                            }
                        } else if (absMediaPlayer.getPlayerScreen() == MODE_NORMAL_SCREEN
                                && !absMediaPlayer.isFullScreen()) {
                            absMediaPlayer.enterFullScreen();
                        }
                        // Recorded only when a change was handled, which starts the 2000 ms wait
                        // again.
                        beforeConfig = currentConfig;
                        lastAutoFullscreenTime = System.currentTimeMillis();
                    }
                }
            }
        } catch (Settings.SettingNotFoundException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onAccuracyChanged(Sensor sensor, int accuracy) {

    }
}
