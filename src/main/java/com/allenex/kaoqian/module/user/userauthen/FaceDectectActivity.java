/*
 * Runs a face authentication screen. It opens the front camera into a circular preview and feeds
 * preview frames to a DetectThread and the FaceDetectPresenter for face scanning, liveness prompts
 * and landmark drawing. It then submits one captured face bitmap for verification. Work from the
 * detection thread and the camera callback reaches the UI through DetectHandler messages for
 * drawing, face presence and submission. The flags isCanAuth, isGetDating, isCanPoint and
 * isShowNotice decide when a frame is drawn, when a bitmap is submitted and when hints show, and
 * the failure count passed to authenResult leads to a retry or account-lock dialog.
 */
package com.allenex.kaoqian.module.user.userauthen;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.ServiceConnection;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.PixelFormat;
import android.hardware.Camera;
import android.media.projection.MediaProjection;
import android.media.projection.MediaProjectionManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.IBinder;
import android.os.Message;
import android.provider.Settings;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.util.DisplayMetrics;
import android.view.Surface;
import android.view.SurfaceHolder;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.core.content.ContextCompat;

import com.bumptech.glide.Glide;
import com.allenex.kaoqian.lib.communication.LoginAuthen.AuthenResult;
import com.allenex.kaoqian.lib.communication.LoginAuthen.ILoginAuthenCallBack;
import com.allenex.kaoqian.lib.communication.sp.CommunicationSp;
import com.allenex.kaoqian.module.user.R;
import com.allenex.kaoqian.module.user.sp.AuthenSp;
import com.allenex.kaoqian.module.user.userauthen.result.AccountLockedActivity;
import com.allenex.kaoqian.module.user.userauthen.tools.CircleSurfaceView;
import com.allenex.kaoqian.module.user.userauthen.tools.DetectThread;
import com.allenex.kaoqian.module.user.userauthen.tools.FaceHelper;
import com.allenex.kaoqian.module.user.userauthen.tools.RecordService;
import com.allenex.kaoqian.module.user.userauthen.tools.RotateCircleView;
import com.allenex.kaoqian.module.user.widget.CircleImageView;
import com.allenex.lib.base.mvp.BaseMvpActivity;
import com.allenex.lib.base.utils.NetworkUtils;
import com.allenex.lib.base.utils.ToastUtils;
import com.allenex.lib.router.Router;
import com.allenex.lib.view.dialog.Dialog;

import io.reactivex.disposables.Disposable;

import java.io.File;
import java.lang.ref.WeakReference;
import java.util.List;

import zeusees.tracking.FaceTracking;

/**
 * 人脸识别
 */
