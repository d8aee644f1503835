/*
 * openDriver opens the camera once and sets preview size, focus, flash, orientation and the
 * SurfaceHolder; startPreview and stopPreview track the previewing flag, and requestPreviewFrame
 * sends one frame as a handler message while previewing. The framing squares are computed lazily
 * and cached until closeDriver clears them; buildLuminanceSource crops each frame with the preview
 * square. The methods other than the constructor and buildLuminanceSource lock this instance, as
 * does the frame callback.
 */
package com.allenex.kaoqian.module.scan.zxing.camera;

import android.content.Context;
import android.content.res.Configuration;
import android.graphics.Rect;
import android.hardware.Camera;
import android.os.Handler;
import android.preference.PreferenceManager;
import android.util.DisplayMetrics;
import android.view.SurfaceHolder;
import android.view.WindowManager;

import com.allenex.kaoqian.module.scan.zxing.camera.open.CameraFacing;
import com.google.zxing.PlanarYUVLuminanceSource;

import java.io.IOException;
import java.util.List;

/**
 * Opens the back camera through android.hardware.Camera, runs its preview on the screen's surface,
 * hands single preview frames to the decode thread and cuts the framing rectangle out of them.
 */
@SuppressWarnings("deprecation")
public final class CameraManager {

    /**
     * Bounds on the framing square's side, in screen pixels.
     */
    private static final int MIN_FRAME_SIZE = 240;
    private static final int MAX_FRAME_SIZE = 1200;

    private final Context context;
    private Camera camera;
    /**
     * -1 when the camera came from Camera.open() without an id; displayOrientation then falls back
     * to the screen orientation.
     */
    private int cameraId = -1;
    private boolean previewing;
    /**
     * These stay 0 until openDriver finds a preview size; while 0, getFramingRectInPreview returns
     * null and no frame can be cropped.
     */
    private int previewWidth;
    private int previewHeight;
    private Rect framingRect;
    private Rect framingRectInPreview;
    /**
     * Cleared by stopPreview and by the frame callback, so at most one message goes out per
     * request.
     */
    private Handler previewHandler;
    private int previewMessage;

    public CameraManager(Context context) {
        this.context = context;
    }

    public synchronized boolean isOpen() {
        return camera != null;
    }

    public synchronized void openDriver(SurfaceHolder holder) throws IOException {
        Camera theCamera = camera;
        // An already open camera is reused; its parameters and display are set again.
        if (theCamera == null) {
            theCamera = open(CameraFacing.BACK);
            if (theCamera == null) {
                throw new IOException("Camera.open() failed to return object from driver");
            }
            camera = theCamera;
        }
        Camera.Parameters parameters = theCamera.getParameters();
        Camera.Size size = parameters.getPreviewSize();
        List<Camera.Size> sizes = parameters.getSupportedPreviewSizes();
        if (sizes != null) {
            // The largest size up to full HD keeps the frames small enough to decode quickly.
            for (Camera.Size candidate : sizes) {
                long pixels = (long) candidate.width * candidate.height;
                // A candidate wins when it is within full HD and the current choice is missing,
                // above full HD or smaller. With a default of 3840×2160 and sizes 1280×720,
                // 1920×1080, 640×480: 1280×720 replaces the oversized default, 1920×1080 beats it
                // and 640×480 loses, giving 1920×1080; if no candidate fits, the default stays.
                if (pixels <= 1920L * 1080L && (size == null || (long) size.width * size.height > 1920L * 1080L || pixels > (long) size.width * size.height)) {
                    size = candidate;
                }
            }
        }
        if (size != null) {
            parameters.setPreviewSize(size.width, size.height);
            previewWidth = size.width;
            previewHeight = size.height;
        }
        List<String> focusModes = parameters.getSupportedFocusModes();
        if (focusModes != null && focusModes.contains(Camera.Parameters.FOCUS_MODE_CONTINUOUS_PICTURE)) {
            parameters.setFocusMode(Camera.Parameters.FOCUS_MODE_CONTINUOUS_PICTURE);
        }
        // ON turns the torch on at open; AUTO is left to AmbientLightManager, which calls
        // setTorch.
        if (FrontLightMode.readPref(PreferenceManager.getDefaultSharedPreferences(context)) == FrontLightMode.ON) {
            setFlash(parameters, true);
        }
        theCamera.setParameters(parameters);
        theCamera.setDisplayOrientation(displayOrientation());
        // Can throw IOException, which openDriver passes on to its caller.
        theCamera.setPreviewDisplay(holder);
    }

    private Camera open(CameraFacing facing) {
        int wanted = facing == CameraFacing.BACK ? Camera.CameraInfo.CAMERA_FACING_BACK : Camera.CameraInfo.CAMERA_FACING_FRONT;
        Camera.CameraInfo info = new Camera.CameraInfo();
        for (int id = 0; id < Camera.getNumberOfCameras(); id++) {
            Camera.getCameraInfo(id, info);
            if (info.facing == wanted) {
                cameraId = id;
                return Camera.open(id);
            }
        }
        // No camera described: the first back camera, if any.
        cameraId = -1;
        return Camera.open();
    }

