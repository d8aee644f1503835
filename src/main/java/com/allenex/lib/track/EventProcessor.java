/*
 * Starts the tracking library and turns track calls into events for a marketing or a monitoring
 * processor. startWithConfiguration must run first. It persists the configuration and identifiers
 * in TrackSp, builds the shared PublicInfo, registers the activity lifecycle callbacks and picks
 * the debug or release processors, which share one OkHttpClient and one scheduled pool. Each track
 * or trace method builds its event through EventFactory and hands it to iMarketing or iMonitor.
 * Operation events are built as a task on the pool, where their domain-address and system lookups
 * run off the calling thread. login and logout rewrite the user fields and start a new session.
 */
package com.allenex.lib.track;

import android.app.Application;
import android.os.Build;
import android.text.TextUtils;

import com.allenex.lib.track.bean.OperationParams;
import com.allenex.lib.track.bean.PublicInfo;
import com.allenex.lib.track.config.Configuration;
import com.allenex.lib.track.constants.Constants;
import com.allenex.lib.track.event.BaseEvent;
import com.allenex.lib.track.event.MarketingEvent;
import com.allenex.lib.track.event.MonitorEvent;
import com.allenex.lib.track.event.NetworkEvent;
import com.allenex.lib.track.event.OperationEvent;
import com.allenex.lib.track.event.PageEvent;
import com.allenex.lib.track.interfaces.IMarketing;
import com.allenex.lib.track.interfaces.IMonitor;
import com.allenex.lib.track.interfaces.UploadCallback;
import com.allenex.lib.track.processor.AbstractProcessor;
import com.allenex.lib.track.processor.IMarketingDebugImpl;
import com.allenex.lib.track.processor.IMarketingImpl;
import com.allenex.lib.track.processor.IMonitorDebugImpl;
import com.allenex.lib.track.processor.IMonitorImpl;
import com.allenex.lib.track.sp.TrackSp;
import com.allenex.lib.base.utils.DeviceUtils;
import com.allenex.lib.track.util.NetRequestUtils;
import com.allenex.lib.base.utils.ObjectUtils;
import com.allenex.lib.base.utils.ScreenUtils;
import com.allenex.lib.base.utils.ThreadUtils;
import com.allenex.lib.base.utils.Utils;

import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ScheduledThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

/**
 * 事件处理器
 * 1.{@link IMarketing} 营销平台事件分发处理
 * 2.{@link IMonitor} 监控平台事件分发处理
 */
class EventProcessor {
    /**
     * Both processors stay null until startWithConfiguration assigns them, so a track call made
     * before it fails on null.
     */
    private IMarketing iMarketing;
    private IMonitor iMonitor;
    private ActivityLifecycleCallbacks mActivityLifecycleCallbacks;
    /**
     * Static, so it is shared by every EventProcessor and replaced on each startWithConfiguration.
     */
    private static PublicInfo sPublicInfo;
    private ScheduledThreadPoolExecutor mThreadPoolExecutor;
    private OkHttpClient mClient;

    EventProcessor() {
        mActivityLifecycleCallbacks = new ActivityLifecycleCallbacks(this);
        // The pool is handed to every processor created in startWithConfiguration and also runs
        // the operation-event tasks, so all of that work shares it.
        mThreadPoolExecutor = new ScheduledThreadPoolExecutor(2, new ThreadUtils.UtilsThreadFactory("track", 5));
        mThreadPoolExecutor.setMaximumPoolSize(4);
        mThreadPoolExecutor.setKeepAliveTime(10000, TimeUnit.MILLISECONDS);
        // One client with 15-second read and write timeouts is shared by both processors.
        mClient = new OkHttpClient.Builder()
                .readTimeout(15000, TimeUnit.MILLISECONDS)
                .writeTimeout(15000, TimeUnit.MILLISECONDS)
                .build();
    }

