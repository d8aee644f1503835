/*
 * Runs a full-screen camera that shoots a page photo and hands it to either the search screen or
 * the mark screen, chosen by a horizontal tab list. onCreate injects exam and subject ids, binds
 * the CameraView to the activity lifecycle and wires the buttons. A capture button starts
 * takePicture or takePictureSnapshot, and the Listener's onPictureTaken stores the PictureResult
 * statically on the target activity before starting it. searchOrMark, updated by the tab adapter's
 * callback, and mCaptureTime, set at capture and cleared after each result, are the state shared
 * between clicks and camera callbacks.
 */
package com.allenex.kaoqian.bookassistant.camera;

import android.annotation.SuppressLint;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.graphics.Color;
import android.graphics.PointF;
import android.os.Build;
import android.os.Bundle;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.android.arouter.facade.annotation.Autowired;
import com.alibaba.android.arouter.launcher.ARouter;
import com.allenex.kaoqian.bookassistant.R;
import com.allenex.kaoqian.bookassistant.service.CommomService;
import com.allenex.kaoqian.lib.communication.App;
import com.allenex.lib.base.core.BaseActivity;
import com.allenex.lib.base.utils.NetworkUtils;
import com.allenex.lib.base.utils.ScreenAdapterUtil;
import com.allenex.lib.view.dialog.Dialog;
import com.allenex.lib.view.dialog.base.BindViewHolder;
import com.allenex.lib.view.dialog.listener.OnViewClickListener;
import com.growingio.android.sdk.autoburry.VdsAgent;
import com.gyf.immersionbar.ImmersionBar;
import com.otaliastudios.cameraview.CameraException;
import com.otaliastudios.cameraview.CameraListener;
import com.otaliastudios.cameraview.CameraLogger;
import com.otaliastudios.cameraview.CameraOptions;
import com.otaliastudios.cameraview.CameraView;
import com.otaliastudios.cameraview.PictureResult;
import com.otaliastudios.cameraview.VideoResult;
import com.otaliastudios.cameraview.controls.Flash;
import com.otaliastudios.cameraview.controls.Mode;
import com.otaliastudios.cameraview.controls.Preview;
import com.otaliastudios.cameraview.filter.Filters;
import com.otaliastudios.cameraview.frame.Frame;
import com.otaliastudios.cameraview.frame.FrameProcessor;

