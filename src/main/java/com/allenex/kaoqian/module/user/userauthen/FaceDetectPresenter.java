/*
 * Runs face authentication in two stages: an on-device liveness round, then a photo upload. On
 * create it copies tracking model files from assets to external storage and reports through
 * initResult whether every copy step worked. For each camera frame, scanningFace turns the NV21
 * preview into a bitmap, looks for faces and hands face bitmaps to the view. handleDrawPoints
 * feeds grayscale frames to the tracker and, during a round, passes the landmarks to detectAlive.
 * setFlag starts a round of two actions with a countdown; checkBitmap and faceAuth upload the
 * photo, and postErrorReason uploads failure details.
 */
package com.allenex.kaoqian.module.user.userauthen;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.ImageFormat;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.PointF;
import android.graphics.PorterDuff;
import android.graphics.Rect;
import android.graphics.YuvImage;
import android.hardware.Camera;
import android.media.FaceDetector;
import android.os.Environment;
import android.text.TextUtils;
import android.util.Log;

import androidx.lifecycle.LifecycleOwner;

import com.alibaba.android.arouter.launcher.ARouter;
import com.alibaba.fastjson.JSONObject;
import com.allenex.kaoqian.lib.communication.bean.BaseBean;
import com.allenex.kaoqian.lib.communication.sp.CommunicationSp;
import com.allenex.kaoqian.module.user.service.AuthenService;
import com.allenex.kaoqian.module.user.sp.AuthenSp;
import com.allenex.kaoqian.module.user.userauthen.tools.CircleSurfaceView;
import com.allenex.kaoqian.module.user.userauthen.tools.FaceHelper;
import com.allenex.lib.base.core.IKickOut;
import com.allenex.lib.base.mvp.BasePresenter;
import com.allenex.lib.base.utils.ActivityUtils;
import com.allenex.lib.base.utils.ImageUtils;
import com.allenex.lib.base.utils.NetworkUtils;
import com.allenex.lib.base.utils.RxUtils;
import com.allenex.lib.base.utils.Utils;
import com.allenex.lib.network.ServiceGenerator;
import com.allenex.lib.router.provider.AuthenProvider;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;
import io.reactivex.functions.Function;
import io.reactivex.schedulers.Schedulers;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Random;
import java.util.concurrent.TimeUnit;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;

import zeusees.tracking.Face;
import zeusees.tracking.FaceTracking;

public class FaceDetectPresenter extends BasePresenter<FaceDetectView> {

    private AuthenService authenService;
    private Context context;
    /**
     * 是否跟踪到人脸
     */
    public boolean isAliveDetect;
    /**
     * 是否开始活体检测
     */
    public boolean flag = false;
    /**
     * 检测帧计数
     */
    private int frameIndex = 0;
    /**
     * Set true only when both actions of a round pass, either in getype or in isRealError. setFlag
     * clears it, and checkDetectResult adds failure text only while it is false.
     */
    public boolean isAuthSuccess;
    /**
     * 活体检测类型
     */
    public String type;
    /**
     * 检测提示语
     */
    public String detectMsg = "";
    /**
     * 左右转 ,右转，左转
     */
    boolean noseLeft, noseRight, head, mouse;
    /**
     * 张嘴，闭嘴
     */
    boolean mouseOpen, mouseClose;
    /**
     * 点头，上头 ，下头
     */
    boolean diantou, diantouUp, diantouDown;
    /**
     * 眨眼，左眼 ，右眼
     */
    boolean eye, eyeLeft, eyeRight;