    void startWithConfiguration(Application application, Configuration configuration) {
        // Order matters: saveConfig writes TrackSp first because createPublicInfo reads the
        // project code, the ids and the test flag from it.
        saveConfig(configuration);
        sPublicInfo = createPublicInfo();
        application.registerActivityLifecycleCallbacks(mActivityLifecycleCallbacks);

        // The debug flag picks both implementations together, and all four take the same client
        // and pool.
        if (configuration.isDebug()) {
            iMarketing = new IMarketingDebugImpl(mClient, mThreadPoolExecutor);
            iMonitor = new IMonitorDebugImpl(mClient, mThreadPoolExecutor);
        } else {
            iMarketing = new IMarketingImpl(mClient, mThreadPoolExecutor);
            iMonitor = new IMonitorImpl(mClient, mThreadPoolExecutor);
        }
    }

    private void saveConfig(Configuration configuration) {
        TrackSp.setInstallMillis();
        TrackSp.setProjectCode(configuration.getProjectCode());
        TrackSp.setChannel(configuration.getChannel());
        TrackSp.setDebug(configuration.isDebug());
        TrackSp.setTest(configuration.isTest());
        TrackSp.setUrlMarketing(configuration.getMarketingUrl());
        TrackSp.setUrlMonitor(configuration.getMonitorUrl());
        // Joins the names with ';' and no trailing separator, so {"a","b"} is stored as "a;b". A
        // null array leaves the stored value untouched, while an empty array stores an empty
        // string.
        String[] eventList = configuration.getUploadNowEventName();
        if (eventList != null) {
            StringBuilder stringBuilder = new StringBuilder();
            for (int i = 0; i < eventList.length; i++) {
                if (i == eventList.length - 1) {
                    stringBuilder.append(eventList[i]);
                } else {
                    stringBuilder.append(eventList[i]).append(";");
                }
            }
            TrackSp.setUploadNowEventName(stringBuilder.toString());
        }
        TrackSp.setUserId(configuration.getUserId());
        TrackSp.setUserName(configuration.getUserName());

        // The visit user id and the UUID are generated only when none is stored, so they persist
        // across starts; the session id below is new on every start.
        if (TextUtils.isEmpty(TrackSp.getVisitUserId())) {
            TrackSp.setVisitUserId(UUID.randomUUID().toString());
        }
        if (TextUtils.isEmpty(TrackSp.getUUID())) {
            TrackSp.setUUID(UUID.randomUUID().toString());
        }
        TrackSp.setSessionId(UUID.randomUUID().toString());
        // The stored IMEI is the generated UUID, and the device id takes the Android ID with the
        // UUID passed as the fallback.
        TrackSp.setIMEI(TrackSp.getUUID());
        TrackSp.setDeviceId(ObjectUtils.getOrDefault(DeviceUtils.getAndroidID(), TrackSp.getUUID()));
    }

    static PublicInfo createPublicInfo() {
        PublicInfo publicInfo = new PublicInfo();
        publicInfo.setAt(TrackSp.isTest() ? "21" : "20");
        publicInfo.setV(TrackSp.getVisitUserId());
        publicInfo.setU(TrackSp.getUserId());
        publicInfo.setIm(TrackSp.getIMEI());
        publicInfo.setAi(DeviceUtils.getAndroidID());
        publicInfo.setDi(TrackSp.getDeviceId());
        publicInfo.setIa("");
        publicInfo.setPi(Utils.getApp().getPackageName());
        // Brand is used, or the manufacturer when the brand is empty.
        publicInfo.setDb(TextUtils.isEmpty(DeviceUtils.getBrand()) ? DeviceUtils.getManufacturer() : DeviceUtils.getBrand());
        publicInfo.setDm(DeviceUtils.getModel());
        publicInfo.setDt(DeviceUtils.isTablet() ? "Android Tablet" : "Android Phone");
        publicInfo.setSs(ScreenUtils.getScreenPhysicalSize());
        publicInfo.setH(String.valueOf(ScreenUtils.getScreenHeight()));
        publicInfo.setW(String.valueOf(ScreenUtils.getAppScreenWidth()));
        publicInfo.setMa(DeviceUtils.getMacAddress());
        publicInfo.setOs("Android " + Build.VERSION.RELEASE);
        publicInfo.setPj(TrackSp.getProjectCode());
        publicInfo.setAv("2.1.11");
        publicInfo.setPf("Android");
        publicInfo.setUid(TrackSp.getUUID());
        return publicInfo;
    }

