/*
 * Callback that receives a result bitmap and returns a bitmap when asked.
 */
package com.allenex.kaoqian.lib.communication.query;

import android.graphics.Bitmap;

public interface ICropperListener {
    void cropperResult(Bitmap bitmap);

    Bitmap getPreImage();
}
