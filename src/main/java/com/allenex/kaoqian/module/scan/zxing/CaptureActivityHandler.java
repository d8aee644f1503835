/*
 * Each frame request is one-shot, so the decode thread gets one frame per request, and the next
 * request goes out only after a miss or a restart_preview message. The State field keeps
 * restart_preview from adding a request while one is pending. The constructor starts the decode
 * thread and the preview before asking for the first frame; quitSynchronously shuts both down.
 */
package com.allenex.kaoqian.module.scan.zxing;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.allenex.kaoqian.module.scan.CaptureActivity;
import com.allenex.kaoqian.module.scan.R;
import com.allenex.kaoqian.module.scan.zxing.camera.CameraManager;
import com.google.zxing.BarcodeFormat;
import com.google.zxing.BinaryBitmap;
import com.google.zxing.DecodeHintType;
import com.google.zxing.MultiFormatReader;
import com.google.zxing.PlanarYUVLuminanceSource;
import com.google.zxing.ReaderException;
import com.google.zxing.Result;
import com.google.zxing.common.HybridBinarizer;

import java.util.Collection;
import java.util.EnumMap;
import java.util.Map;
import java.util.concurrent.CountDownLatch;

/**
 * The scan screen's state machine on the main thread: asks the camera for a preview frame, which a
 * decode thread runs through ZXing's MultiFormatReader; a decoded Result goes to
 * CaptureActivity.handleDecode, a miss asks for the next frame. After a result, scanning waits for
 * restart_preview.
 */
public final class CaptureActivityHandler extends Handler {

    /**
     * PREVIEW: a frame request is pending; SUCCESS: idle after a result, and at start; DONE: shut
     * down. restartPreviewAndDecode acts in SUCCESS alone.
     */
    private enum State {
        PREVIEW, SUCCESS, DONE
    }

    private final CaptureActivity activity;
    private final DecodeThread decodeThread;
    private final CameraManager cameraManager;
    private State state;

    public CaptureActivityHandler(CaptureActivity activity, Collection<BarcodeFormat> decodeFormats,
                                  Map<DecodeHintType, ?> baseHints, String characterSet, CameraManager cameraManager) {
        super(Looper.getMainLooper());
        this.activity = activity;
        this.cameraManager = cameraManager;
        decodeThread = new DecodeThread(activity, decodeFormats, baseHints, characterSet);
        decodeThread.start();
        // Starting in SUCCESS lets the restartPreviewAndDecode call below pass its guard and send
        // the first frame request.
        state = State.SUCCESS;
        // The preview must run first, because requestPreviewFrame ignores the call while not
        // previewing.
        cameraManager.startPreview();
        restartPreviewAndDecode();
    }

    @Override
    public void handleMessage(Message message) {
        if (message.what == R.id.restart_preview) {
            restartPreviewAndDecode();
        } else if (message.what == R.id.decode_succeeded) {
            state = State.SUCCESS;
            // The state stays SUCCESS, so no frame is requested until a restart_preview message
            // arrives; no bitmap is passed and the scale is 1.0f.
            activity.handleDecode((Result) message.obj, null, 1.0f);
        } else if (message.what == R.id.decode_failed) {
            state = State.PREVIEW;
            // A miss asks for the next frame at once, so decoding loops frame by frame until a
            // code is found.
            cameraManager.requestPreviewFrame(decodeThread.getHandler(), R.id.decode);
        }
    }

    public void quitSynchronously() {
        // DONE is set first, so a restart_preview handled later requests no frame.
        state = State.DONE;
        cameraManager.stopPreview();
        // The quit message stops the decode thread's looper; join then waits at most 500 ms for
        // the thread to end.
        Message.obtain(decodeThread.getHandler(), R.id.quit).sendToTarget();
        try {
            decodeThread.join(500L);
        } catch (InterruptedException e) {
            Thread.currentThread().interrupt();
        }
        // Results still queued on this handler are dropped, so none is handled after shutdown.
        removeMessages(R.id.decode_succeeded);
        removeMessages(R.id.decode_failed);
    }

    private void restartPreviewAndDecode() {
        if (state == State.SUCCESS) {
            state = State.PREVIEW;
            cameraManager.requestPreviewFrame(decodeThread.getHandler(), R.id.decode);
            activity.drawViewfinder();
        }
    }

    /** Runs the decoding on its own looper, so the preview stays smooth. */
    private static final class DecodeThread extends Thread {

        private final CaptureActivity activity;
        private final Map<DecodeHintType, Object> hints = new EnumMap<>(DecodeHintType.class);
        /**
         * getHandler waits on this latch until run has created the handler; the constructor asks
         * for the handler right after start, when it may not exist yet.
         */
        private final CountDownLatch handlerInitLatch = new CountDownLatch(1);
        private Handler handler;

        DecodeThread(CaptureActivity activity, Collection<BarcodeFormat> decodeFormats,
                     Map<DecodeHintType, ?> baseHints, String characterSet) {
            this.activity = activity;
            if (baseHints != null) {
                // Base hints go in first, so the formats and character set put below replace any
                // same keys in them.
                hints.putAll(baseHints);
            }
            // Without formats the reader tries every format it knows.
            if (decodeFormats != null && !decodeFormats.isEmpty()) {
                hints.put(DecodeHintType.POSSIBLE_FORMATS, decodeFormats);
            }
            if (characterSet != null) {
                hints.put(DecodeHintType.CHARACTER_SET, characterSet);
            }
        }

        Handler getHandler() {
            try {
                handlerInitLatch.await();
            } catch (InterruptedException e) {
                Thread.currentThread().interrupt();
            }
            return handler;
        }

        @Override
        public void run() {
            Looper.prepare();
            MultiFormatReader reader = new MultiFormatReader();
            reader.setHints(hints);
            handler = new Handler(Looper.myLooper()) {
                // After quit, decode messages still queued are ignored rather than decoded.
                private boolean running = true;

                @Override
                public void handleMessage(Message message) {
                    if (!running) {
                        return;
                    }
                    if (message.what == R.id.decode) {
                        decode(reader, (byte[]) message.obj, message.arg1, message.arg2);
                    } else if (message.what == R.id.quit) {
                        running = false;
                        Looper.myLooper().quit();
                    }
                }
            };
            // Counted down only after handler is assigned, so a thread released from getHandler
            // reads the new handler.
            handlerInitLatch.countDown();
            Looper.loop();
        }

        private void decode(MultiFormatReader reader, byte[] data, int width, int height) {
            Result rawResult = null;
            // Null until the preview size is known; the frame then counts as a miss and the next
            // one is requested.
            PlanarYUVLuminanceSource source = activity.getCameraManager().buildLuminanceSource(data, width, height);
            if (source != null) {
                try {
                    rawResult = reader.decodeWithState(new BinaryBitmap(new HybridBinarizer(source)));
                } catch (ReaderException re) {
                    // no code in this frame
                } finally {
                    // Reset after every attempt so state from one frame does not carry into the
                    // next.
                    reader.reset();
                }
            }
            Handler resultHandler = activity.getHandler();
            // With no result handler on the activity, the outcome is dropped and no further frame
            // is requested.
            if (resultHandler != null) {
                Message.obtain(resultHandler, rawResult != null ? R.id.decode_succeeded : R.id.decode_failed, rawResult).sendToTarget();
            }
        }
    }
}