    /**
     * 摄像头
     */
    int CameraFacing=1;
    /**
     * 提示类型
     */
    private String[] tyes = {"请左右摇头","请上下点头"};
    /**
     * Posted on the view's handler 500 ms after an action is detected, so the next prompt is
     * chosen after a short pause.
     */
    private Runnable runnable = new Runnable() {
        @Override
        public void run() {
            getype();
        }
    };
    /**
     * Actions still to be chosen in this round. setFlag fills it with two entries and getype
     * removes one at random per call, so an empty list means the current action is the second
     * step.
     */
    public List<String> types = new ArrayList<>();
    /**
     * Counts exceptions caught while copying model assets; initFaceLive reports success only when
     * it is zero.
     */
    private int errorTimes;
    /**
     * Reused JPEG buffer for scanningFace. It is reset after each decode, and resetBitmapOutput
     * recreates it after releaseBitmapOutput has nulled it.
     */
    private ByteArrayOutputStream mBitmapOutput;

    public FaceDetectPresenter(Context context) {
        this.context = context;
        authenService = ServiceGenerator.createService(AuthenService.class);
        mBitmapOutput = new ByteArrayOutputStream();
    }

    @Override
    public void onCreate(LifecycleOwner owner) {
        super.onCreate(owner);
        // The model copy starts here so the tracker files are in place before tracking begins; its
        // outcome reaches the view through initResult.
        initFaceLive(context);
    }

    /**
     * Point radius is bitmapWidth / 240 with a floor of 2. For example, a width of 720 gives 3,
     * and a width of 320 gives 1, which is raised to 2. Mirroring writes the new x back into the
     * caller's PointF objects. Points whose visibility is below 0.5 are red and the rest are blue,
     * and each point is labelled with its index.
     */
    public static void drawPoints(Canvas canvas, Paint paint, PointF[] pointFS, float[] visibles, int bitmapWidth, int bitmapHeight, boolean mirror)//标志点图
    {
        if (canvas != null) {
            int pointsize = Math.max(bitmapWidth / 240, 2);
            for (int j = 0; j < pointFS.length; j++) {
                PointF pointCircle = pointFS[j];

                if (mirror) {
                    pointCircle.x = bitmapWidth - pointCircle.x;
                }
                if (visibles[j] < 0.5) {
                    paint.setColor(Color.rgb(255, 20, 20));
                } else
                    paint.setColor(Color.rgb(57, 168, 243));
                canvas.drawCircle(pointCircle.x, pointCircle.y, pointsize, paint);
                String indexText = j + "";

                canvas.drawText(indexText, pointCircle.x, pointCircle.y, paint);
            }
            paint.setColor(Color.rgb(57, 138, 243));
        }
    }

    /**
     * On the io scheduler the bitmap is encoded as a quality-100 JPEG only to measure its size.
     * Anything over 1024000 bytes goes through ImageUtils.compressByQuality with a 600 * 1024
     * target, and the result reaches faceAuth on the main thread.
     */
    public void checkBitmap(Bitmap bitmap) {
        Observable.just(bitmap).map(new Function<Bitmap, Bitmap>() {
            @Override
            public Bitmap apply(Bitmap bitmap) throws Exception {
                ByteArrayOutputStream byteArrayOutputStream = new ByteArrayOutputStream();
                bitmap.compress(Bitmap.CompressFormat.JPEG, 100, byteArrayOutputStream);
                // For example, a 1.2 MB encoding is compressed, while a 900 KB encoding passes
                // through unchanged.
                if (byteArrayOutputStream.size()>1024000){
                    return ImageUtils.compressByQuality(bitmap, 600 * 1024);
                }else {
                    return bitmap;
                }


            }
        })
                .compose(RxUtils.io2MainSchedulers())
                .as(bindLifecycle())
                .subscribe(new Consumer<Bitmap>() {
                    @Override
                    public void accept(Bitmap bitmap) throws Exception {
                        faceAuth(bitmap);
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        // If compression throws, the original bitmap from the method parameter is
                        // uploaded instead, so authentication still goes ahead.
                        faceAuth(bitmap);
                    }
                });
    }