    /**
     * Null until startWithConfiguration has run.
     */
    PublicInfo getPublicInfo() {
        return sPublicInfo;
    }

    /**
     * 用于营销平台的页面事件跟踪上报
     *
     * @param pageName   页面名称
     * @param properties 需要跟踪上报的自定义参数
     */
    void tracePageEvent(String pageName, Map properties) {
        // The PAGE type also records this page as the last page for later marketing events; the
        // cast holds because marketing types build a MarketingEvent.
        BaseEvent baseEvent = EventFactory.getInstance().createEvent(IMarketing.Type.PAGE, pageName, properties);
        iMarketing.tracePageEvent((MarketingEvent) baseEvent);
    }

    /**
     * 用于营销平台的点击事件跟踪上报
     *
     * @param buttonName 控件名称
     * @param properties 需要跟踪上报的自定义参数
     */
    void traceClickEvent(String buttonName, Map properties) {
        BaseEvent baseEvent = EventFactory.getInstance().createEvent(IMarketing.Type.CLICK, buttonName, properties);
        // Unlike a page event, a click leaves the stored last page unchanged.
        iMarketing.traceClickEvent((MarketingEvent) baseEvent);
    }

    /**
     * 用于监控平台的操作事件跟踪上报
     *
     * @param buttonName 事件名称
     * @param params     操作事件参数
     */
    void trackOperationEvent(final String buttonName, final OperationParams params) {
        // The event is built on the tracking pool, and the finished event is passed to onSuccess,
        // which hands it to the monitor processor.
        ThreadUtils.executeByCustom(mThreadPoolExecutor, new ThreadUtils.SimpleTask<BaseEvent>() {

            @Override
            public BaseEvent doInBackground() throws Throwable {
                // A mutable map is required because createOperationEvent adds the CDN and DNS keys
                // to it; the LinkedHashMap also keeps the keys in insertion order.
                Map<String, Object> map = new LinkedHashMap<>();
                map.put(Constants.OPERATION_EVENT_CLASS_ID, params.getClassId());
                List<String> urls = params.getUrls();
                // Several URLs are joined with ';', so [a, b, c] gives "a;b;c", which
                // createOperationEvent splits again. A single URL is stored as is, and a null or
                // empty list gives an empty string.
                if (ObjectUtils.isNotEmpty(urls) && urls.size() > 1) {
                    StringBuilder urlBuilder = new StringBuilder();
                    for (int i = 0; i < urls.size(); i++) {
                        if (i == urls.size() - 1) {
                            urlBuilder.append(urls.get(i));
                        } else {
                            urlBuilder.append(urls.get(i)).append(";");
                        }
                    }
                    map.put(Constants.OPERATION_EVENT_URL, urlBuilder.toString());
                } else if (ObjectUtils.isNotEmpty(urls) && urls.size() == 1) {
                    map.put(Constants.OPERATION_EVENT_URL, urls.get(0));
                } else {
                    map.put(Constants.OPERATION_EVENT_URL, "");
                }
                map.put(Constants.OPERATION_EVENT_TS_URL, params.getTsUrl());
                map.put(Constants.OPERATION_EVENT_ERROR_TYPE, params.getErrorType());
                map.put(Constants.OPERATION_EVENT_ERROR_MESSAGE, params.getMsg());
                // buttonName becomes the event name.
                return EventFactory.getInstance().createEvent(IMonitor.Type.OPERATION, buttonName, map);
            }

            @Override
            public void onSuccess(BaseEvent result) {
                iMonitor.trackOperationEvent((OperationEvent) result);
            }

        });
    }

