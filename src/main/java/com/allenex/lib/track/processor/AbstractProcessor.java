/*
 * Shared upload plumbing for the track processors. At construction it builds one device and app
 * info header. assemblyData and assemblyEntityData wrap a batch of events under that header as
 * JSON, and post sends it through a PostTask on the shared OkHttp client. Subclasses supply the
 * URL and their own batching and queueing. Each instance also holds the retry counter that the
 * subclasses' postDb methods use, and the weakly held callback that createTask attaches to every
 * task.
 */
package com.allenex.lib.track.processor;

import android.os.Build;
import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.allenex.lib.track.api.Api;
import com.allenex.lib.track.bean.Info;
import com.allenex.lib.track.bean.Upload;
import com.allenex.lib.track.db.entity.DataEntity;
import com.allenex.lib.track.interfaces.UploadCallback;
import com.allenex.lib.track.sp.TrackSp;
import com.allenex.lib.base.utils.DeviceUtils;
import com.allenex.lib.base.utils.ScreenUtils;
import com.allenex.lib.base.utils.Utils;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.ScheduledThreadPoolExecutor;

import okhttp3.OkHttpClient;

public abstract class AbstractProcessor implements Api {

    protected ScheduledThreadPoolExecutor mThreadPoolExecutor;

    protected OkHttpClient mClient;

    private Info mInfo;

    /**
     * Failure counter for the subclasses' postDb retries; it is incremented on each failure and
     * reset to zero on a successful DB batch.
     */
    protected int retryCount = 0;

    /**
     * Held weakly, so the processor does not keep the registered callback alive; once the callback
     * is collected, get() returns null and new tasks get no sync callback.
     */
    protected WeakReference<UploadCallback> reference;

    protected AbstractProcessor(OkHttpClient client, ScheduledThreadPoolExecutor threadPoolExecutor) {
        this.mClient = client;
        this.mThreadPoolExecutor = threadPoolExecutor;

        // Built once: later batches refresh only the visitor id, user id and local time, so every
        // other field keeps its construction-time value.
        mInfo = createInfo();
    }

    private Info createInfo() {
        Info info = new Info();
        info.setAt(TrackSp.isTest() ? "21" : "20");
        info.setV(TrackSp.getVisitUserId());
        info.setU(TrackSp.getUserId());
        info.setIm(TrackSp.getIMEI());
        info.setAi(DeviceUtils.getAndroidID());
        info.setDi(TrackSp.getDeviceId());
        info.setIa("");
        info.setPi(Utils.getApp().getPackageName());
        // Uses the manufacturer when the brand is empty.
        info.setDb(TextUtils.isEmpty(DeviceUtils.getBrand()) ? DeviceUtils.getManufacturer() : DeviceUtils.getBrand());
        info.setDm(DeviceUtils.getModel());
        info.setDt(DeviceUtils.isTablet() ? "Android Tablet" : "Android Phone");
        info.setSs(ScreenUtils.getScreenPhysicalSize());
        info.setH(String.valueOf(ScreenUtils.getScreenHeight()));
        info.setW(String.valueOf(ScreenUtils.getAppScreenWidth()));
        info.setMa(DeviceUtils.getMacAddress());
        info.setOs("Android " + Build.VERSION.RELEASE);
        info.setPj(TrackSp.getProjectCode());
        info.setAv("2.1.11");
        info.setPf("Android");

        return info;
    }

    /**
     * Updates the shared mInfo in place before serializing, so each batch carries the current ids
     * and its own send time.
     */
    protected <T> String assemblyData(List<T> data) {
        Upload upload = new Upload<T>();
        mInfo.setV(TrackSp.getVisitUserId());
        mInfo.setU(TrackSp.getUserId());
        mInfo.setLtm(String.valueOf(System.currentTimeMillis()));
        upload.setM_info(mInfo);
        upload.setM_data(data);

        return JSON.toJSONString(upload);
    }

    protected String assemblyEntityData(List<DataEntity> data) {
        List<JSONObject> list = new ArrayList<>();
        for (int i = 0; i < data.size(); i++) {
            // Each stored eventData string is parsed back into a JSONObject, so events are
            // embedded as nested JSON objects in input order rather than as quoted strings.
            list.add(JSON.parseObject(data.get(i).getEventData()));
        }
        return assemblyData(list);
    }

    public PostTask createTask(String url, String data, UploadCallback callback) {
        PostTask uploadTask = new PostTask(mClient, url, data, callback);
        // The sync callback is read when the task is created: the one addUploadCallback last
        // registered, or null if none was set or it has been collected.
        uploadTask.setSyncCallback(reference != null ? reference.get() : null);
        return uploadTask;
    }

    public void addUploadCallback(UploadCallback callback) {
        // Replaces any earlier registration, so only one callback is kept at a time.
        reference = new WeakReference<>(callback);
    }

    @Override
    public void post(String url, String data, UploadCallback callback) {
        PostTask task = createTask(url, data, callback);
        task.post();
    }
}
