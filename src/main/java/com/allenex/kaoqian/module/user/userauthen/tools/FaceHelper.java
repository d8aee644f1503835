/*
 * Finds a face in a bitmap with android.media.FaceDetector, through one shared instance. The
 * bitmap is scaled by zoom, narrowed to an even width, copied to RGB_565, then searched for at
 * most one face.
 */
package com.allenex.kaoqian.module.user.userauthen.tools;

import android.graphics.Bitmap;
import android.media.FaceDetector;

/**
 * 人脸查找: 在一帧图片里找人脸(android.media.FaceDetector)
 */
public class FaceHelper {

    private static final int MAX_FACES = 1;

    private static FaceHelper instance;

    private float zoom = 1.0f;
    private float rectFlagOffset;

    /**
     * Created lazily, and synchronized so two threads cannot make two instances. Settings made on
     * it are seen by every caller.
     */
    public static synchronized FaceHelper getInstance() {
        if (instance == null) {
            instance = new FaceHelper();
        }
        return instance;
    }

    public void setZoom(float zoom) {
        this.zoom = zoom;
    }

    public void setRectFlagOffset(float rectFlagOffset) {
        this.rectFlagOffset = rectFlagOffset;
    }

    /**
     * @return the faces found (FaceDetector needs an RGB_565 bitmap of even width), or null
     */
    public FaceDetector.Face[] findFaces(Bitmap bitmap) {
        // Clearing the low bit rounds the width down to even. Example: a 641×480 bitmap gives
        // 640×480 at zoom 1, and 320×240 at zoom 0.5 (320.5 is truncated to 320).
        int width = (int) (bitmap.getWidth() * zoom) & ~1;
        int height = (int) (bitmap.getHeight() * zoom);
        // A zoom of 0, or one small enough to shrink either side to 0, returns null here before
        // any detector is made.
        if (width <= 0 || height <= 0) {
            return null;
        }
        // Unfiltered scaling, then a copy in RGB_565, the only format the detector accepts.
        Bitmap scaled = Bitmap.createScaledBitmap(bitmap, width, height, false).copy(Bitmap.Config.RGB_565, false);
        FaceDetector.Face[] faces = new FaceDetector.Face[MAX_FACES];
        int found = new FaceDetector(width, height, MAX_FACES).findFaces(scaled, faces);
        // Null when no face is found, so callers test for null rather than for length.
        return found > 0 ? faces : null;
    }
}
