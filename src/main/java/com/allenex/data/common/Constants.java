package com.allenex.data.common;

import android.Manifest;

/** Values the old screens share. */
public class Constants {
    /** What the customer-service chat asks for before it opens: camera, microphone and storage for pictures and voice. */
    public static final String[] PERMISSIONS_XN_SDK = {
            Manifest.permission.CAMERA,
            Manifest.permission.RECORD_AUDIO,
            Manifest.permission.WRITE_EXTERNAL_STORAGE,
            Manifest.permission.READ_EXTERNAL_STORAGE
    };
}
