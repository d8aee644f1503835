/*
 * Marketing processor that writes every event to the database and uploads in batches, only in the
 * main process and only while connected. postDb runs 10 seconds after construction and sends up to
 * 200 stored rows, retrying with growing delays. run sends either the in-memory queue, when an
 * event named in the upload-now list arrives, or up to 100 rows from the database once the queue
 * reaches DEFAULT_UPLOAD_QUANTITY. Rows are deleted from the database only after a successful
 * post.
 */
package com.allenex.lib.track.processor;

import com.alibaba.fastjson.JSON;
import com.allenex.lib.track.BuildConfig;
import com.allenex.lib.track.db.TrackDao;
import com.allenex.lib.track.db.entity.DataEntity;
import com.allenex.lib.track.db.entity.MarketingEntity;
import com.allenex.lib.track.event.MarketingEvent;
import com.allenex.lib.track.interfaces.IMarketing;
import com.allenex.lib.track.interfaces.UploadCallback;
import com.allenex.lib.track.sp.TrackSp;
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

public class IMarketingImpl extends AbstractProcessor implements IMarketing {

    /**
     * Event names that trigger an immediate upload of the queue.
     */
    private List<String> uploadNowList = new ArrayList<>();
    private LinkedBlockingQueue<DataEntity> mQueue;
    private AtomicBoolean isUploadNow;

    @Override
    public String getUrl() {
        return URL_MARKETING;
    }

    public IMarketingImpl(OkHttpClient client, ScheduledThreadPoolExecutor threadPoolExecutor) {
        super(client, threadPoolExecutor);

        // The setting is split on ';', for example "a;b" gives [a, b]; an empty setting gives a
        // single empty name.
        List<String> eventNames = Arrays.asList(TrackSp.getUploadNowEventName().split(";"));
        if (ObjectUtils.isNotEmpty(eventNames)) {
            uploadNowList.addAll(eventNames);
        }

        isUploadNow = new AtomicBoolean(false);
        mQueue = new LinkedBlockingQueue<>();

        // The first database upload is delayed by 10 seconds.
        postDb(10L, TimeUnit.SECONDS);
    }

    /**
     * Schedules only if the process is the main one and connected at call time; otherwise nothing
     * is scheduled and no retry follows. After failure n the next try waits n*30 s (30 s, then 60
     * s, ...); once retryCount passes MAX_UPLOAD_RETRY_COUNT, all stored marketing rows are
     * deleted.
     */
    final void postDb(long delay, TimeUnit unit) {
        if (ProcessUtils.isMainProcess() && NetworkUtils.isConnected()) {
            mThreadPoolExecutor.schedule(() -> {
                // Success does not schedule another postDb, so rows beyond these 200 are left for
                // later database batches in run.
                List<DataEntity> list = TrackDao.getInstance().queryMarketingDataList(200);
                if (ObjectUtils.isNotEmpty(list)) {
                    String data = assemblyEntityData(list);
                    post(getUrl(), data, new UploadCallback() {
                        @Override
                        public void onSuccess(Object o) {
                            retryCount = 0;
                            TrackDao.getInstance().deleteMarketingEvents(list);
                        }

                        @Override
                        public void onFail(Throwable throwable) {
                            retryCount++;
                            if (retryCount <= BuildConfig.MAX_UPLOAD_RETRY_COUNT) {
                                postDb(retryCount * 30, TimeUnit.SECONDS);
                            } else {
                                TrackDao.getInstance().deleteAllMarketingEvent();
                            }
                        }
                    });
                }
            }, delay, unit);
        }
    }

    @Override
    public void tracePageEvent(MarketingEvent marketingEvent) {
        insert2Db(marketingEvent);
    }

    @Override
    public void traceClickEvent(MarketingEvent marketingEvent) {
        insert2Db(marketingEvent);
    }

    private void insert2Db(MarketingEvent event) {
        mThreadPoolExecutor.execute(() -> {
            try {
                // Only rows that got an id other than -1 are mirrored in the queue, and they carry
                // that database id.
                long id = TrackDao.getInstance().insertMarketingEvent(event);
                if (id != -1) {
                    LogUtils.d("运营平台事件 插入数据库 %s", event.getEn());
                    MarketingEntity entity = new MarketingEntity();
                    entity.setSessionId(event.getS());
                    entity.setTime(event.getTm());
                    entity.setEventType(event.getT());
                    entity.setEventName(event.getEn());
                    if (ObjectUtils.isNotEmpty(event.getPv())) {
                        entity.setPageVariable(JSON.toJSONString(event.getPv()));
                    } else {
                        entity.setPageVariable("");
                    }
                    entity.setEventData(JSON.toJSONString(event));
                    entity.setId(id);

                    mQueue.put(entity);
                }

                // This trigger check runs whether or not the insert succeeded.
                if (ProcessUtils.isMainProcess() && NetworkUtils.isConnected()) {
                    // 马上上传的队列
                    if (uploadNowList.contains(event.getEn())) {
                        // The flag makes run upload the queue contents instead of a database
                        // batch.
                        isUploadNow.compareAndSet(false, true);
                        mThreadPoolExecutor.execute(this);
                    } else if (mQueue.size() >= BuildConfig.DEFAULT_UPLOAD_QUANTITY) {
                        mThreadPoolExecutor.execute(this);
                    }
                }
            } catch (Exception e) {
                // Any exception is logged and the event is not queued, though its database row may
                // already exist.
                LogUtils.e(e, "");
            }
        });
    }

    @Override
    public void run() {
        if (ProcessUtils.isMainProcess() && NetworkUtils.isConnected()) {
            List<DataEntity> list = null;
            // 需要立即上传时取队列中的数据，否则取数据库中的一批数据进行上传
            if (isUploadNow.getAndSet(false)) {
                // Queue entries are already stored in the database, so a successful post deletes
                // them there too.
                list = Arrays.asList(mQueue.toArray(new DataEntity[0]));
            } else {
                list = TrackDao.getInstance().queryMarketingDataList(100);
            }
            // Cleared in both branches; cleared entries that were not sent are still in the
            // database for a later batch.
            mQueue.clear();
            if (ObjectUtils.isEmpty(list)) return;

            String json = assemblyEntityData(list);
            final List<DataEntity> finalList = list;
            post(getUrl(), json, new UploadCallback<String>() {
                @Override
                public void onSuccess(String result) {
                    // On failure nothing is deleted, and the rows stay in the database for a later
                    // batch.
                    TrackDao.getInstance().deleteMarketingEvents(finalList);
                }

                @Override
                public void onFail(Throwable throwable) {
                }
            });
        }
    }
}
