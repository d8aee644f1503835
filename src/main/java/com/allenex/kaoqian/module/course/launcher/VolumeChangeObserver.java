/*
 * Watches system volume-change broadcasts and, for the music stream only, reads the current music
 * volume and passes it to one listener. Set a listener, call registerReceiver, then call
 * unregisterReceiver when done. The receiver field is non-null exactly while registered. The
 * application context is kept, so the observer holds no activity.
 */
package com.allenex.kaoqian.module.course.launcher;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.media.AudioManager;

/**
 * Reports the music stream's volume each time the system volume changes, while registered.
 */
public class VolumeChangeObserver {
    private static final String VOLUME_CHANGED_ACTION = "android.media.VOLUME_CHANGED_ACTION";
    private static final String EXTRA_VOLUME_STREAM_TYPE = "android.media.EXTRA_VOLUME_STREAM_TYPE";

    public interface VolumeChangeListener {
        void onVolumeChanged(int volume);
    }

    private final Context context;
    private final AudioManager audioManager;
    private VolumeChangeListener volumeChangeListener;
    private BroadcastReceiver receiver;

    public VolumeChangeObserver(Context context) {
        this.context = context.getApplicationContext();
        this.audioManager = (AudioManager) this.context.getSystemService(Context.AUDIO_SERVICE);
    }

    public int getCurrentMusicVolume() {
        // Returns -1 when there is no audio service, so callers can tell a missing reading from a
        // real volume of 0.
        return audioManager != null ? audioManager.getStreamVolume(AudioManager.STREAM_MUSIC) : -1;
    }

    public void setVolumeChangeListener(VolumeChangeListener volumeChangeListener) {
        this.volumeChangeListener = volumeChangeListener;
    }

    public void registerReceiver() {
        // A second call is ignored, so at most one receiver is registered.
        if (receiver != null) return;
        receiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context c, Intent intent) {
                if (VOLUME_CHANGED_ACTION.equals(intent.getAction())
                        && intent.getIntExtra(EXTRA_VOLUME_STREAM_TYPE, -1) == AudioManager.STREAM_MUSIC
                        && volumeChangeListener != null) {
                    int volume = getCurrentMusicVolume();
                    // Skips the -1 no-service value.
                    if (volume >= 0) volumeChangeListener.onVolumeChanged(volume);
                }
            }
        };
        context.registerReceiver(receiver, new IntentFilter(VOLUME_CHANGED_ACTION));
    }

    public void unregisterReceiver() {
        // Does nothing before registering. It also clears the listener, so the listener must be
        // set again after the next registerReceiver.
        if (receiver == null) return;
        context.unregisterReceiver(receiver);
        receiver = null;
        volumeChangeListener = null;
    }
}