    private int displayOrientation() {
        WindowManager manager = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        // getRotation returns 0 to 3 quarter turns, so this is 0, 90, 180 or 270.
        int degrees = manager.getDefaultDisplay().getRotation() * 90;
        if (cameraId < 0) {
            return context.getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT ? 90 : 0;
        }
        Camera.CameraInfo info = new Camera.CameraInfo();
        Camera.getCameraInfo(cameraId, info);
        if (info.facing == Camera.CameraInfo.CAMERA_FACING_FRONT) {
            // A front camera is mirrored: sensor orientation 270 with rotation 0 gives (360 − 270)
            // % 360 = 90.
            return (360 - (info.orientation + degrees) % 360) % 360;
        }
        // A back camera with sensor orientation 90 gives 90 at rotation 0 and 0 at a 90° rotation.
        return (info.orientation - degrees + 360) % 360;
    }

    public synchronized void closeDriver() {
        if (camera != null) {
            camera.release();
            camera = null;
            previewing = false;
            // Clearing the cached squares makes the next open recompute them.
            framingRect = null;
            framingRectInPreview = null;
        }
    }

    public synchronized void startPreview() {
        if (camera != null && !previewing) {
            camera.startPreview();
            previewing = true;
        }
    }

    public synchronized void stopPreview() {
        if (camera != null && previewing) {
            // The one-shot callback is removed before stopping, so a pending frame request is not
            // served after stop.
            camera.setOneShotPreviewCallback(null);
            camera.stopPreview();
            previewHandler = null;
            previewing = false;
        }
    }

    public synchronized void setTorch(boolean on) {
        if (camera != null) {
            Camera.Parameters parameters = camera.getParameters();
            // setFlash leaves the mode unchanged when the camera does not list it, so on a camera
            // without a torch this has no effect.
            setFlash(parameters, on);
            camera.setParameters(parameters);
        }
    }

    private static void setFlash(Camera.Parameters parameters, boolean on) {
        String mode = on ? Camera.Parameters.FLASH_MODE_TORCH : Camera.Parameters.FLASH_MODE_OFF;
        List<String> modes = parameters.getSupportedFlashModes();
        if (modes != null && modes.contains(mode)) {
            parameters.setFlashMode(mode);
        }
    }

    /**
     * The next preview frame goes to the handler as a message with the given what, the frame's
     * width and height as arg1 and arg2 and its NV21 bytes as obj.
     */
    public synchronized void requestPreviewFrame(Handler handler, int message) {
        if (camera != null && previewing) {
            previewHandler = handler;
            previewMessage = message;
            camera.setOneShotPreviewCallback((data, theCamera) -> {
                Handler target;
                // Taking and clearing previewHandler under the lock means a stopPreview that
                // cleared it first wins, and a repeated callback finds null.
                synchronized (CameraManager.this) {
                    target = previewHandler;
                    previewHandler = null;
                }
                if (target != null) {
                    // The size sent is the one set in openDriver, which buildLuminanceSource uses
                    // to read the bytes.
                    target.obtainMessage(previewMessage, previewWidth, previewHeight, data).sendToTarget();
                }
            });
        }
    }

    /**
     * The square on screen that the viewfinder frames: 5/8 of the shorter side, centred.
     */
    public synchronized Rect getFramingRect() {
        if (framingRect == null) {
            DisplayMetrics metrics = context.getResources().getDisplayMetrics();
            // A 1080×1920 screen gives 1080 × 5/8 = 675, inside 240..1200, so left (1080 − 675)/2
            // = 202 and top (1920 − 675)/2 = 622.
            int side = Math.max(MIN_FRAME_SIZE, Math.min(MAX_FRAME_SIZE, Math.min(metrics.widthPixels, metrics.heightPixels) * 5 / 8));
            int left = (metrics.widthPixels - side) / 2;
            int top = (metrics.heightPixels - side) / 2;
            framingRect = new Rect(left, top, left + side, top + side);
        }
        return framingRect;
    }

    /**
     * The framing square in preview frame coordinates: the frame keeps the centre, and its side
     * scales from the screen's shorter side to the preview's shorter side.
     */
    public synchronized Rect getFramingRectInPreview() {
        if (framingRectInPreview == null) {
            if (previewWidth == 0 || previewHeight == 0) {
                return null;
            }
            DisplayMetrics metrics = context.getResources().getDisplayMetrics();
            int previewShort = Math.min(previewWidth, previewHeight);
            // Continuing that example with a 1920×1080 preview: side 675 × 1080 / 1080 = 675, left
            // (1920 − 675)/2 = 622, top (1080 − 675)/2 = 202. Math.max(1, …) guards a zero screen
            // size.
            int side = Math.min(previewShort, getFramingRect().width() * previewShort / Math.max(1, Math.min(metrics.widthPixels, metrics.heightPixels)));
            int left = (previewWidth - side) / 2;
            int top = (previewHeight - side) / 2;
            framingRectInPreview = new Rect(left, top, left + side, top + side);
        }
        return framingRectInPreview;
    }

    public PlanarYUVLuminanceSource buildLuminanceSource(byte[] data, int width, int height) {
        Rect rect = getFramingRectInPreview();
        if (rect == null) {
            return null;
        }
        // The last argument turns off horizontal mirroring of the crop.
        return new PlanarYUVLuminanceSource(data, width, height, rect.left, rect.top, rect.width(), rect.height(), false);
    }
}
