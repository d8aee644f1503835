/*
 * Debug marketing processor that keeps events only in memory. Each page or click event is
 * converted to a JSONObject and queued. When the network is connected, the processor is run on the
 * pool. run posts a snapshot of the whole queue and removes those entries only after a non-empty
 * response. Entries from failed posts stay queued and go out again with the next run.
 */
package com.allenex.lib.track.processor;

import android.text.TextUtils;

import com.alibaba.fastjson.JSONObject;
import com.allenex.lib.track.event.MarketingEvent;
import com.allenex.lib.track.interfaces.IMarketing;
import com.allenex.lib.track.interfaces.UploadCallback;
import com.allenex.lib.track.util.LogUtils;
import com.allenex.lib.base.utils.NetworkUtils;
import com.allenex.lib.base.utils.ObjectUtils;

import java.util.Arrays;
import java.util.List;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.ScheduledThreadPoolExecutor;

import okhttp3.OkHttpClient;

public class IMarketingDebugImpl extends AbstractProcessor implements IMarketing {

    private LinkedBlockingQueue<JSONObject> mQueue = new LinkedBlockingQueue<>();

    public IMarketingDebugImpl(OkHttpClient client, ScheduledThreadPoolExecutor threadPoolExecutor) {
        super(client,threadPoolExecutor);
    }

    @Override
    public String getUrl() {
        return URL_MARKETING;
    }

    @Override
    public void tracePageEvent(MarketingEvent marketingEvent) {
        LogUtils.d("添加运营页面事件 %s", marketingEvent.getEn());
        add2Queue(marketingEvent);
    }

    @Override
    public void traceClickEvent(MarketingEvent marketingEvent) {
        LogUtils.d("添加运营点击事件 %s", marketingEvent.getEn());
        add2Queue(marketingEvent);
    }

    private void add2Queue(MarketingEvent event) {
        // Queued even when offline; the event is then sent by the next run triggered by a
        // connected add.
        mQueue.add((JSONObject) JSONObject.toJSON(event));
        if (NetworkUtils.isConnected()) {
            mThreadPoolExecutor.execute(this);
        }
    }

    @Override
    public void run() {
        // A snapshot copy, so events added during the upload are not removed by the removeAll
        // below and remain for the next run.
        List<JSONObject> data = Arrays.asList(mQueue.toArray(new JSONObject[0]));
        String json = assemblyData(data);
        post(getUrl(), json, new UploadCallback<String>() {
            @Override
            public void onSuccess(String result) {
                // An empty response is treated like a failure, and the snapshot is kept in the
                // queue.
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