    /**
     * Returns with a toast when offline. Otherwise it sends the photo, named by the current
     * millisecond time, with the user id and auth scene. Because toByte re-encodes at quality 100,
     * the upload size depends on that encoding rather than on the compressed one.
     */
    private void faceAuth(Bitmap bitmap) {
        if (!NetworkUtils.isConnected()) {
            getMvpView().showToast(ActivityUtils.getTopActivity().getResources().getString(com.allenex.kaoqian.module.user.R.string.no_network_view_hint));
            return;
        }
        byte[] bytes = toByte(bitmap);
        MediaType MEDIA_TYPE_JPG = MediaType.parse("multipart/form-data");
        RequestBody picture = RequestBody.create(MEDIA_TYPE_JPG, bytes);
        MultipartBody.Builder builder = new MultipartBody.Builder();
        builder.addFormDataPart("facePic", System.currentTimeMillis() + ".jpg", picture);
        builder.addFormDataPart("userId", CommunicationSp.getUserId());
        builder.addFormDataPart("auditBusinessType", CommunicationSp.getAuthScene());
        MultipartBody build = builder.build();

        authenService.postImgDetect(build)
                .compose(RxUtils.showDialogLoadingScheduler(getMvpView()))
                .compose(RxUtils.hideDialogLoading(getMvpView()))
                .as(bindLifecycle())
                .subscribe(new Consumer<BaseBean<String>>() {
                    @Override
                    public void accept(BaseBean<String> stringBaseBean) throws Exception {
                        // Success needs code 0 and isSuccess together. Code -7 hands the code to
                        // the application's kickOut. Every other response counts as a failed
                        // audit.
                        if (stringBaseBean.getCode() == 0 && stringBaseBean.isSuccess()) {
                            postTrackAuth(true);
                            getMvpView().authenResult("");
                        } else if (stringBaseBean.getCode() == -7) {
                            // The application object has to implement IKickOut, or the cast throws
                            // inside this consumer.
                            Object app = Utils.getApp();
                            ((IKickOut) app).kickOut(stringBaseBean.getCode());
                        } else {
                            postTrackAuth(false);
                            // The failure branch expects obj to hold JSON text with logId and
                            // auditcount, which go to postError and authenResult in that order.
                            JSONObject data = JSONObject.parseObject(stringBaseBean.getObj());
                            String logId = data.getString("logId");
                            String auditcount = data.getString("auditcount");
                            getMvpView().postError(logId);
                            getMvpView().authenResult(auditcount);
                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        // Network or parsing errors only show the message; no tracking event is
                        // sent for them.
                        getMvpView().showToast(throwable.getMessage());
                    }
                });
    }


    /**
     * Looks up the auth provider by router path and sends the event only if the lookup returns
     * one; the "3" and "2" arguments are passed as they stand.
     */
    private void postTrackAuth(boolean isSuccess) {
        AuthenProvider provider = (AuthenProvider) ARouter.getInstance().build("/authen/sdk_init").navigation();
        if (provider != null) {
            provider.trackAuthEvent("3", "2", isSuccess);
        }
    }

    /**
     * Uses the current detectMsg as the fail reason, so it has to run before setFlag clears that
     * text.
     */
    public void postErrorReason(String logId, String auditType, String auditResult) {
        postErrorReason(logId, auditType, auditResult, detectMsg);
    }

    /**
     * The recording at a fixed external-storage path is attached only when AuthenSp.isNeedScreen()
     * returns "1" and the file exists. With that setting, a missing file and auditType "3" send
     * nothing at all; all other cases send the text fields. Both result and error are ignored, and
     * the call is not bound to the lifecycle.
     */
    public void postErrorReason(String logId,  String auditType, String auditResult,
                                String auditFailReason) {
        String path = Environment.getExternalStorageDirectory().getAbsolutePath() + "/ScreenRecord/record.mp4";
        File file = new File(path);
        MultipartBody.Builder builder = new MultipartBody.Builder();
        // equals is called on the returned setting, so it must not be null.
        if (AuthenSp.isNeedScreen().equals("1")) {
            if (file.exists()) {
                builder.addFormDataPart("failFile", file.getName(), RequestBody.create(MediaType.parse("multipart/form-data"), file));
            } else {
                if (auditType.equals("3")) {
                    return;
                }
            }
        }
        HashMap<String, String> map = postVideo(logId, auditType, auditResult, auditFailReason);
        for (Map.Entry<String, String> entry : map.entrySet()) {
            // String.valueOf turns a null value into the text "null" rather than skipping the
            // field.
            builder.addFormDataPart(String.valueOf(entry.getKey()), String.valueOf(entry.getValue()));
        }
        MultipartBody build = builder.build();
        authenService.postVideo(build)
                .compose(RxUtils.io2MainSchedulers())
                .subscribe(new Consumer<BaseBean>() {
                    @Override
                    public void accept(BaseBean baseBean) throws Exception {

                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                    }
                });
    }

    /**
     * Builds a new map of the six text fields shared by every failure upload; userId and
     * auditBusinessType come from CommunicationSp.
     */
    public HashMap<String, String> postVideo(String logId, String auditType, String auditResult,
                                             String auditFailReason) {
        HashMap<String, String> map = new HashMap<>();
        map.put("auditResult", auditResult);
        map.put("userId", CommunicationSp.getUserId());
        map.put("auditType", auditType);
        map.put("auditFailReason", auditFailReason);
        map.put("logId", logId);
        map.put("auditBusinessType", CommunicationSp.getAuthScene());
        return map;
    }

    /**
     * Returns null for null input; otherwise it returns the full-quality JPEG bytes.
     */
    private byte[] toByte(Bitmap input) {
        if (input == null) {
            return null;
        }
        ByteArrayOutputStream output = new ByteArrayOutputStream();
        input.compress(Bitmap.CompressFormat.JPEG, 100, output);
        byte[] result = output.toByteArray();
        return result;
    }

    /**
     * The copy runs inside map on the io scheduler and emits errorTimes, so initResult(true) means
     * no copy step threw. Copy exceptions are caught inside, so the error consumer only sees other
     * failures.
     */
    public void initFaceLive(Context context) {
        Observable.just(context)
                .map(new Function<Context, Integer>() {
                    @Override
                    public Integer apply(Context context) throws Exception {
                        initModelFiles(context);
                        return errorTimes;
                    }
                })
                .compose(RxUtils.io2MainSchedulers())
                .as(bindLifecycle())
                .subscribe(new Consumer<Integer>() {
                    @Override
                    public void accept(Integer integer) throws Exception {
                        getMvpView().initResult(integer==0);
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        getMvpView().initResult(false);
                    }
                });
    }

    private void initModelFiles(Context context) {
        // Copies the assets folder to a folder of the same name at the external storage root.
        this.copyFilesFromAssets(context, "ZeuseesFaceTracking", Environment.getExternalStorageDirectory() + File.separator + "ZeuseesFaceTracking");
    }

    /**
     * A non-empty asset listing is treated as a directory: the target folder is created (a
     * failure, such as the folder already existing, is only logged) and each entry is copied
     * recursively. An empty listing is treated as a file and streamed in 1 KB chunks, so an empty
     * asset directory would fail to open and count as an error.
     */
    private void copyFilesFromAssets(Context context, String oldPath, String newPath) {
        //将assets中的模型文件拷贝到SD卡中
        try {
            String fileNames[] = context.getAssets().list(oldPath);

            if (fileNames.length > 0) {
                File file = new File(newPath);
                if (!file.mkdir())
                    Log.d("mkdir", "can't make folder");

                for (String fileName : fileNames) {
                    copyFilesFromAssets(context, oldPath + "/" + fileName, newPath + "/" + fileName);
                }
            } else {
                InputStream is = context.getAssets().open(oldPath);
                try {
                    // FileOutputStream truncates an existing file, so each run overwrites the
                    // earlier copy.
                    FileOutputStream fos = new FileOutputStream(new File(newPath));
                    try {
                        byte[] buffer = new byte[1024];
                        int byteCount = 0;
                        while ((byteCount = is.read(buffer)) != -1) {
                            fos.write(buffer, 0, byteCount);
                        }

                        fos.flush();
                    } finally {
                        fos.close();
                    }
                } finally {
                    is.close();
                }
            }
        } catch (Exception e) {
            // Each recursive call catches its own exception, so one failed file adds one to
            // errorTimes while its siblings are still copied.
            errorTimes++;
            e.printStackTrace();
        }
    }


    /**
     * Copies the shared grayscale frame into mImageGRAY1 under a lock on mImageGRAY, so the
     * tracker reads a stable copy. Any writer has to lock the same array, and mImageGRAY1 must be
     * at least as long as mImageGRAY.
     */
    public void handleDrawPoints(byte[] mImageGRAY, byte[] mImageGRAY1, FaceTracking mobileTracker, int bitmapHeight
            , int bitmapWidth, float widthRatio, float heightRatio, CircleSurfaceView mFaceDetectSurfaceView, Paint paint) {

        //-----------关键点
        synchronized (mImageGRAY) {
            System.arraycopy(mImageGRAY, 0, mImageGRAY1, 0, mImageGRAY.length);

        }
        int backgroundColor = 0;
        if (CameraFacing == 1) {
            // front img
            backgroundColor = Color.TRANSPARENT;
        } else {
            // back img
            backgroundColor = Color.TRANSPARENT;
        }
        // The first processed frame initialises the tracker and later frames update it; frameIndex
        // is never set back to zero here.
        if (frameIndex == 0) {
            mobileTracker.FaceTrackingInit(mImageGRAY1, bitmapWidth, bitmapHeight);
        } else {
            mobileTracker.Update(mImageGRAY1, bitmapWidth, bitmapHeight);
        }
        frameIndex += 1;
        List<Face> list = mobileTracker.getTrackingInfo();
        // Any non-null list, even an empty one, counts as a tracked face.
        if (list!=null) {
            isAliveDetect = true;
        } else {
            isAliveDetect = false;
        }
        if (list != null) {
            // When the surface is not valid, or no canvas is returned, liveness checks are skipped
            // for this frame too, because detectAlive runs inside this block.
            if (mFaceDetectSurfaceView.getHolder().getSurface().isValid()){
                Canvas canvas = mFaceDetectSurfaceView.getHolder().lockCanvas();
                if (canvas != null) {
                    canvas.drawColor(backgroundColor, PorterDuff.Mode.CLEAR);
                    for (Face f : list) {
                        Rect rc = new Rect(bitmapWidth - f.left, f.top, bitmapWidth - f.right, f.bottom);
                        //驱动加入关键点
                        PointF[] p = new PointF[106];
                        for (int j = 0; j < 106; j++) {
                            p[j] = new PointF(f.landmarks[2 * j] * widthRatio, f.landmarks[2 * j + 1] * heightRatio);
                        }
                        float[] score = new float[106];
                        for (int j = 0; j < 106; j++) {
                            score[j] = 1;
                            p[j].x = bitmapWidth - p[j].x;
                        }
                        // Detection needs both a chosen action and an active round; getype and
                        // isRealError clear both when a round ends in success.
                        if (!TextUtils.isEmpty(type)) {
                            if (flag) {
                                detectAlive(p);
                            }
                        }

                    }
                    mFaceDetectSurfaceView.getHolder().unlockCanvasAndPost(canvas);
                }
            }




        }else {
            isAliveDetect =false;
        }
    }


    /**
     * Resets every action flag, detectMsg, hasFace and isAuthSuccess. It then queues the mouth
     * prompt plus one prompt picked at random from tyes, asks getype to choose the first (which
     * does nothing when flag is false), and starts the countdown whatever the flag value.
     */
    public void setFlag(boolean flag) {

        this.flag = flag;
        eyeLeft = false;
        eyeRight = false;
        eye = false;
        mouseOpen = false;
        mouseClose = false;
        mouse = false;
        noseRight = false;
        noseLeft = false;
        head = false;
        diantou = false;
        diantouUp = false;
        diantouDown = false;
        detectMsg = "";
        Random random = new Random();
        int i = random.nextInt(tyes.length);
        hasFace = false;
        isAuthSuccess = false;
        types.clear();
        types.add("请张下嘴");
        types.add(tyes[i]);
        getype();
        countDown();

    }

    /**
     * Seconds left in the current liveness round.
     */
    private int timeCd = 10;

    /**
     * interval emits at once and then once a second, and each tick decrements first. Starting from
     * 10, the tick at 0 s leaves 9, and the tick at 9 s reaches 0. The subscription is not
     * disposed here, so later ticks find timeCd below zero and repeat the end-of-round handling;
     * the Disposable is available through getDisposable.
     */
    public void countDown() {
        timeCd = 10;
        disposable = Observable.interval(0, 1, TimeUnit.SECONDS)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .as(bindLifecycle())
                .subscribe(new Consumer<Long>() {
                    @Override
                    public void accept(Long aLong) throws Exception {
                        timeCd--;
                        if (timeCd <= 0) {
                            // Clearing flag first stops detectAlive. checkDetectResult then
                            // appends any failure text before isRealError counts the successes.
                            flag = false;
                            getMvpView().clearCountDown();
                            checkDetectResult();
                            if (isRealError()) {
                                getMvpView().authenLiveFailed(isAuthSuccess);
                            }
                        }
                    }
                });
    }



    private Disposable disposable;
    /**
     * Set by scanningFace once a face is found in a round. It decides whether checkDetectResult
     * reports a failed action or that no face was seen.
     */
    private boolean hasFace;

    public Disposable getDisposable() {
        return disposable;
    }

    /**
     * Counts as success when detectMsg has the step-two label and exactly two success words. For
     * example, " 第一步张嘴成功 第二步点头成功" gives 2 and returns false after reporting status "1", while "
     * 第一步张嘴成功 第二步点头失败" gives 1 and returns true.
     */
    private boolean isRealError() {
        if (detectMsg.contains("第二步") && getCount(detectMsg, "成功") == 2) {
            flag = false;
            type = "";
            isAuthSuccess = true;
            getMvpView().authenLiveStatus("1", type);
            return false;
        } else {
            return true;
        }
    }

    /**
     * Counts non-overlapping matches by cutting the string after each one; for example, "a成功b成功"
     * gives 2. find must not be empty, because indexOf of an empty string is always 0 and the loop
     * would never end.
     */
    private int getCount(String src, String find) {

        int pos = 0;
        int count = 0;
        while (true) {
            pos = src.indexOf(find);
            if (pos == -1) {
                break;
            }
            count++;
            src = src.substring(pos + find.length());
        }
        return count;
    }

    /**
     * Runs only if the round has not already succeeded. When a face was seen, it appends a failure
     * phrase for the current action unless detectMsg already names that action, for instance from
     * an earlier success. When no face was seen, it replaces the whole message.
     */
    public void checkDetectResult() {
        if (!isAuthSuccess) {
            if (hasFace) {
                String step;
                if (types.size() == 0) {
                    step = "第二步";
                } else {
                    step = "第一步";
                }
                //判断是否失败，继而是否检测到动作
                if (type.equals(tyes[0])) {
                    if (!detectMsg.contains("摇头")) {
                        detectMsg += " " + step + "摇头失败";
                    }
                } else if (type.equals("请张下嘴")) {
                    if (!detectMsg.contains("张嘴")) {
                        detectMsg += " " + step + "张嘴失败";
                    }
                } else if (type.equals(tyes[1])) {
                    if (!detectMsg.contains("点头")) {
                        detectMsg += " " + step + "点头失败";
                    }
                } else if (type.equals("请眨下眼")) {
                    if (!detectMsg.contains("眨眼")) {
                        detectMsg += " " + step + "眨眼失败";
                    }
                }
            } else {
                detectMsg = "未检测到人脸";
            }
        }
    }

    /**
     * Only the current action is checked, and only until its completion flag is set. Both opposite
     * conditions must be seen, in any order and possibly on different frames; then the success
     * text is recorded and the runnable is posted once to choose the next action.
     */
    public void detectAlive(PointF[] p) {

        FaceDectectActivity.DetectHandler handler = getMvpView().getHandler();
        if (type.equals(tyes[0]) && !head) {

            PointF a = p[69];
            PointF b = p[16];
            PointF c = p[7];

            // Compares the horizontal distances from p[69] to p[16] and to p[7], with a 20-pixel
            // margin. For example, distances of 30 and 60 give 30 + 20 < 60, which sets noseRight.
            if (Math.abs(a.x - b.x) + 20 < Math.abs(a.x - c.x)) {
                noseRight = true;
            }
            if (Math.abs(a.x - b.x) > Math.abs(a.x - c.x) + 20) {
                noseLeft = true;
            }
            if (noseRight && noseLeft) {
                head = true;
                setDetectMsg("LRHead");
                handler.postDelayed(runnable, 500);
            }
        } else if (type.equals("请眨下眼") && !eye) {
            PointF a = p[34];
            PointF b = p[3];
            PointF c = p[59];
            PointF d = p[94];
            // Divides the vertical gap between p[34] and p[3] by the horizontal gap between p[94]
            // and p[59]. For example, 3 / 30 = 0.1 passes the check, and one such frame sets both
            // eye flags at once. A zero denominator gives Infinity or NaN, which never passes.
            double s = Math.abs(a.y - b.y) / Math.abs(d.x - c.x);
            if (s <= 0.15) {
                eyeLeft = true;
                eyeRight = true;
            }
            if (eyeRight && eyeLeft) {
                eye = true;
                setDetectMsg("eyes");
                handler.postDelayed(runnable, 500);
            }
        } else if (type.equals("请张下嘴") && !mouse) {
            PointF a = p[36];
            PointF b = p[103];
            // A vertical gap over 30 counts as open and one under 10 counts as closed; a gap from
            // 10 to 30 sets neither.
            if (Math.abs(a.y - b.y) > 30) {
                mouseOpen = true;
            }
            if (Math.abs(a.y - b.y) < 10) {
                mouseClose = true;
            }
            if (mouseClose && mouseOpen) {
                mouse = true;
                setDetectMsg("mouse");
                handler.postDelayed(runnable, 500);
            }
        } else if (type.equals(tyes[1]) && !diantou) {
            PointF a = p[8];
            PointF b = p[69];
            PointF c = p[9];

            // p[69] lying below p[9] (a larger y) sets diantouUp, and p[69] lying above p[8] sets
            // diantouDown.
            if (b.y > c.y) {
                diantouUp = true;
            }
            if (b.y < a.y) {
                diantouDown = true;
            }
            if (diantouUp && diantouDown) {
                diantou = true;
                setDetectMsg("UDHead");
                handler.postDelayed(runnable, 500);
            }
        }

    }

    /**
     * Does nothing once flag is false, so a runnable arriving after the countdown has ended is
     * ignored. An empty list ends the round as a success with status "1"; otherwise a random
     * remaining action is removed and sent with status "2".
     */
    private void getype() {

        if (flag) {
            if (types.size() == 0) {
                flag = false;
                type = "";
                isAuthSuccess = true;
                getMvpView().authenLiveStatus("1", type);
            } else {
                Random random = new Random();
                int i = random.nextInt(types.size());
                type = types.get(i);
                types.remove(i);
                getMvpView().authenLiveStatus("2", type);
            }
        }
    }

    /**
     * By the time this runs, getype has already taken the current action out of types, so an empty
     * list labels it the second step. Unknown keys append nothing.
     */
    private void setDetectMsg(String msg) {

        String step;
        if (types.size() == 0) {
            step = "第二步";
        } else {
            step = "第一步";
        }
        if (msg.equals("UDHead")) {
            detectMsg += " " + step + "点头成功";
        } else if (msg.equals("mouse")) {
            detectMsg += " " + step + "张嘴成功";
        } else if (msg.equals("LRHead")) {
            detectMsg += " " + step + "摇头成功";
        } else if (msg.equals("eyes")) {
            detectMsg += " " + step + "眨眼成功";
        }


    }


    /**
     * Blocks re-entry into scanningFace. It is set on entry and cleared only by resetBitmapOutput,
     * so after a frame decodes successfully no further frame is processed until that method is
     * called.
     */
    public boolean isLooping;
    private Bitmap bitmap;

    /**
     * Encodes the NV21 preview at the camera's preview size as a quality-100 JPEG, decodes it as
     * RGB_565 and applies the matrix. Decode failures or any exception reset the buffer and
     * release the guard.
     */
    public void scanningFace(byte[] data, Camera camera, Matrix matrix, FaceHelper faceHelper) {
        //如果正在循环或者data数据不存在直接返回
        if (data == null || camera == null || isLooping) {
            return;
        }
        isLooping = true;
        try {
            //进行数据类型转换，转换为bitmap
            Camera.Parameters parameters = camera.getParameters();
            Camera.Size size = parameters.getPreviewSize();
            YuvImage image = new YuvImage(data, ImageFormat.NV21, size.width, size.height, null);
            image.compressToJpeg(new android.graphics.Rect(0, 0, size.width, size.height), 100, mBitmapOutput);
            BitmapFactory.Options options = new BitmapFactory.Options();
            options.inPreferredConfig = Bitmap.Config.RGB_565;
            bitmap = BitmapFactory.decodeByteArray(mBitmapOutput.toByteArray(), 0, mBitmapOutput.toByteArray().length, options);
            if (bitmap != null) {
                //重置暂存区，保证大小一直为0
                mBitmapOutput.reset();
                //进行矩阵变换
                bitmap = Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), matrix, false);
                //Bitmap保证不为空，调用人脸查找方法
                FaceDetector.Face[] faces = faceHelper.findFaces(bitmap);

                //为空或者数组长度为0，表示找不到人脸，包含人脸
                int flag = 1;
                // The local flag shadows the field. Status is 1 for a usable first face, 0 when
                // the first entry is null, and -1 when faceHelper returns null or no faces; only
                // status 1 sets hasFace and passes the bitmap to judgeAuthen.
                if (faces != null && faces.length > 0) {
                    //根据人脸数组取第一张脸，并没有做活体检测，应该选择一个最优的脸，否则在活体检测的时候处理速度会大大降低
                    if (faces[0]==null){
                        flag=0;
                    }else {
                        hasFace=true;
                        getMvpView().judgeAuthen(bitmap);
                    }

                } else {
                    flag = -1;
                }
                getMvpView().hasFaceStatus(flag);

            } else {
                resetBitmapOutput();
            }
        } catch (Exception e) {
            resetBitmapOutput();
        }
    }

    /**
     * Empties the buffer, or creates a new one if releaseBitmapOutput has nulled it, and lets the
     * next frame through by clearing isLooping.
     */
    public void resetBitmapOutput() {
        if (mBitmapOutput != null) {
            mBitmapOutput.reset();
        } else {
            mBitmapOutput = new ByteArrayOutputStream();
        }
        isLooping = false;
    }


    /**
     * Closing a ByteArrayOutputStream has no effect; nulling the field is what drops the buffer,
     * and resetBitmapOutput creates a new one.
     */
    public void releaseBitmapOutput() {
        if (mBitmapOutput != null) {
            try {
                mBitmapOutput.close();
                mBitmapOutput = null;
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
    }

}