public class FaceDectectActivity extends BaseMvpActivity<FaceDetectPresenter> implements FaceDetectView,
        View.OnClickListener, DetectThread.DectecListener, Camera.PreviewCallback {
    /**
     * Value of the type argument to authenLiveStatus that marks liveness as finished; any other
     * value is treated as a prompt still in progress.
     */
    public static final String FACE_LIVE_COMPLETE = "1";
    public static final String FACE_LIVE_GOING = "2";
    private RelativeLayout contentScan;
    private CircleSurfaceView circleCamera;
    private RotateCircleView rotateView;
    private LinearLayout noFontll;
    private RelativeLayout guideContent;
    private RelativeLayout faceDetect;
    private RelativeLayout faceResultFailedRl;
    private ImageView guideImg;
    private ImageView guideCircle;
    private LinearLayout nofaceLl;
    private CircleImageView faceImage;
    private TextView tvNotice;
    private Button btDetect;
    private ImageView imgClose;
    private CircleSurfaceView faceOverlay;
    private RelativeLayout dectectContent;
    /**
     * True from the moment authFace submits the bitmap until authenResult or showToast runs; while
     * set, the start button and the no-face hint are ignored.
     */
    private boolean isGetDating;
    private String userName;
    private String notRealName;
    private String userId;
    private FaceHelper mFaceHelper;
    private DetectThread detectThread;
    /**
     * Armed by startDetecte or by a completed liveness check, and consumed by judgeAuthen, so each
     * attempt submits at most one bitmap.
     */
    public boolean isCanAuth;
    /**
     * Set by initResult; it gates landmark drawing in onPreviewFrame and the choice of liveness
     * detection in startDetecte.
     */
    public boolean isInitSuccess;
    /**
     * True only while RecordService is bound, so that clearCountDown unbinds it just once.
     */
    private boolean isConnected;

    /**
     * 是否是人脸失败，提示关闭
     */
    private boolean isShowNotice;

    /**
     * 视频录制相关
     */
    private MediaProjectionManager projectionManager;
    private MediaProjection mediaProjection;
    /**
     * Request code passed when starting the screen-capture permission activity and checked again
     * in onActivityResult.
     */
    private static final int RECORD_REQUEST_CODE = 101;
    private RecordService recordService;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The toolbar stays hidden unless no front camera is found, in which case showCameraNotice
        // shows it again.
        getToolbar().setVisibility(View.GONE);
        initView();
    }

    @Override
    protected FaceDetectPresenter createPresenter() {
        return new FaceDetectPresenter(this);
    }

    @Override
    protected int getLayoutRes() {
        return R.layout.authen_face_detect_activity;
    }


    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.img_close) {
            backNoticeDialog();
        } else if (id == R.id.bt_detect) {
            // Checked before anything else, so neither a first attempt nor a retry starts while
            // offline.
            if (!NetworkUtils.isConnected()) {
                ToastUtils.showToast(getResources().getString(R.string.no_network_view_hint));
                return;
            }
            String string = btDetect.getText().toString();
            // From here on the no-face hint may show; clearCountDown turns this flag off again.
            isShowNotice = true;
            // The button label selects the branch: the initial start label begins a first attempt,
            // and any other label, such as the retry text set after a failure, goes to tryAgain.
            if (string.equals("马上开始")) {
                // A tap is ignored while a bitmap is already being verified.
                if (!isGetDating) {
                    if (Build.VERSION.SDK_INT < 21) {
                        startDetecte();
                    } else {
                        // Screen capture relies on MediaProjection from API 21; when the flag is
                        // "1", recording is set up first and startDetecte runs later from
                        // onActivityResult.
                        if (AuthenSp.isNeedScreen().equals("1")) {
                            recordScreen();
                        } else {
                            startDetecte();
                        }
                    }
                }
            } else {
                tryAgain();
            }
        }

    }

    private void backNoticeDialog() {
        // Both the back key and the close icon land here, so leaving needs confirmation; only the
        // confirm button finishes the activity.
        new Dialog.Builder(getSupportFragmentManager())
                .setLayoutRes(R.layout.dialog_common)
                .setCancelableOutside(false)
                .setScreenWidthAspect(0.7f)
                .setDialogAnimationRes(R.style.dialogScaleAlphaAnimateStyle)
                .setOnBindViewListener(viewHolder -> {
                    viewHolder.addOnClickListener(R.id.iv_dialog_close)
                            .setText(R.id.tv_dialog_title, getResources().getString(R.string.auth_back_notice))
                            .setGone(R.id.tv_dialog_content, false)
                            .setText(R.id.btn_dialog_confirm, "确定")
                            .setText(R.id.btn_dialog_cancel, "取消")
                            .addOnClickListener(R.id.btn_dialog_confirm)
                            .addOnClickListener(R.id.btn_dialog_cancel);
                })
                .setOnViewClickListener((viewHolder, view, dialog) -> {
                    int clickedId = view.getId();
                    if (clickedId == R.id.btn_dialog_confirm) {
                        dialog.dismiss();
                        finish();
                    } else if (clickedId == R.id.iv_dialog_close
                            || clickedId == R.id.btn_dialog_cancel) {
                        dialog.dismiss();
                    }
                })
                .create().show();
    }

    private void initView() {
        // Missing extras leave null here; userName later feeds the failure dialog title, and
        // userId and notRealName feed the locked-account screen.
        userName = getIntent().getStringExtra("userName");
        notRealName = getIntent().getStringExtra("notRealName");
        userId = getIntent().getStringExtra("userId");
        noFontll = findViewById(R.id.ll_nofont_camera);
        noFontll.setVisibility(View.GONE);
        dectectContent = findViewById(R.id.rl_dectect_content);
        imgClose = findViewById(R.id.img_close);
        contentScan = findViewById(R.id.rl_content_scan);
        circleCamera = findViewById(R.id.circle_mCamera);
        rotateView = findViewById(R.id.rotate_view);
        guideContent = findViewById(R.id.rl_guide_content);
        faceDetect = findViewById(R.id.rl_face_detect);
        guideImg = findViewById(R.id.img_guide);
        guideCircle = findViewById(R.id.img_guide_circle);
        faceResultFailedRl = findViewById(R.id.rl_face_result_failed);
        nofaceLl = findViewById(R.id.ll_noface);
        faceImage = findViewById(R.id.img_face_pic);
        faceOverlay = findViewById(R.id.circle_surface_Overlay);
        tvNotice = findViewById(R.id.tv_notice);
        btDetect = findViewById(R.id.bt_detect);
        // The overlay surface is drawn above the camera surface in a translucent format, so
        // landmarks painted on it appear over the preview.
        faceOverlay.setZOrderOnTop(true);
        faceOverlay.getHolder().setFormat(PixelFormat.TRANSLUCENT);
        prepareCameraData();
    }

    /**
     * 初始化相机相关数据
     */
    private void prepareCameraData() {

        // Buffers are allocated at the default 640x640 size (819,200 bytes each) so they exist
        // before the camera opens, and initCarema reallocates them for the chosen size. An NV21
        // frame takes width*height*3/2 bytes, so width*height*2 leaves room to spare.
        mNv21Data = new byte[PREVIEW_WIDTH * PREVIEW_HEIGHT * 2];
        mTmpBuffer = new byte[PREVIEW_WIDTH * PREVIEW_HEIGHT * 2];

        // Camera setup continues only when a front-facing camera exists.
        checkCameraStatus();

    }

    /**
     * Receives whether initialisation succeeded; only on success are the landmark paint and the
     * FaceTracking instance created.
     */
    @Override
    public void initResult(boolean initSuccess) {
        isInitSuccess = initSuccess;
        if (isInitSuccess) {
            prepareInitDatas();
        }
    }

    private void prepareInitDatas() {
        mPaint = new Paint();
        mPaint.setColor(Color.rgb(57, 138, 243));

        // Stroke width grows with preview height and never drops below 2: a height of 640 gives
        // 640/240 = 2, and a height of 720 gives 3 by integer division.
        int size = Math.max(PREVIEW_HEIGHT / 240, 2);

        mPaint.setStrokeWidth(size);
        mPaint.setStyle(Paint.Style.FILL);

        // The tracker is created once; later calls reuse the instance loaded from the model
        // directory.
        if (mMultiTrack106 == null) {
            mMultiTrack106 = new FaceTracking("/sdcard/ZeuseesFaceTracking/models");
        }

    }

    //检查是否有前置摄像头
    private void checkCameraStatus() {

        // Looks for a front-facing camera, the same one initCarema opens.
        boolean hasCameraFacingBack = checkCameraFacing(Camera.CameraInfo.CAMERA_FACING_FRONT);

        if (hasCameraFacingBack) {
            init();
            // The configured FaceHelper is handed to the presenter on every loop call.
            mFaceHelper = FaceHelper.getInstance();
            mFaceHelper.setZoom(1.0f);
            mFaceHelper.setRectFlagOffset(2.0f);
        } else {
            showCameraNotice();
        }
    }

    private void init() {
        // Click listeners are attached only when a front camera exists, so without one the start
        // and close buttons do nothing.
        btDetect.setOnClickListener(this);
        imgClose.setOnClickListener(this);
        // The camera opens only once the preview surface exists, because setPreviewDisplay needs a
        // created holder; the surface size is recorded at that point for scaling.
        circleCamera.getHolder().addCallback(new SurfaceHolder.Callback() {
            @Override
            public void surfaceCreated(SurfaceHolder surfaceHolder) {
                mSurfaceHodler = surfaceHolder;
                surfaceWidth = circleCamera.getWidth();
                surfaceHeigh = circleCamera.getHeight();
                initCarema();
            }

            @Override
            public void surfaceChanged(SurfaceHolder surfaceHolder, int i, int i1, int i2) {

            }

            @Override
            public void surfaceDestroyed(SurfaceHolder surfaceHolder) {

            }
        });
    }

    /**
     * 初始化相机
     */
    private void initCarema() {

        try {
            // Any failure while opening or attaching the camera, such as a denied permission,
            // shows the missing-permission dialog.
            mCamera = Camera.open(Camera.CameraInfo.CAMERA_FACING_FRONT);
            mCamera.setPreviewDisplay(mSurfaceHodler);

        } catch (Exception e) {
            showMissingPermissionDialog();
        }
        // mCamera stays null when opening fails, which skips preview setup and the detection
        // thread.
        if (mCamera != null) {
            setCameraDisplayOrientation(this, Camera.CameraInfo.CAMERA_FACING_FRONT, mCamera);

            mCamera.setPreviewCallback(this);//设置回调
            Camera.Parameters p = mCamera.getParameters();
            Camera.Size size = getProperSize(p.getSupportedPreviewSizes());
            PREVIEW_WIDTH = size.width;
            PREVIEW_HEIGHT = size.height;

            // Width is divided by preview height and height by preview width because the preview
            // appears rotated a quarter turn. For a 720x720 surface and a 640x480 preview, sx =
            // 720/480 = 1.5 and sy = 720/640 = 1.125.
            sx = (float) surfaceWidth / PREVIEW_HEIGHT;
            sy = (float) surfaceHeigh / PREVIEW_WIDTH;

            // Reallocated at the chosen size so that the arraycopy in onPreviewFrame fits.
            mNv21Data = new byte[PREVIEW_WIDTH * PREVIEW_HEIGHT * 2];
            mTmpBuffer = new byte[PREVIEW_WIDTH * PREVIEW_HEIGHT * 2];

            p.setPreviewSize(PREVIEW_WIDTH, PREVIEW_HEIGHT);
            mCamera.setParameters(p);
            mCamera.startPreview();
            // A new detection thread starts each time the camera opens, with this activity as its
            // listener; clearLoop stops it.
            detectThread = new DetectThread(this);
            detectThread.start();

        }

    }

    @Override
    public void onPreviewFrame(byte[] data, Camera camera) {
        // The newest raw frame is kept for loop, which hands it to scanningFace.
        mData = data;
        if (Build.VERSION.SDK_INT >= 19) {

            // isCanPoint allows only one pending draw: it is cleared here and set back by the
            // handler after drawing, so frames that arrive in between are not copied.
            if (isInitSuccess && isCanPoint) {

                isCanPoint = false;

                // The copy gives the handler a stable buffer to draw from while mData keeps
                // changing with later frames.
                synchronized (mNv21Data) {
                    System.arraycopy(data, 0, mNv21Data, 0, data.length);
                }

                // Removing before sending keeps at most one draw message queued, and it runs 50 ms
                // later.
                mHandler.removeMessages(MESSAGE_DRAW_POINTS);
                mHandler.sendEmptyMessageDelayed(MESSAGE_DRAW_POINTS, 50);
            }
        }
    }

    @Override
    public DetectHandler getHandler() {
        // Returns the handler that moves work to the UI; the same instance carries the draw,
        // face-status and submit messages.
        return mHandler;
    }


    /**
     * Message code for drawing landmarks; codes 1 (face status) and 2 (submit bitmap) are used as
     * bare numbers.
     */
    private static final int MESSAGE_DRAW_POINTS = 100;

    /**
     * Monitor held by the handler while it draws and resets isCanPoint.
     */
    private Object lockObj = new Object();

    /**
     * 标记是否可以绘制关键点
     */
    private boolean isCanPoint = true;

    /**
     * 用于刷新界面，绘制106个点
     */
    private DetectHandler mHandler = new DetectHandler(this);

    /**
     * 根据人脸状态控制未检测到人脸的提示
     * type = 1 时隐藏提示
     */
    private void isAuth(int type) {
        // No hint changes while a bitmap is being verified.
        if (isGetDating) {
            return;
        }
        if (nofaceLl != null) {
            if (type == 1) {
                nofaceLl.setVisibility(View.GONE);
            } else {
                // Any type other than 1 shows the hint, but only after the user has started an
                // attempt.
                if (isShowNotice) {
                    nofaceLl.setVisibility(View.VISIBLE);
                }
            }
        }
    }

    /**
     * Latest bitmap handed over by judgeAuthen; authFace shows and submits it, and over recycles
     * it.
     */
    private Bitmap bitmap = null;

    /**
     * 认证
     */
    private void authFace() {
        if (NetworkUtils.isConnected()) {
            // Set before the request so that repeat taps and face hints are blocked until a result
            // arrives.
            isGetDating = true;
            faceImage.setVisibility(View.VISIBLE);
            faceImage.setImageBitmap(bitmap);
            getPresenter().checkBitmap(bitmap);
        } else {
            // Offline, the flag stays clear; isCanAuth was already cleared by judgeAuthen, so no
            // further bitmap is submitted until it is armed again.
            ToastUtils.showToast(getResources().getString(R.string.no_network_view_hint));
        }
    }

    @Override
    public void authenResult(String notice) {
        // Stops the countdown and any recording before the result is shown.
        clearCountDown();
        isGetDating = false;
        // An empty notice means success. Otherwise notice must be a decimal failure count for
        // parseInt: "1" or "2" shows the error dialog, and "3" or more shows the lock dialog.
        if (TextUtils.isEmpty(notice)) {
            ToastUtils.showToast("刷脸成功");
            detectCanacel();
        } else {

            int count = Integer.parseInt(notice);
            if (count >= 3) {
                authenFailedLockDialog();
            } else {
                showDetectError(count);
            }
        }
    }

    private void detectCanacel() {
        // Only the home route finishes this activity; after either route, a registered login
        // callback is told that authentication passed.
        if (CommunicationSp.isAuthApplyCourse()) {
            Router.goToCourseServiceApplyCourse();
        } else {
            Router.goToHomeActivity();
            finish();
        }
        ILoginAuthenCallBack callBack = AuthenResult.getInstance().getCallBack();
        if (callBack != null) {
            callBack.onLoginAuthenResult(true);
        }
    }

    /**
     * 刷脸失败提醒
     */
    private void showDetectError(int errorCount) {
        // The retry label makes the next tap on the start button take the tryAgain branch of
        // onClick.
        btDetect.setText("再试一次");
        btDetect.setVisibility(View.VISIBLE);
        new Dialog.Builder(getSupportFragmentManager())
                .setLayoutRes(R.layout.dialog_common)
                .setDialogAnimationRes(R.style.dialogScaleAlphaAnimateStyle)
                .setScreenWidthAspect(0.84f)
                .setCancelableOutside(false)
                .setOnBindViewListener(
                        viewHolder -> {
                            viewHolder.setVisible(R.id.iv_dialog_close, false)
                                    .setText(R.id.tv_dialog_title, getNoticeTitle(userName, this))
                                    .setText(R.id.tv_dialog_content, "您已经认证失败" + errorCount + "次" + ",认证失败3次您的账户将被锁定")
                                    .setText(R.id.btn_dialog_confirm, "再试一次")
                                    .setGone(R.id.btn_dialog_cancel, false)
                                    .addOnClickListener(R.id.btn_dialog_confirm)
                                    .addOnClickListener(R.id.btn_dialog_cancel);
                        }
                )
                .setOnViewClickListener((holder, view, dialog) -> {
                    int clickedId = view.getId();
                    if (clickedId == R.id.btn_dialog_confirm) {
                        dialog.dismiss();
                        // Retrying re-enables the no-face hint that clearCountDown turned off.
                        isShowNotice = true;
                        tryAgain();
                    } else if (clickedId == R.id.iv_dialog_close) {
                        dialog.dismiss();
                    }
                })
                .create().show();
    }

    private void tryAgain() {
        // Hides the previous capture, then makes the same start choice as onClick, including
        // screen recording on API 21 and above when required.
        faceImage.setVisibility(View.GONE);
        if (Build.VERSION.SDK_INT < 21) {
            startDetecte();
        } else {
            if (AuthenSp.isNeedScreen().equals("1")) {
                recordScreen();
            } else {
                startDetecte();
            }
        }
    }

    /**
     * 开始刷脸
     */
    private void startDetecte() {
        // Nothing starts until the camera is open.
        if (mCamera != null) {
            faceImage.setVisibility(View.GONE);
            rotateView.setProgress();
            btDetect.setVisibility(View.GONE);
            // Below API 19, onPreviewFrame does no landmark tracking, so liveness is skipped and
            // submission is armed at once.
            if (Build.VERSION.SDK_INT < 19) {
                isCanAuth = true;
            } else {
                // With liveness enabled and the tracker ready, the presenter runs the prompts and
                // authenLiveStatus arms isCanAuth when they finish; otherwise the next bitmap from
                // judgeAuthen is submitted directly.
                if (getPresenter().isAliveDetect && isInitSuccess) {
                    getPresenter().setFlag(true);
                } else {
                    isCanAuth = true;
                }
            }
        }

    }

    @Override
    public void authenLiveFailed(boolean isDead) {
        // When isDead is true the screen is left unchanged; otherwise the failure panel replaces
        // the prompt panel and the retry button appears.
        if (!isDead) {
            if (!this.guideContent.isShown()) {
                this.guideContent.setVisibility(View.VISIBLE);
            }
            this.faceDetect.setVisibility(View.GONE);
            this.faceResultFailedRl.setVisibility(View.VISIBLE);
            rotateView.checkError();
            tvNotice.setText("验证不通过，请稍后再试");
            btDetect.setVisibility(View.VISIBLE);
            btDetect.setText("再试一次");
            // Reports the liveness failure to the presenter with fixed codes.
            getPresenter().postErrorReason("", "8", "0");
        }
    }

    @Override
    public void authenLiveStatus(String type, String notice) {
        // Completion hides the guide through the success branch of setType and arms submission;
        // any other type shows the notice with its matching animation.
        if (type.equals(FACE_LIVE_COMPLETE)) {
            tvNotice.setText("");
            setType("success");
            isCanAuth = true;
        } else {
            tvNotice.setText(notice);
            setType(notice);
        }
    }

    /**
     * 指引
     */
    public void setType(String type) {
        // Returns quietly if the view lookup has not run.
        if (guideContent == null) {
            return;
        }
        if (!guideContent.isShown()) {
            guideContent.setVisibility(View.VISIBLE);
        }
        faceDetect.setVisibility(View.VISIBLE);
        faceResultFailedRl.setVisibility(View.GONE);
        // The prompt text picks the guide animation by exact match; text that matches nothing
        // leaves the previous animation in place.
        if (type.equals("请眨下眼")) {
            Glide.with(this).asGif().load(R.mipmap.authen_face_guide_blink).into(guideImg);
        } else if (type.equals("请张下嘴")) {
            Glide.with(this).asGif().load(R.mipmap.authen_face_guide_mouth).into(guideImg);
        } else if (type.equals("请左右摇头")) {
            Glide.with(this).asGif().load(R.mipmap.authen_face_guide_yaw).into(guideImg);
        } else if (type.equals("请上下点头")) {
            Glide.with(this).asGif().load(R.mipmap.authen_face_guide_pitch).into(guideImg);
        } else if (type.equals("success")) {
            guideContent.setVisibility(View.GONE);
        }
    }

    /**
     * The span colours exactly the user name. With the 14-character prefix and a 3-character name,
     * characters 14 to 17 are coloured; userName must not be null because its length is taken.
     */
    private static CharSequence getNoticeTitle(String userName, Context mContext) {
        String prefix = "抱歉，没有认出你来\n请确保是";
        String content = prefix + userName + "本人操作";
        SpannableStringBuilder style = new SpannableStringBuilder(content);
        style.setSpan(new ForegroundColorSpan(ContextCompat.getColor(mContext, R.color.color_primary)),
                prefix.length(),
                prefix.length() + userName.length(),
                Spanned.SPAN_INCLUSIVE_INCLUSIVE);
        return style;

    }

    private void authenFailedLockDialog() {
        // Shown when the failure count reaches 3; confirm or close opens the locked-account screen
        // with userId and notRealName and finishes this one.
        new Dialog.Builder(getSupportFragmentManager())
                .setLayoutRes(R.layout.dialog_common)
                .setCancelableOutside(false)
                .setScreenWidthAspect(0.84f)
                .setDialogAnimationRes(R.style.dialogScaleAlphaAnimateStyle)
                .setOnBindViewListener(viewHolder -> {
                    viewHolder.addOnClickListener(R.id.iv_dialog_close)
                            .setText(R.id.tv_dialog_title, "认证失败")
                            .setText(R.id.tv_dialog_content, "您已经认证失败3次，您的账号将被锁定")
                            .setText(R.id.btn_dialog_confirm, "我知道了")
                            .setGone(R.id.btn_dialog_cancel, false)
                            .addOnClickListener(R.id.btn_dialog_confirm)
                            .addOnClickListener(R.id.btn_dialog_cancel);
                })
                .setOnViewClickListener((viewHolder, view, dialog) -> {
                    int clickedId = view.getId();
                    if (clickedId == R.id.btn_dialog_confirm || clickedId == R.id.iv_dialog_close) {
                        dialog.dismiss();
                        AccountLockedActivity.startAccountLockedActivity(FaceDectectActivity.this, true, userId, notRealName, true);
                        finish();
                    }
                })
                .create().show();
    }

    @Override
    public void postError(String error) {
        // Stops the countdown and recording before the error is reported.
        clearCountDown();
        getPresenter().postErrorReason(error, "3", "0", "刷脸失败");
    }

    @Override
    public void showToast(String stringResId) {
        // Besides the toast, this clears the in-flight flag and stops the countdown and recording
        // so the retry button can start over.
        super.showToast(stringResId);
        isGetDating = false;
        clearCountDown();
        btDetect.setText("再试一次");
        btDetect.setVisibility(View.VISIBLE);
    }

    @Override
    public void clearCountDown() {
        // Clearing this suppresses no-face hints until a new attempt starts.
        isShowNotice = false;
        // Disposing the presenter's subscription cancels its countdown; a null or already disposed
        // subscription is skipped.
        Disposable disposable = getPresenter().getDisposable();
        if (disposable != null) {
            if (!disposable.isDisposed()) {
                disposable.dispose();
            }

        }
        // Recording stops before unbinding, and isConnected prevents a second unbind.
        if (recordService != null) {
            if (recordService.isRunning()) {
                recordService.stopRecord();
            }
            if (isConnected) {
                unbindService(connection);
                isConnected = false;
            }

        }
    }

    /**
     * 获取宽高比最接近1的尺寸
     */
    private Camera.Size getProperSize(List<Camera.Size> pictureSizes) {

        // Picks the size whose width-to-height ratio is nearest 1. From 1280x720 (off by 0.78),
        // 640x480 (0.33) and 480x480 (0), it returns 480x480. The strict comparison keeps the
        // earlier of two equal candidates, and an empty list returns null.
        Camera.Size result = null;
        float diffs = 0;

        for (int i = 0; i < pictureSizes.size(); i++) {
            Camera.Size s = pictureSizes.get(i);
            if (result == null) {
                result = s;
                diffs = Math.abs(1.0f - (float) result.width / result.height);
            } else if (Math.abs(1.0f - (float) s.width / s.height) < diffs) {
                result = s;
                diffs = Math.abs(1.0f - (float) result.width / result.height);
            }
        }

        return result;

    }

    /**
     * 设置Camera的方向，否则画面会旋转仰头等问题
     */
    public void setCameraDisplayOrientation(Activity activity, int cameraId, Camera camera) {
        android.hardware.Camera.CameraInfo info = new android.hardware.Camera.CameraInfo();
        Camera.getCameraInfo(cameraId, info);
        // Combines the display rotation with the sensor orientation; a front camera is mirrored,
        // so its sum is inverted.
        int rotation = activity.getWindowManager().getDefaultDisplay().getRotation();
        int degree = 0;
        switch (rotation) {
            case Surface.ROTATION_0:
                degree = 0;
                break;
            case Surface.ROTATION_90:
                degree = 90;
                break;
            case Surface.ROTATION_180:
                degree = 180;
                break;
            case Surface.ROTATION_270:
                degree = 270;
                break;
        }
        int result;
        if (info.facing == Camera.CameraInfo.CAMERA_FACING_FRONT) {
            // Example: a front sensor at 270 with rotation 0 gives (270+0)%360 = 270, then
            // (360-270)%360 = 90; a back sensor at 90 with rotation 90 gives (90-90+360)%360 = 0.
            result = (info.orientation + degree) % 360;
            result = (360 - result) % 360;
        } else {
            result = (info.orientation - degree + 360) % 360;
        }
        // Stored for setup, which picks the bitmap rotation from it.
        mOrienta = result;
        camera.setDisplayOrientation(result);
    }

    public boolean checkCameraFacing(final int facing) {

        // Below API 9, camera facing information is unavailable, so no matching camera is
        // reported.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.GINGERBREAD) {
            return false;
        }
        final int cameraCount = Camera.getNumberOfCameras();
        Camera.CameraInfo info = new Camera.CameraInfo();
        // Returns on the first camera with the requested facing; zero cameras gives false.
        for (int i = 0; i < cameraCount; i++) {
            Camera.getCameraInfo(i, info);
            if (facing == info.facing) {
                return true;
            }
        }
        return false;
    }


    private void showMissingPermissionDialog() {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setTitle("帮助");
        builder.setMessage("缺少必要权限。\n请点击\"设置\"-\"权限\"-打开所需权限。");
        // Exit only closes the dialog; the activity stays open.
        builder.setNegativeButton("退出",
                new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                    }
                });

        builder.setPositiveButton("设置",
                new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        startAppSettings();
                    }
                });

        builder.show();
    }

    /**
     * 启动应用的设置
     */
    private void startAppSettings() {
        Intent intent = new Intent(
                Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
        // The package URI opens this app's own details page in the system settings.
        intent.setData(Uri.parse("package:" + getPackageName()));
        startActivity(intent);
    }

    private void showCameraNotice() {
        getToolbar().setTitleText("实人认证");
        getToolbar().setVisibility(View.VISIBLE);
        // Shown in place of the preview when no front camera exists.
        noFontll.setVisibility(View.VISIBLE);
    }

    /**
     * Defaults used until initCarema replaces them with the chosen preview size.
     */
    private int PREVIEW_WIDTH = 640;
    private int PREVIEW_HEIGHT = 640;
    private Paint mPaint;

    private Matrix mMatrix;//图像矩阵
    private float sx;//图像水平缩放
    private float sy;//图像垂直缩放
    private int surfaceWidth;
    private int surfaceHeigh;
    private SurfaceHolder mSurfaceHodler;
    /**
     * Display orientation from setCameraDisplayOrientation; it is 0 until the camera opens.
     */
    private int mOrienta = 0;
    private FaceTracking mMultiTrack106 = null;//人脸追踪
    private byte[] mNv21Data;
    private byte[] mTmpBuffer;
    /**
     * Latest preview frame; null before the first frame and after stopCamera.
     */
    private byte[] mData;
    private android.hardware.Camera mCamera;

    @Override
    public void setup() {
        // Rotation is chosen from mOrienta: 270 rotates by 90 and every other value by 270, and
        // the following horizontal flip mirrors the front camera image.
        mMatrix = new Matrix();
        switch (mOrienta) {
            case 0:
                mMatrix.postRotate(270);
                break;
            case 90:
                mMatrix.postRotate(270);
                break;
            case 270:
                mMatrix.postRotate(90);
                break;
            case 180:
                mMatrix.postRotate(270);
                break;
            default:
                mMatrix.postRotate(270);
                break;
        }
        mMatrix.postScale(-1, 1);   //镜像水平翻转

    }

    @Override
    public void loop() {
        // Passes the latest frame, the camera, the matrix built in setup and the FaceHelper to the
        // presenter for one scan step.
        getPresenter().scanningFace(mData, mCamera, mMatrix, mFaceHelper);
    }

    @Override
    public void judgeAuthen(Bitmap mBitmap) {
        // The bitmap is stored on every call, but only the first call after isCanAuth is armed
        // submits it; clearing the flag makes submission one-shot.
        this.bitmap = mBitmap;
        if (isCanAuth) {
            isCanAuth = false;
            // Only the countdown is cancelled here; recording keeps running until a result
            // arrives.
            clearCountDownOnly();
            Message message = Message.obtain();
            // Code 2 makes the handler call authFace on the main thread.
            message.what = 2;
            mHandler.sendMessage(message);
        }
    }

    @Override
    public void hasFaceStatus(int type) {
        // Forwards the face state to the main thread as code 1, where isAuth updates the hint and
        // the presenter's isLooping is reset.
        Message message = mHandler.obtainMessage(1);
        Bundle bundle = new Bundle();
        bundle.putInt("type", type);
        message.setData(bundle);
        mHandler.sendMessage(message);
    }

    private void clearCountDownOnly() {
        Disposable disposable = getPresenter().getDisposable();
        if (disposable != null) {
            if (!disposable.isDisposed()) {
                disposable.dispose();
            }

        }
    }

    @Override
    public void over() {
        // Recycles the held bitmap and drops the reference so authFace cannot reuse it.
        if (bitmap != null) {
            bitmap.recycle();
            bitmap = null;
        }
        getPresenter().releaseBitmapOutput();
    }

    /**
     * The instance is created as a field during construction, so it binds to the main thread's
     * looper and handleMessage runs there.
     */
    public static class DetectHandler extends Handler {
        /**
         * A weak reference lets a destroyed activity be collected while messages are still queued;
         * those messages are then dropped.
         */
        private WeakReference<FaceDectectActivity> activity;

        public DetectHandler(FaceDectectActivity activity) {
            this.activity = new WeakReference<>(activity);
        }

        @Override
        public void handleMessage(Message msg) {
            FaceDectectActivity detectActivity = activity.get();
            if (detectActivity != null) {
                Bundle data = msg.getData();
                switch (msg.what) {
                    case MESSAGE_DRAW_POINTS:
                        // Drawing and resetting isCanPoint happen together under lockObj, and the
                        // reset lets onPreviewFrame copy the next frame.
                        synchronized (detectActivity.lockObj) {
                            detectActivity.getPresenter().handleDrawPoints(detectActivity.mNv21Data, detectActivity.mTmpBuffer, detectActivity.mMultiTrack106,
                                    detectActivity.PREVIEW_WIDTH, detectActivity.PREVIEW_HEIGHT, detectActivity.sx, detectActivity.sy, detectActivity.faceOverlay, detectActivity.mPaint);
                            detectActivity.isCanPoint = true;
                        }
                        break;
                    case 1:
                        detectActivity.isAuth(data.getInt("type"));
                        detectActivity.getPresenter().isLooping = false;
                        break;
                    case 2:
                        detectActivity.authFace();
                        break;
                }
            }

        }
    }


    private void recordScreen() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            projectionManager = (MediaProjectionManager) getSystemService(Context.MEDIA_PROJECTION_SERVICE);
            // Any earlier file at this path is deleted; binding the service then leads to
            // onServiceConnected, which asks for screen capture permission.
            String filePath = Environment.getExternalStorageDirectory().getAbsolutePath() + "/ScreenRecord/record.mp4";
            File file = new File(filePath);
            if (file.exists()) {
                file.delete();
            }
            Intent intent = new Intent(this, RecordService.class);
            // Records whether binding succeeded, so that clearCountDown knows whether to unbind.
            isConnected = bindService(intent, connection, Context.BIND_AUTO_CREATE);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (requestCode == RECORD_REQUEST_CODE) {
            // The permission screen paused this activity and onPause released the camera, so the
            // camera is reopened here after clearLoop stops any thread still running.
            clearLoop();
            initCarema();
            // Recording starts only when permission was granted; detection starts either way.
            if (resultCode == RESULT_OK && Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                mediaProjection = projectionManager.getMediaProjection(resultCode, data);
                recordService.setMediaProject(mediaProjection);
                recordService.startRecord();
            }
            startDetecte();
        }
    }

    private ServiceConnection connection = new ServiceConnection() {
        @Override
        public void onServiceConnected(ComponentName name, IBinder service) {
            // Screen size and density configure the recording before the capture request is made.
            DisplayMetrics displayMetrics = new DisplayMetrics();
            getWindowManager().getDefaultDisplay().getMetrics(displayMetrics);
            RecordService.RecordBinder binder = (RecordService.RecordBinder) service;
            //获取 Service 引用。
            recordService = binder.getRecordService();
            recordService.setConfig(displayMetrics.widthPixels, displayMetrics.heightPixels, displayMetrics.densityDpi);
            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP) {
                return;
            }
            Intent captureIntent = projectionManager.createScreenCaptureIntent();
            startActivityForResult(captureIntent, RECORD_REQUEST_CODE);
        }

        @Override
        public void onServiceDisconnected(ComponentName name) {
        }
    };

    @Override
    public void onDestroy() {
        // Stops detection and the camera, cancels the rotating view, then stops the countdown and
        // recording before the base class tears down.
        clearLoop();
        rotateView.cancel();
        clearCountDown();
        super.onDestroy();
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Leaving the screen stops the detection thread and releases the camera.
        clearLoop();
    }

    /**
     * 清除刷脸
     */
    private void clearLoop() {
        // break_loop ends the thread and nulling it makes repeated calls do nothing; the camera is
        // released afterwards, and exceptions are printed and swallowed.
        if (detectThread != null) {
            try {
                detectThread.break_loop();
                detectThread = null;
                stopCamera();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }


    private void stopCamera() {
        if (mCamera != null) {
            // The preview callback is removed before release so no frame reaches a released
            // camera, and mData is cleared so loop sees no stale frame.
            mCamera.stopPreview();
            mCamera.setPreviewCallback(null);
            mCamera.release();
            mCamera = null;
            mData = null;
        }
    }

    @Override
    public void onBackPressed() {
        // Back is routed through the confirmation dialog instead of finishing directly.
        backNoticeDialog();
    }

    @Override
    protected int getStatusId() {
        return 0;
    }
}
