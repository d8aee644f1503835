/*
 * Declares the internal tracking agent contract. It mirrors most generic methods of IAppAnalytics
 * but differs in three: getTrackInfo returns a PublicInfo, trackOperationEvent takes an event id
 * plus OperationParams instead of six loose values, and trackCustomEvent takes a name plus a Map
 * instead of one key and value.
 */
package com.allenex.lib.analytics.interfaces;

import android.app.Activity;

import androidx.fragment.app.Fragment;

import com.allenex.lib.track.bean.OperationParams;
import com.allenex.lib.track.bean.PublicInfo;

import java.util.Map;

import okhttp3.Response;

public interface ITrackAgent {
    PublicInfo getTrackInfo();

    void login(String user_id, String platform);

    void logout();

    /*============================================= 埋点 ==========================================*/
    //以下为用户行为上报需要埋点的事件
    /**
     * 操作事件上报
     */
    void trackOperationEvent(String eventId, OperationParams params);

    //自定义点击
    void traceClickEvent(String click_name, Map map);

    //自定义点击
    void traceClickEvent(String click_name, Object... param);

    /**
     * Map overload of page reporting; the varargs overload beside it takes the same Activity and
     * page name.
     */
    void tracePageEvent(Activity activity, String page_name, Map map);

    //页面事件
    void tracePageEvent(Activity activity, String page_name, Object... param);

    //fragment
    void trackFragmentPageEvent(Fragment fragment);

    //自定义事件
    void trackCustomEvent(String pageName, Map params);

    //网络请求
    void trackNetworkEvent(Response response);
}
