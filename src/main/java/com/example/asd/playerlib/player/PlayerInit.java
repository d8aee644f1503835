package com.example.asd.playerlib.player;

import android.content.Context;

/**
 * Prepares the player library once for the application: the folder its players keep files in.
 */
public class PlayerInit {

    public static void init(Context context) {
        LogRecord.ROOT = context.getDir("daMediaPlayer", Context.MODE_PRIVATE).getAbsolutePath();
    }
}
