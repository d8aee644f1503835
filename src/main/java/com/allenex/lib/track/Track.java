package com.allenex.lib.track;

import android.app.Activity;
import android.app.Application;
import android.os.Build;

import androidx.fragment.app.Fragment;

import com.allenex.lib.track.bean.OperationParams;
import com.allenex.lib.track.bean.PublicInfo;
import com.allenex.lib.track.config.Configuration;
import com.allenex.lib.track.constants.Constants;
import com.allenex.lib.track.floating.FloatActionController;
import com.allenex.lib.track.floating.FloatPermissionManager;
import com.allenex.lib.track.interfaces.UploadCallback;
import com.allenex.lib.track.sp.TrackSp;
import com.allenex.lib.track.util.LogUtils;
import com.allenex.lib.base.utils.ObjectUtils;
import com.allenex.lib.base.utils.Utils;
import com.orhanobut.logger.AndroidLogAdapter;

import java.lang.ref.WeakReference;
import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

import okhttp3.Response;

/**
 * The type Track.
 */
public class Track {

    /**
     * Created lazily by getInstance. The instance holds no state, and all work goes to the shared
     * sEventProcessor.
     */
    private static Track sInstance = null;

    /**
     * Built when the class loads, before startWithConfiguration runs. Every Track call delegates
     * to this one processor.
     */
    private static EventProcessor sEventProcessor = new EventProcessor();

    private Track() {

    }

    /**
     * 获取 {@link Track} 实例对象
     *
     * @return {@link Track}
     */
    public static Track getInstance() {
        // The outer check skips the lock once the instance exists. The inner check stops two
        // threads that both saw null from each building one.
        if (sInstance == null) {
            synchronized (Track.class) {
                if (sInstance == null) {
                    sInstance = new Track();
                }
            }
        }
        return sInstance;
    }

    /**
     * Start with configuration.
     *
     * @param application   the application
     * @param configuration the configuration
     */
    public static void startWithConfiguration(Application application, Configuration configuration) {
        // Utils must be set up first, because hideFloating later reads the Application through
        // Utils.getApp.
        Utils.init(application);
        // Debug logging follows the configuration until setShowLog changes it.
        LogUtils.debug(configuration.isDebug());
        LogUtils.addAdapter(new AndroidLogAdapter());
        LogUtils.t("Track");
        sEventProcessor.startWithConfiguration(application, configuration);
    }

    /**
     * Set show log. 设置显示日志
     *
     * @param showLog the show log
     */
    public static void setShowLog(boolean showLog) {
        LogUtils.debug(showLog);
    }

    public PublicInfo getInfo() {
        return sEventProcessor.getPublicInfo();
    }

    /**
     * Track operation event. 记录用户操作事件, eventName为事件名称
     *
     * @param eventName the event name
     * @param params    the params
     */
    public void trackOperationEvent(String eventName, OperationParams params) {
        sEventProcessor.trackOperationEvent(eventName, params);
    }

    /**
     * Track network event. 记录网络请求事件
     *
     * @param response the response
     */
    public void trackNetworkEvent(Response response) {
        // Responses are dropped while the stored network-track flag is off. enableNetworkTrack and
        // disableNetworkTrack toggle that flag.
        if (TrackSp.isEnableNetworkTrack()) {
            sEventProcessor.trackNetworkEvent(response);
        }
    }

    /**
     * Track click event. 记录点击事件, properties为key-value值
     *
     * @param eventName  the event name
     * @param properties the properties
     */
    void trackClickEvent(String eventName, Map properties) {
        sEventProcessor.trackClickEvent(eventName, properties);
    }

    /**
     * Track fragment page event. 记录片段浏览事件
     *
     * @param fragment the fragment
     */
    public void trackFragmentPageEvent(Fragment fragment) {
        // A fragment whose view is null records nothing. The page name is the full class name, and
        // the title is the simple name.
        if (fragment.getView() != null) {
            Map<String, String> properties = new HashMap<>(2);
            properties.put(Constants.PAGE_PAGE_NAME, fragment.getClass().getName());
            properties.put(Constants.PAGE_PAGE_TITLE, fragment.getClass().getSimpleName());
            sEventProcessor.trackPageEvent(Constants.PAGE_EVENT_BROWSE, properties);
        }
    }

    /**
     * Track custom event. 记录自定义事件
     *
     * @param eventName  the event name
     * @param properties the properties
     */
    public void trackCustomEvent(String eventName, Map properties) {
        sEventProcessor.trackCustomEvent(eventName, properties);
    }

    /**
     * Track page event. 记录页面浏览事件
     *
     * @param activity   the activity
     * @param pageName   the page name
     * @param properties the properties
     */
    public void tracePageEvent(Activity activity, String pageName, Map properties) {
        sEventProcessor.tracePageEvent(pageName, properties);
    }

