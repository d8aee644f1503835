/*
 * Debug monitor processor that keeps events only in memory and writes nothing to the database.
 * Each of the five track methods logs the event and passes it, as a MonitorEvent, to add2Queue.
 * add2Queue converts the event to a JSONObject, queues it, and runs the processor when connected.
 * run posts a snapshot of the whole queue to the monitor URL and removes those entries after a
 * non-empty response. A failed post leaves the queue untouched for the next run.
 */
package com.allenex.lib.track.processor;

import android.text.TextUtils;

import com.alibaba.fastjson.JSONObject;
import com.allenex.lib.track.event.MonitorEvent;
import com.allenex.lib.track.event.NetworkEvent;
import com.allenex.lib.track.event.OperationEvent;
import com.allenex.lib.track.event.PageEvent;
import com.allenex.lib.track.interfaces.IMonitor;
import com.allenex.lib.track.interfaces.UploadCallback;
import com.allenex.lib.track.util.LogUtils;
import com.allenex.lib.base.utils.NetworkUtils;
import com.allenex.lib.base.utils.ObjectUtils;

import java.util.Arrays;
import java.util.List;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.ScheduledThreadPoolExecutor;

import okhttp3.OkHttpClient;

public class IMonitorDebugImpl extends AbstractProcessor implements IMonitor {

    private LinkedBlockingQueue<JSONObject> mQueue = new LinkedBlockingQueue<>();

    public IMonitorDebugImpl(OkHttpClient client, ScheduledThreadPoolExecutor threadPoolExecutor) {
        super(client,threadPoolExecutor);
    }

    @Override
    public String getUrl() {
        return URL_MONITOR;
    }

    @Override
    public void trackOperationEvent(OperationEvent operationEvent) {
        LogUtils.d("添加运维运维事件 %s", operationEvent.getEn());
        add2Queue(operationEvent);
    }

    @Override
    public void trackNetworkEvent(NetworkEvent networkEvent) {
        LogUtils.d("添加运维网络事件 %s", networkEvent.getEn());
        add2Queue(networkEvent);
    }

    @Override
    public void trackPageEvent(PageEvent pageEvent) {
        LogUtils.d("添加运维页面事件 %s", pageEvent.getEn());
        add2Queue(pageEvent);
    }

    @Override
    public void trackClickEvent(MonitorEvent monitorEvent) {
        LogUtils.d("添加运维点击事件 %s", monitorEvent.getEn());
        add2Queue(monitorEvent);
    }

    @Override
    public void trackCustomEvent(MonitorEvent monitorEvent) {
        LogUtils.d("添加运维自定义事件 %s", monitorEvent.getEn());
        add2Queue(monitorEvent);
    }

    private void add2Queue(MonitorEvent event) {
        // Queued even when offline; the event goes out with the next run that a connected add
        // triggers.
        mQueue.add((JSONObject) JSONObject.toJSON(event));
        if (NetworkUtils.isConnected()) {
            // Every connected add starts a run, so several runs can be in flight at once and post
            // overlapping snapshots.
            mThreadPoolExecutor.execute(this);
        }
    }

    @Override
    public void run() {
        // Taken as a copy, so entries added while the post is pending are not removed by the
        // removeAll below.
        List<JSONObject> data = Arrays.asList(mQueue.toArray(new JSONObject[0]));
        String json = assemblyData(data);
        post(getUrl(), json, new UploadCallback<String>() {
            @Override
            public void onSuccess(String result) {
                // An empty result counts as not delivered, and the snapshot stays queued.
                if (!TextUtils.isEmpty(result) && ObjectUtils.isNotEmpty(data))  {
                    mQueue.removeAll(data);
                }
            }

            @Override
            public void onFail(Throwable throwable) {

            }
        });
    }
}
