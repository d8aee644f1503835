/*
 * Bound service that records the screen to a file: a MediaProjection mirrors the display into a
 * VirtualDisplay that draws onto the MediaRecorder's input surface. Clients bind, get the instance
 * via RecordBinder, call setMediaProject and optionally setConfig, then startRecord and
 * stopRecord. running marks an active recording and guards both calls. onDestroy stops any
 * recording and releases the recorder and thread.
 */
package com.allenex.kaoqian.module.user.userauthen.tools;

import android.app.Service;
import android.content.Intent;
import android.hardware.display.DisplayManager;
import android.hardware.display.VirtualDisplay;
import android.media.MediaRecorder;
import android.media.projection.MediaProjection;
import android.os.Binder;
import android.os.Environment;
import android.os.HandlerThread;
import android.os.IBinder;

import com.growingio.android.sdk.autoburry.VdsAgent;

import java.io.File;
import java.io.IOException;

/**
 * @Description : 录制
 */
public class RecordService extends Service {
    private boolean running;
    //录屏
    private MediaProjection mediaProjection;
    private MediaRecorder mediaRecorder;
    private VirtualDisplay virtualDisplay;
    private HandlerThread serviceThread;
    /**
     * Defaults apply unless setConfig runs first; dpi stays 0 until then.
     */
    private int width = 480;
    private int height = 640;
    private int dpi;//分辨率

    public class RecordBinder extends Binder {
        public RecordService getRecordService() {
            return RecordService.this;
        }
    }

    public RecordService() {
    }

    @Override
    public IBinder onBind(Intent intent) {
        return new RecordBinder();
    }

    @Override
    public void onCreate() {
        super.onCreate();

        serviceThread = new HandlerThread("service_thread",
                android.os.Process.THREAD_PRIORITY_BACKGROUND);
        serviceThread.start();
        running = false;
        mediaRecorder = new MediaRecorder();
    }

    /**
     * 停止服务
     */
    @Override
    public void onDestroy() {
        // stopRecord returns false only when not running, and in that case the projection is
        // stopped here; when a recording is running, stopRecord stops the projection itself.
        if (!stopRecord() && mediaProjection != null) {
            mediaProjection.stop();
        }
        mediaRecorder.release();
        serviceThread.quit();
        super.onDestroy();
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        VdsAgent.onServiceStartCommand(this, intent, flags, startId);
        // START_STICKY asks the system to recreate the service if it is killed.
        return START_STICKY;
    }

    /**
     * 初始化 mediaProjection 参数
     *
     * @param project
     */
    public void setMediaProject(MediaProjection project) {
        mediaProjection = project;
    }

    public boolean isRunning() {
        return running;
    }

    /**
     * 设置屏幕宽高参数
     *
     * @param width
     * @param height
     * @param dpi
     */
    public void setConfig(int width, int height, int dpi) {
        // Read when startRecord builds the recorder and display, so changes affect only the next
        // recording.
        this.width = width;
        this.height = height;
        this.dpi = dpi;
    }

    /**
     * 开始录制
     */
    public boolean startRecord() {
        // Returns false with no projection or while running; otherwise it returns running, which
        // stays false if there is no save directory or prepare fails.
        if (mediaProjection == null || running) {
            return false;
        }

        initRecorder();

        return running;
    }

    /**
     * 停止录制
     */
    public boolean stopRecord() {
        if (!running) {
            return false;
        }
        //抛出RuntimeException无法停止录屏
        mediaRecorder.setOnErrorListener(null);
        mediaRecorder.setOnInfoListener(null);
        mediaRecorder.setPreviewDisplay(null);
        try {
            // stop() throws RuntimeException when no valid data was recorded, for example right
            // after start, and catching it lets reset and the releases still run.
            mediaRecorder.stop();
        } catch (RuntimeException e) {
        }

        mediaRecorder.reset();
        virtualDisplay.release();
        mediaProjection.stop();
        running = false;
        return true;
    }

    /**
     * 创建图像数据采集器
     */
    private void createVirtualDisplay() {
        // The recorder's surface exists only after prepare, so this must run after it.
        virtualDisplay = mediaProjection.createVirtualDisplay("MainScreen", width, height, dpi,
                DisplayManager.VIRTUAL_DISPLAY_FLAG_AUTO_MIRROR, mediaRecorder.getSurface(), null, null);
    }

    /**
     * 初始化录屏配置
     */
    private void initRecorder() {//视频录制源
        String saveDirectory = getsaveDirectory();
        if (saveDirectory == null) {
            return;
        }
        // MediaRecorder needs the source, then the output format, then the file, size and encoder
        // before prepare; any other order throws IllegalStateException.
        mediaRecorder.setVideoSource(MediaRecorder.VideoSource.SURFACE);
        //录制的文件格式
        mediaRecorder.setOutputFormat(MediaRecorder.OutputFormat.THREE_GPP);
        //输出文件
        mediaRecorder.setOutputFile(saveDirectory + "record" + ".mp4");
        //设置尺寸大小
        mediaRecorder.setVideoSize(width, height);

        mediaRecorder.setVideoEncoder(MediaRecorder.VideoEncoder.H264);// 设置视频编码的格式
        // 1024 * 1024 = 1,048,576 bits per second.
        mediaRecorder.setVideoEncodingBitRate(1024 * 1024);
        //设置帧速率
        mediaRecorder.setVideoFrameRate(30);
        try {
            //准备录制
            mediaRecorder.prepare();
            createSurfaceAndStart();
        } catch (IOException e) {
            e.printStackTrace();
            // reset returns the recorder to its initial state so a later startRecord can configure
            // it again, and running stays false.
            mediaRecorder.reset();
        }
    }

    /**
     * 创建链接并开始录制
     */
    private void createSurfaceAndStart() {
        createVirtualDisplay();
        mediaRecorder.start();
        running = true;
    }

    /**
     * 获取录制文件目录，没有sd卡或目录创建失败时返回null
     */
    public String getsaveDirectory() {
        if (Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
            // Every recording goes to the same path, <external storage>/ScreenRecord/record.mp4.
            String rootDir = Environment.getExternalStorageDirectory().getAbsolutePath() + "/ScreenRecord/";

            File file = new File(rootDir);
            if (!file.exists()) {
                if (!file.mkdirs()) {
                    return null;
                }
            }

            return rootDir;
        } else {
            return null;
        }
    }
}