public class CameraActivity extends BaseActivity implements View.OnClickListener {
    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        // Both orientations re-set the same layout; any other orientation value leaves the content
        // untouched.
        if(getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE){
            setContentView(R.layout.book_assistant_camera_activity);
        } else if(getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT){
            setContentView(R.layout.book_assistant_camera_activity);
        }
    }

    /**
     * Tagged logger shared by message() and the frame processor; onCreate raises the global level
     * to verbose so frame timings are printed.
     */
    private final static CameraLogger LOG = CameraLogger.create("DemoApp");

    /**
     * Constant switch: with true, onCreate always attaches the frame-timing logger.
     */
    private final static boolean USE_FRAME_PROCESSOR = true;
    private final static boolean DECODE_BITMAP = false;

    private CameraView camera;
    private int mCurrentFilter = 0;
    private final Filters[] mAllFilters = Filters.values();

    /**
     * Filled by ARouter.inject in onCreate; 0 when the intent carries no id.
     */
    @Autowired(name = "examId")
    public long mExamId;
    @Autowired(name = "subjectId")
    public long mSubjectId;
    /**
     * 1 routes the next picture to CameraAnalysisActivity, any other value to CameraMarkActivity;
     * the tab adapter's callback overwrites it.
     */
    private int searchOrMark = 1;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Must run before any picture result is handled, since onPictureTaken passes the injected
        // ids on.
        ARouter.getInstance().inject(this);
        CameraLogger.setLogLevel(CameraLogger.LEVEL_VERBOSE);
        camera = findViewById(R.id.camera);
        // CameraView opens and closes the camera following this activity's lifecycle, so no
        // explicit open is needed here.
        camera.setLifecycleOwner(this);
        camera.addCameraListener(new Listener());
        if (USE_FRAME_PROCESSOR) {
            camera.addFrameProcessor(new FrameProcessor() {
                // Seeded with wall-clock time, so the first logged delay is the first frame's time
                // minus the processor's creation time.
                private long lastTime = System.currentTimeMillis();

                @Override
                public void process(@NonNull Frame frame) {
                    long newTime = frame.getTime();
                    // Gap since the previous frame; e.g. 40 ms logs 25 FPS, and a zero gap logs
                    // "n/a" instead of dividing by zero.
                    long delay = newTime - lastTime;
                    lastTime = newTime;
                    LOG.v("Frame delayMillis:", delay, "FPS:", delay != 0 ? 1000 / delay : "n/a");
                }
            });
        }

        // The edit button gets this listener, but onClick has no branch for it, so its clicks only
        // reach the VdsAgent hook.
        findViewById(R.id.edit).setOnClickListener(this);
        findViewById(R.id.capturePicture).setOnClickListener(this);
        findViewById(R.id.capturePictureSnapshot).setOnClickListener(this);
        findViewById(R.id.light_btn).setOnClickListener(this);
        findViewById(R.id.camera_example_btn).setOnClickListener(this);
        findViewById(R.id.camera_close_btn).setOnClickListener(this);

        RecyclerView recyclerView = (RecyclerView) findViewById(R.id.rv_search_or_mark);
        LinearLayoutManager layoutManager = new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false);
        recyclerView.setLayoutManager(layoutManager);
        mUinonAdapter = new TabCenterAdapter(this);
        recyclerView.setAdapter(mUinonAdapter);
        mUinonAdapter.bindRecyclerViewScrollListener(recyclerView, new TabCenterAdapter.StateCallbackListener() {
            @Override
            public void onState(int state) {
                searchOrMark = state;
            }

        });
        // The adapter's openExerciseMark is called only if getMarkOpenState runs this callback.
        CommomService.getMarkOpenState(this,
                () -> {
                    mUinonAdapter.openExerciseMark();
                });
    }

    @Override
    protected void initStatusBar() {
        // Notched screens get a black status bar with light text via ImmersionBar; others on API
        // 21+ lay out behind a transparent one, and older ones keep the base behaviour.
        if (ScreenAdapterUtil.hasNotchScreen(this)) {
            ImmersionBar.with(this)
                    .statusBarDarkFont(false, 0.2f)
                    .fitsSystemWindows(false)
                    .statusBarColor(R.color.black)
                    .init();
        } else {
            if (Build.VERSION.SDK_INT >= 21) {
                getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_STABLE);
                getWindow().setStatusBarColor(Color.TRANSPARENT);
            } else {
                super.initStatusBar();
            }
        }
        // Runs on every path, so the status bar ends hidden whichever branch styled it.
        ImmersionBar.hideStatusBar(getWindow());
    }

    @Override
    protected int getLayoutRes() {
        return R.layout.book_assistant_camera_activity;
    }

    private void message(@NonNull String content, boolean important) {
        // Important messages log at warn level, others at info.
        if (important) {
            LOG.w(content);
        } else {
            LOG.i(content);
        }
    }

    /**
     * Camera callbacks; only errors, picture results, exposure and zoom do any work, the rest are
     * empty or pass to the base class.
     */
    private class Listener extends CameraListener {

        @Override
        public void onCameraError(@NonNull CameraException exception) {
            super.onCameraError(exception);
            message("Got CameraException #" + exception.getReason(), true);
        }

        @Override
        public void onCameraOpened(CameraOptions options) {
        }

        @SuppressLint("CheckResult")
        @Override
        public void onPictureTaken(PictureResult result) {
            super.onPictureTaken(result);
            // A picture that arrives while recording is logged and dropped without launching
            // anything.
            if (camera.isTakingVideo()) {
                message("Captured while taking video. Size=" + result.getSize(), false);
                return;
            }
            long callbackTime = System.currentTimeMillis();
            // No capture time means no button click started this shot; assuming 300 ms earlier
            // keeps the logged delay at 300.
            if (mCaptureTime == 0) {
                mCaptureTime = callbackTime - 300;
            }
            LOG.w("onPictureTaken called! Launching activity. Delay:", callbackTime - mCaptureTime);
            // Turns the torch off before leaving, so it is not left lit behind the next screen.
            new Option.Flash().set(camera, Flash.OFF);
            if(searchOrMark == 1) {
                // The result goes through a static setter rather than the intent, and must be set
                // before the screen starts; false is passed as the last argument.
                CameraAnalysisActivity.setPictureResult(result);
                CameraAnalysisActivity.startCameraAnalysisActivity(CameraActivity.this,
                        mExamId,
                        mSubjectId,
                        false);
            } else {
                CameraMarkActivity.setPictureResult(result);
                CameraMarkActivity.startCameraMarkActivity(CameraActivity.this,
                        mExamId,
                        mSubjectId);
            }
            // Cleared so the next callback without a fresh click falls into the 300 ms fallback.
            mCaptureTime = 0;
            LOG.w("onPictureTaken called! Launched activity.");
        }

        @Override
        public void onVideoTaken(VideoResult result) {
        }

        @Override
        public void onVideoRecordingStart() {
            super.onVideoRecordingStart();
        }

        @Override
        public void onVideoRecordingEnd() {
            super.onVideoRecordingEnd();
        }

        @Override
        public void onExposureCorrectionChanged(float newValue, @NonNull float[] bounds, @Nullable PointF[] fingers) {
            super.onExposureCorrectionChanged(newValue, bounds, fingers);
            message("Exposure correction:" + newValue, false);
        }

        @Override
        public void onZoomChanged(float newValue, @NonNull float[] bounds, @Nullable PointF[] fingers) {
            super.onZoomChanged(newValue, bounds, fingers);
            message("Zoom:" + newValue, false);
        }
    }

    @Override
    public void onClick(View v) {
        // The click is recorded first, then dispatched by view id; ids without a branch do nothing
        // more.
        VdsAgent.onClick(this, v);
        int id = v.getId();
        if (id == R.id.capturePicture) {
            capturePicture();
        } else if (id == R.id.capturePictureSnapshot) {
            capturePictureSnapshot();
        } else if (id == R.id.light_btn) {
            switchFlash();
        } else if (id == R.id.camera_close_btn) {
            finish();
        } else if (id == R.id.camera_example_btn) {
            showExample();
        }
    }
    /**
     * Any flash mode other than TORCH, including ON or AUTO, switches to TORCH; TORCH switches to
     * OFF.
     */
    private void switchFlash() {
        //切换闪光灯
        Option<Flash> optionFlash = new Option.Flash();
        if (camera.getFlash() != Flash.TORCH) {
            optionFlash.set(camera,Flash.TORCH);
        }else {
            optionFlash.set(camera,Flash.OFF);
        }
    }

    /**
     * Wall-clock millis of the last capture click, or 0 once a picture result has been handled.
     */
    private long mCaptureTime;
    private TabCenterAdapter mUinonAdapter;

    /**
     * Full-resolution capture; refused in VIDEO mode and ignored while a capture is in progress so
     * captures do not overlap.
     */
    private void capturePicture() {
        if (camera.getMode() == Mode.VIDEO) {
            message("Can't take HQ pictures while in VIDEO mode.", false);
            return;
        }if (camera.isTakingPicture()) return;
        mCaptureTime = System.currentTimeMillis();
        message("Capturing picture...", false);
        camera.takePicture();
    }

    /**
     * Snapshot capture needs a network connection first, then the GL_SURFACE preview; otherwise it
     * shows a no-network toast or logs, and returns.
     */
    private void capturePictureSnapshot() {if(!NetworkUtils.isConnected()){
        showToast("糟糕，貌似没网~");
        return;
    }

        if (camera.isTakingPicture()) return;
        if (camera.getPreview() != Preview.GL_SURFACE) {
            message("Picture snapshots are only allowed with the GL_SURFACE preview.", true);
            return;
        }
        mCaptureTime = System.currentTimeMillis();
        message("Capturing picture snapshot...", false);
        camera.takePictureSnapshot();
    }

    @Override
    public void onRequestPermissionsResult(int requestCode,
                                           @NonNull String[] permissions,
                                           @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Empty grantResults leave valid true, so the camera opens in that case too.
        boolean valid = true;
        for (int grantResult : grantResults) {
            valid = valid && grantResult == PackageManager.PERMISSION_GRANTED;
        }
        // Opens only when every granted result passed and the camera is not already open.
        if (valid && !camera.isOpened()) {
            camera.open();
        }
    }

    /**
     * Shows the example layout in a dialog sized by width aspect 0.95 and height aspect 1.0 of the
     * screen, which an outside tap cannot dismiss.
     */
    private void showExample() {
        new Dialog.Builder(this.getSupportFragmentManager())
                //设置dialog布局资源id
                .setLayoutRes(R.layout.book_assistant_camera_example_activity)
                //设置是否点击外部消失
                .setCancelableOutside(false)
                .setScreenWidthAspect(0.95f)
                .setScreenHeightAspect(1.0f)
                .setDialogAnimationRes(R.style.dialogScaleAlphaAnimateStyle)
                .setOnDismissListener(dialog -> {
                    // On dismissal, calls kickOutProcessed when the application object is an App.
                    if (getApplication() instanceof App) {
                        ((App) getApplication()).kickOutProcessed();
                    }
                })
                .addOnClickListener(R.id.camera_close_btn)
                .setOnViewClickListener(new OnViewClickListener() {
                    @Override
                    public void onViewClick(BindViewHolder viewHolder, View v, Dialog fragment) {
                        int id = v.getId();
                        // Both branches dismiss, and camera_close_btn is the only registered id,
                        // so that button closes the dialog.
                        if(id == R.id.camera_close_btn) {
                            fragment.dismiss();
                        } else {
                            fragment.dismiss();
                        }
                    }
                })
                .create()
                .show();
    }
}
