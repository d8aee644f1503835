package com.allenex.kaoqian.module.scan.zxing;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.media.AudioManager;
import android.preference.PreferenceManager;

/**
 * Reads the beep preference: with it on (and the ringer in normal mode) the volume keys of the
 * scan screen control the media stream. The scan screen itself vibrates on a result.
 */
public final class BeepManager {

    private final Activity activity;

    public BeepManager(Activity activity) {
        this.activity = activity;
    }

    public synchronized void updatePrefs() {
        SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(activity);
        AudioManager audioService = (AudioManager) activity.getSystemService(Context.AUDIO_SERVICE);
        boolean playBeep = prefs.getBoolean("preferences_play_beep", true)
                && audioService != null && audioService.getRingerMode() == AudioManager.RINGER_MODE_NORMAL;
        if (playBeep) {
            activity.setVolumeControlStream(AudioManager.STREAM_MUSIC);
        }
    }

    public synchronized void close() {
        activity.setVolumeControlStream(AudioManager.USE_DEFAULT_STREAM_TYPE);
    }
}