    /**
     * 用于监控平台的网络事件跟踪上报
     *
     * @param response 网络请求结果对象
     */
    void trackNetworkEvent(Response response) {
        // The body is read first, and an event is built only when checkResponse accepts that text;
        // otherwise nothing is reported.
        String result = NetRequestUtils.getResponseBodyString(response);
        if (NetRequestUtils.checkResponse(result)) {
            Request request = response.request();
            String url = request.url().toString();
            Map<String, Object> map = new LinkedHashMap<>();
            map.put(Constants.NETWORK_EVENT_URL, url);
            // POST requests report their body text. Other methods report the query string after
            // the first '?': "/p?a=1&b=2" gives "a=1&b=2", and a URL without '?' gives an empty
            // string.
            map.put(Constants.NETWORK_EVENT_REQUEST_PARAMS, "POST".equalsIgnoreCase(request.method()) ? NetRequestUtils.requestPostBodyToString(request.body()) : (url.indexOf("?") < 0 ? "" : url.substring(url.indexOf("?") + 1)));
            map.put(Constants.NETWORK_EVENT_METHOD, request.method());
            map.put(Constants.NETWORK_EVENT_HTTP_HEADER, request.headers().toMultimap());
            map.put(Constants.NETWORK_EVENT_STATUS, String.valueOf(response.code()));
            map.put(Constants.NETWORK_EVENT_RESPONSE_HEADER, NetRequestUtils.getResponseHeader(response));
            map.put(Constants.NETWORK_EVENT_RESPONSE, result);
            // Elapsed time is the receive time minus the send time as OkHttp records them: sent at
            // 1000 and received at 1250 gives "250".
            map.put(Constants.NETWORK_EVENT_SPEND_TIME, String.valueOf((response.receivedResponseAtMillis() - response.sentRequestAtMillis())));
            // Every network event gets the same fixed name, the NETWORK_EVENT_REQUEST constant.
            BaseEvent baseEvent = EventFactory.getInstance().createEvent(IMonitor.Type.NETWORK, Constants.NETWORK_EVENT_REQUEST, map);
            iMonitor.trackNetworkEvent((NetworkEvent) baseEvent);
        }
    }

    /**
     * 用于监控平台的页面事件跟踪上报
     *
     * @param eventName 事件名称
     * @param params    需要跟踪上报的自定义参数
     */
    void trackPageEvent(String eventName, Map params) {
        // The params also supply the page name and title; when both are missing, the top
        // activity's class names are used.
        BaseEvent baseEvent = EventFactory.getInstance().createEvent(IMonitor.Type.PAGE, eventName, params);
        iMonitor.trackPageEvent((PageEvent) baseEvent);
    }

    /**
     * 用于监控平台的点击事件跟踪上报
     *
     * @param buttonName 控件名称
     * @param properties 需要跟踪上报的自定义参数
     */
    void trackClickEvent(String buttonName, Map properties) {
        BaseEvent baseEvent = EventFactory.getInstance().createEvent(IMonitor.Type.CLICK, buttonName, properties);
        // Click properties are not sent in pv; they feed only the page name and title lookup.
        iMonitor.trackClickEvent((MonitorEvent) baseEvent);
    }

    /**
     * 用于监控平台的自定义事件跟踪上报
     *
     * @param properties 需要跟踪上报的自定义参数
     */
    void trackCustomEvent(String eventName, Map properties) {
        // Unlike clicks, custom events send non-empty properties in pv.
        BaseEvent baseEvent = EventFactory.getInstance().createEvent(IMonitor.Type.CUSTOM, eventName, properties);
        iMonitor.trackCustomEvent((MonitorEvent) baseEvent);
    }

    /**
     * 用于跟踪用户登录行为，目前只跟踪登录状态
     *
     * @param id   用户ID
     * @param name 用户名
     */
    void login(String id, String name) {
        // Each login and logout starts a new session id, so events before and after it carry
        // different sessions.
        TrackSp.setUserId(id);
        TrackSp.setUserName(name);
        TrackSp.setSessionId(UUID.randomUUID().toString());
    }

    /**
     * 用于跟踪用户退出行为
     */
    void logout() {
        // The user is cleared with empty strings, not null.
        TrackSp.setUserId("");
        TrackSp.setUserName("");
        TrackSp.setSessionId(UUID.randomUUID().toString());
    }

    /**
     * 立即上报指定事件，一般用于退出应用时尽可能确保数据上报完整
     *
     * @param callback 上报结果回调
     */
    void uploadNow(UploadCallback callback) {
        ((AbstractProcessor) iMonitor).addUploadCallback(callback);
    }
}