    /**
     * Track page event.
     *
     * @param activity   the activity
     * @param pageName   the page name
     * @param properties the properties
     */
    public void tracePageEvent(Activity activity, String pageName, Object... properties) {
        // Arguments are read as key, value, key, value. An odd count throws before anything is
        // recorded.
        if (ObjectUtils.isNotEmpty(properties)) {
            if (properties.length % 2 == 1) {
                throw new RuntimeException("参数不成对");
            }
            // For example, 4 args make 2 pairs, giving 3. 10 args make 5 pairs, giving (int)(5 /
            // 0.75 + 1) = 7, which holds them without a resize.
            int initialCapacity = properties.length / 2 < 3 ? (properties.length / 2 + 1) : (int) (properties.length / 2f / .75f + 1f);
            Map<Object, Object> map = new HashMap<>(initialCapacity);
            // i advances twice per pass, once inside put and once in the loop header. A repeated
            // key keeps its last value.
            for (int i = 0; i < properties.length; i++) {
                map.put(properties[i], properties[++i]);
            }
            tracePageEvent(activity, pageName, map);
        } else {
            // With no pairs, a map is still sent, never null.
            tracePageEvent(activity, pageName, new HashMap(1));
        }
    }

    /**
     * Track click event. 记录点击事件
     *
     * @param eventName  the event name
     * @param properties the properties
     */
    public void traceClickEvent(String eventName, Map properties) {
        sEventProcessor.traceClickEvent(eventName, properties);
    }

    /**
     * Track click event.
     *
     * @param eventName  the event name
     * @param properties the properties
     */
    public void traceClickEvent(String eventName, Object... properties) {
        if (ObjectUtils.isNotEmpty(properties)) {
            if (properties.length % 2 == 1) {
                throw new RuntimeException("参数不成对");
            }
            // This uses the same sizing as tracePageEvent: 6 args make 3 pairs, giving (int)(3 /
            // 0.75 + 1) = 5.
            int initialCapacity = properties.length / 2 < 3 ? (properties.length / 2 + 1) : (int) (properties.length / 2f / .75f + 1f);
            Map<Object, Object> map = new HashMap<>(initialCapacity);
            for (int i = 0; i < properties.length; i++) {
                map.put(properties[i], properties[++i]);
            }
            traceClickEvent(eventName, map);
        } else {
            // Unlike tracePageEvent, the empty case passes the shared immutable empty map, so the
            // processor must not add to it.
            traceClickEvent(eventName, Collections.EMPTY_MAP);
        }
    }

    /**
     * Login. 用户登录
     *
     * @param userId   the user id
     * @param userName the user name
     */
    public void login(String userId, String userName) {
        sEventProcessor.login(userId, userName);
    }

    /**
     * Logout. 注销登录
     */
    public void logout() {
        sEventProcessor.logout();
    }

    /**
     * Enable network track with show floating.
     * 使用悬浮窗开启网络监听
     *
     * @param activity the activity
     */
    void enableNetworkTrackWithShowFloating(Activity activity, boolean showFloating) {
        // From API 24 on, overlay permission is checked first. Without it, nothing starts and
        // tracking stays off. The request is made only when showFloating is true.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N && !FloatPermissionManager.getInstance().checkPermission(new WeakReference<>(activity))) {
            if (showFloating) {
                // 没有悬浮窗权限 申请悬浮窗权限
                FloatPermissionManager.getInstance().applyPermission(new WeakReference<>(activity));
            }
        } else {
            // 已有悬浮窗权限并开启网络监听
            FloatActionController.getInstance().startFloatMateService(activity);
            // The flag is set only after the floating service starts. Below API 24 this branch
            // always runs.
            enableNetworkTrack();
        }
    }

    /**
     * Enable network track.
     * 开启网络监听
     */
    public void enableNetworkTrack() {
        TrackSp.setEnableNetworkTrack(true);
    }

    /**
     * Disable network track with hide floating.
     * 使用悬浮窗关闭网络监听
     */
    public void disableNetworkTrackWithHideFloating() {
        hideFloating();
        disableNetworkTrack();
    }

    /**
     * Hide floating.
     */
    void hideFloating() {
        // This uses the Application rather than an Activity, so it works after the starting screen
        // is gone. It needs startWithConfiguration to have run.
        FloatActionController.getInstance().stopFloatMateService(Utils.getApp());
    }

    /**
     * Disable network track.
     * 关闭网络监听
     */
    public void disableNetworkTrack() {
        TrackSp.setEnableNetworkTrack(false);
    }

    /**
     * Upload now.
     * 手动上传
     */
    public void uploadNow(UploadCallback callBack) {
        sEventProcessor.uploadNow(callBack);
    }
}
