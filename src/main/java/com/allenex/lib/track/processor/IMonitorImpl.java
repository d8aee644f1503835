/*
 * Monitor processor that buffers events in memory in the main process and writes them to the
 * database in other processes. Uploads run only in the main process while connected. postDb starts
 * right after construction and sends up to 200 stored rows, retrying with growing delays. run
 * posts the queue once it reaches DEFAULT_UPLOAD_QUANTITY. When addUploadCallback has set the
 * upload-now flag, run posts a batch of up to 100 database rows plus whatever is queued. After a
 * success only the database rows are deleted. After a failure the drained queue entries are
 * written to the database, so a later database batch carries them.
 */
package com.allenex.lib.track.processor;

import com.alibaba.fastjson.JSON;
import com.allenex.lib.track.BuildConfig;
import com.allenex.lib.track.db.TrackDao;
import com.allenex.lib.track.db.entity.DataEntity;
import com.allenex.lib.track.db.entity.MonitorEntity;
import com.allenex.lib.track.event.MonitorEvent;
import com.allenex.lib.track.event.NetworkEvent;
import com.allenex.lib.track.event.OperationEvent;
import com.allenex.lib.track.event.PageEvent;
import com.allenex.lib.track.interfaces.IMonitor;
import com.allenex.lib.track.interfaces.UploadCallback;
import com.allenex.lib.track.util.LogUtils;
import com.allenex.lib.base.utils.NetworkUtils;
import com.allenex.lib.base.utils.ObjectUtils;
import com.allenex.lib.base.utils.ProcessUtils;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.ScheduledThreadPoolExecutor;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicBoolean;

import okhttp3.OkHttpClient;

public class IMonitorImpl extends AbstractProcessor implements IMonitor {

    private LinkedBlockingQueue<DataEntity> mQueue;

    /**
     * Set by addUploadCallback and consumed by run through getAndSet, so only one run takes the
     * database batch per request.
     */
    private AtomicBoolean isUploadNow;

    @Override
    public String getUrl() {
        return URL_MONITOR;
    }

    public IMonitorImpl(OkHttpClient client, ScheduledThreadPoolExecutor threadPoolExecutor) {
        super(client, threadPoolExecutor);

        this.isUploadNow = new AtomicBoolean(false);
        this.mQueue = new LinkedBlockingQueue<>();

        // Stored rows are sent immediately at startup.
        postDb(0, TimeUnit.SECONDS);
    }

    /**
     * Same schedule as the marketing processor: failure n waits n*30 s, and past
     * MAX_UPLOAD_RETRY_COUNT every stored monitor row is deleted. Only this path changes
     * retryCount.
     */
    final void postDb(long delay, TimeUnit unit) {
        if (ProcessUtils.isMainProcess() && NetworkUtils.isConnected()) {
            mThreadPoolExecutor.schedule(() -> {
                List<DataEntity> list = TrackDao.getInstance().queryMonitorDataList(200);
                if (ObjectUtils.isNotEmpty(list)) {
                    String data = assemblyEntityData(list);
                    post(getUrl(), data, new UploadCallback() {
                        @Override
                        public void onSuccess(Object o) {
                            retryCount = 0;
                            TrackDao.getInstance().deleteMonitorEvents(list);
                        }

                        @Override
                        public void onFail(Throwable throwable) {
                            retryCount++;
                            if (retryCount <= BuildConfig.MAX_UPLOAD_RETRY_COUNT) {
                                postDb(retryCount * 30, TimeUnit.SECONDS);
                            } else {
                                TrackDao.getInstance().deleteAllMonitorEvent();
                            }
                        }
                    });
                }
            }, delay, unit);
        }
    }

    @Override
    public void trackOperationEvent(OperationEvent operationEvent) {
        add(operationEvent);
    }

    @Override
    public void trackNetworkEvent(NetworkEvent networkEvent) {
        add(networkEvent);
    }

    @Override
    public void trackPageEvent(PageEvent pageEvent) {
        add(pageEvent);
    }

    @Override
    public void trackClickEvent(MonitorEvent monitorEvent) {
        add(monitorEvent);
    }

    @Override
    public void trackCustomEvent(MonitorEvent monitorEvent) {
        add(monitorEvent);
    }

    private void add(MonitorEvent event) {
        MonitorEntity entity = new MonitorEntity();
        entity.setSessionId(event.getS());
        entity.setTime(event.getTm());
        entity.setEventType(event.getT());
        entity.setEventName(event.getEn());
        // The page variables are stored as JSON text, or as "" when empty.
        if (ObjectUtils.isNotEmpty(event.getPv())) {
            entity.setPageVariable(JSON.toJSONString(event.getPv()));
        } else {
            entity.setPageVariable("");
        }
        entity.setEventData(JSON.toJSONString(event));

        // Only the main process uploads, so other processes persist events to the database, where
        // the main process's database batches pick them up.
        if (ProcessUtils.isMainProcess()) {
            add2Queue(entity);
            LogUtils.d("运维平台事件 加入队列 %s : %s", entity.getEventName(), event.getP());
        } else {
            add2Db(entity);
            LogUtils.d("运维平台事件 加入数据库 %s : %s", entity.getEventName(), event.getP());
        }
    }

    private void add2Db(DataEntity entity) {
        mThreadPoolExecutor.execute(() -> {
            // Written without an id and outside any queue; the row reaches the server only through
            // a later database batch.
            TrackDao.getInstance().insertMonitorEvent(entity);
        });
    }

    private void add2Queue(DataEntity entity) {
        mQueue.add(entity);
        if (!ProcessUtils.isMainProcess()) return;
        if (NetworkUtils.isConnected()
                && !mQueue.isEmpty()
                && mQueue.size() >= BuildConfig.DEFAULT_UPLOAD_QUANTITY) {
            // Each add at or above the threshold starts a run, but run re-checks the size, so runs
            // that find the queue already drained return early.
            mThreadPoolExecutor.execute(this);
        }
    }

    @Override
    public void run() {
        if (ProcessUtils.isMainProcess() && NetworkUtils.isConnected()) {
            List<DataEntity> dbList = null;
            // 需要立即上传时，取数据库中的一批数据一起上传
            if (isUploadNow.getAndSet(false)) {
                dbList = TrackDao.getInstance().queryMonitorDataList(100);
            } else if (mQueue.size() < BuildConfig.DEFAULT_UPLOAD_QUANTITY) {
                // 正常队列尺寸计算  小于阈值就暂时不上传
                return;
            }
            final List<DataEntity> finalQueueList = new ArrayList<>();
            // drainTo moves the entries out of the queue, so two concurrent runs never send the
            // same queued entry.
            mQueue.drainTo(finalQueueList);

            List<DataEntity> data;
            // For example, 100 database rows plus 30 queued entries give one post of 130 events,
            // with the database rows first.
            if (ObjectUtils.isNotEmpty(dbList) && ObjectUtils.isNotEmpty(finalQueueList)) {
                data = new ArrayList<>();
                data.addAll(dbList);
                data.addAll(finalQueueList);
            } else if (ObjectUtils.isNotEmpty(dbList)) {
                data = dbList;
            } else if (ObjectUtils.isNotEmpty(finalQueueList)) {
                data = finalQueueList;
            } else {
                return;
            }

            String json = assemblyEntityData(data);
            final List<DataEntity> finalDbList = dbList;
            post(getUrl(), json, new UploadCallback<String>() {
                @Override
                public void onSuccess(String result) {
                    // Queued entries were never stored, so after a success only the database rows
                    // need deleting.
                    if (ObjectUtils.isNotEmpty(finalDbList)) {
                        TrackDao.getInstance().deleteMonitorEvents(finalDbList);
                    }
                }

                @Override
                public void onFail(Throwable throwable) {
                    if (ObjectUtils.isNotEmpty(finalQueueList)) {
                        // On failure the drained entries are saved to the database so they are not
                        // lost; the database rows of this batch stay stored.
                        TrackDao.getInstance().insertMonitorEvent(finalQueueList);
                    }
                }
            });
        }
    }

    /**
     * Registers the callback, then forces one upload of up to 100 database rows plus the queue,
     * whatever the queue size.
     */
    @Override
    public void addUploadCallback(UploadCallback callback) {
        super.addUploadCallback(callback);

        // 标记立即上传并触发一次上传
        isUploadNow.compareAndSet(false, true);
        mThreadPoolExecutor.execute(this);
    }
}
