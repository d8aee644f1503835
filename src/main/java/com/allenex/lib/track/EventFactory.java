/*
 * Builds tracking event objects for a marketing platform and a monitoring platform from an event
 * type, a name and a parameter map. createEvent picks a builder by type: marketing types go to
 * createMarketingEvent, and monitor types go to a page, operation or network builder or to a bare
 * MonitorEvent. Monitor events then get their page and user fields. Every event that was created
 * then receives the shared fields: type, name, channel, network, screen orientation, app version,
 * session and time. Stored values are read from TrackSp, and a marketing page event writes the
 * last page back so the next marketing event can report it.
 */
package com.allenex.lib.track;

import android.app.Activity;
import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.allenex.lib.track.constants.Constants;
import com.allenex.lib.track.event.BaseEvent;
import com.allenex.lib.track.event.MarketingEvent;
import com.allenex.lib.track.event.MonitorEvent;
import com.allenex.lib.track.event.NetworkEvent;
import com.allenex.lib.track.event.OperationEvent;
import com.allenex.lib.track.event.PageEvent;
import com.allenex.lib.track.interfaces.IMarketing;
import com.allenex.lib.track.interfaces.IMonitor;
import com.allenex.lib.track.interfaces.IType;
import com.allenex.lib.track.sp.TrackSp;
import com.allenex.lib.base.utils.ActivityUtils;
import com.allenex.lib.base.utils.AppUtils;
import com.allenex.lib.base.utils.DeviceUtils;
import com.allenex.lib.base.utils.NetworkUtils;
import com.allenex.lib.base.utils.ObjectUtils;
import com.allenex.lib.base.utils.PhoneUtils;
import com.allenex.lib.base.utils.ScreenUtils;
import com.allenex.lib.track.util.SystemUtils;
import com.allenex.lib.base.utils.TimeUtils;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.Map;

/**
 * 事件工厂类（单例）
 */
class EventFactory {
    /**
     * Lazily created single instance; the factory keeps no state of its own, so one instance
     * serves every caller.
     */
    private static EventFactory sInstance;

    private EventFactory() {
    }

    /**
     * Double-checked creation: the outer null test skips the lock once the instance exists, and
     * the inner test under the class lock keeps two racing threads from each creating one.
     */
    static EventFactory getInstance() {
        if (sInstance == null) {
            synchronized (EventFactory.class) {
                if (sInstance == null) {
                    sInstance = new EventFactory();
                }
            }
        }
        return sInstance;
    }

    /**
     * 根据{@link IType}的类型创建相应的事件
     */
    BaseEvent createEvent(IType typeEvent, String eventName, Map params) {

        // Stays null for an IType that matches no branch below, and in that case createEvent
        // returns null.
        BaseEvent event = null;
        //创建营销平台事件实例
        if (typeEvent instanceof IMarketing.Type) {
            event = createMarketingEvent((IMarketing.Type) typeEvent, eventName, params);
        }
        //创建监控平台事件实例
        else if (typeEvent instanceof IMonitor.Type) {
            IMonitor.Type type = (IMonitor.Type) typeEvent;
            if (type == IMonitor.Type.PAGE) {
                event = createPageEvent(params);
            } else if (type == IMonitor.Type.CLICK) {
                // Click events have no type-specific fields, so a plain MonitorEvent is built;
                // CUSTOM below does the same.
                event = new MonitorEvent();
            } else if (type == IMonitor.Type.OPERATION) {
                event = createOperationEvent(params);
            } else if (type == IMonitor.Type.NETWORK) {
                event = createNetworkEvent(params);
            } else if (type == IMonitor.Type.CUSTOM) {
                event = new MonitorEvent();
            }
            if (ObjectUtils.isNotEmpty(event)) {
                // Page, operation and network events also pass through this cast, so they must be
                // MonitorEvent subtypes for it to succeed.
                setDefaultMonitorParams((MonitorEvent) event, params);
            }
        }
        if (ObjectUtils.isNotEmpty(event)) {
            // Runs last so the shared fields are filled whichever branch built the event; for a
            // marketing event this is the only step after creation.
            setDefaultParams(typeEvent, eventName, params, event);
        }

        return event;
    }

    private NetworkEvent createNetworkEvent(Map params) {
        NetworkEvent event = new NetworkEvent();
        if (ObjectUtils.isNotEmpty(params)) {
            // Each lookup passes a default to getCastOrDefault: an empty string, or an empty map
            // for the two header fields.
            event.setUrl(ObjectUtils.getCastOrDefault(params.get(Constants.NETWORK_EVENT_URL), ""));
            event.setRpm(ObjectUtils.getCastOrDefault(params.get(Constants.NETWORK_EVENT_REQUEST_PARAMS), ""));
            event.setM(ObjectUtils.getCastOrDefault(params.get(Constants.NETWORK_EVENT_METHOD), ""));
            event.setPh(ObjectUtils.getCastOrDefault(params.get(Constants.NETWORK_EVENT_RESPONSE_HEADER), new HashMap<>(1)));
            event.setRh(ObjectUtils.getCastOrDefault(params.get(Constants.NETWORK_EVENT_HTTP_HEADER), new HashMap<>(1)));
            event.setR(ObjectUtils.getCastOrDefault(params.get(Constants.NETWORK_EVENT_RESPONSE), ""));
            event.setSt(ObjectUtils.getCastOrDefault(params.get(Constants.NETWORK_EVENT_STATUS), ""));
            event.setSpt(ObjectUtils.getCastOrDefault(params.get(Constants.NETWORK_EVENT_SPEND_TIME), ""));
        }
        return event;
    }

    private OperationEvent createOperationEvent(Map params) {
        OperationEvent event = new OperationEvent();

        // params is read and then written without a null check, so an operation event needs a
        // non-null, mutable map; trackOperationEvent passes a LinkedHashMap.
        String url = (String) params.get(Constants.OPERATION_EVENT_URL);
        String tsUrl = (String) params.get(Constants.OPERATION_EVENT_TS_URL);

        // With no URL at all the CDN key is still written, as an empty string, so the map carries
        // it in both branches.
        if (TextUtils.isEmpty(url) && TextUtils.isEmpty(tsUrl)) {
            params.put(Constants.OPERATION_EVENT_CDN, "");
        } else {
            ArrayList<String> urlList = new ArrayList<>(6);
            if (!TextUtils.isEmpty(url)) {
                // url may hold several addresses joined with ';', as trackOperationEvent builds
                // it, so it is split back into single entries before the ts URL is added.
                urlList.addAll(Arrays.asList(url.split(";")));
            }

            if (!TextUtils.isEmpty(tsUrl)) {
                urlList.add(tsUrl);
            }

            StringBuilder cdnStringBuilder = new StringBuilder();
            for (int i = 0; i < urlList.size(); i++) {
                String domainName = urlList.get(i);
                // Each URL is reduced to its top domain, and every address returned for that
                // domain is collected; an empty top domain skips the entry.
                String topDomain = NetworkUtils.getTopDomain(domainName);
                if (!TextUtils.isEmpty(topDomain)) {
                    String[] cdnList = NetworkUtils.getAllDomainAddresses(topDomain);
                    if (ObjectUtils.isNotEmpty(cdnList)) {
                        for (int h = 0; h < cdnList.length; h++) {
                            String cdn = cdnList[h];
                            if ((";" + cdnStringBuilder).indexOf(";" + cdn + ";") == -1) {
                                cdnStringBuilder.append(cdn);
                                cdnStringBuilder.append(";");
                            }
                        }
                    }
                }
            }
            // Drops the trailing ';' left by the loop, so "a;b;" becomes "a;b"; an empty builder
            // gives an empty string.
            params.put(Constants.OPERATION_EVENT_CDN, cdnStringBuilder.length() > 0 ? cdnStringBuilder.substring(0, cdnStringBuilder.length() - 1) : "");
        }

        // The CDN and DNS results go into params, not onto the event, and reach the report through
        // setDefaultParams, which puts params into pv for OPERATION events; after these puts
        // params is never empty there.
        params.put(Constants.OPERATION_EVENT_DNS, NetworkUtils.getDnsAddressString());
        event.setJ(DeviceUtils.isDeviceRooted() ? "已越狱" : "未越狱");
        event.setMs(SystemUtils.getAvailMemory());

        String externalStorageSize = SystemUtils.getAvailableExternalStorageSize();
        // The external part is appended only when a size string comes back; with an empty one only
        // the internal size is reported.
        event.setFs("内部: " + SystemUtils.getAvailableInternalStorageSize() + (!TextUtils.isEmpty(externalStorageSize) ? " 扩展: " + externalStorageSize : ""));
        event.setCpu(String.valueOf(SystemUtils.getCpuUsedRatio()));

        return event;
    }

    private PageEvent createPageEvent(Map params) {
        PageEvent event = new PageEvent();
        if (ObjectUtils.isNotEmpty(params)) {
            event.setLt(ObjectUtils.getCastOrDefault(params.get(Constants.PAGE_LOAD_TIME), ""));
        }
        return event;
    }

    private MarketingEvent createMarketingEvent(IMarketing.Type typeEvent, String eventName, Map params) {

        MarketingEvent event = new MarketingEvent();
        // The last page is read before the PAGE branch below overwrites it, so a page event
        // reports the page shown before it, not itself.
        String lp = TrackSp.getLastPage();
        String lpv = TrackSp.getLastPageValue();
        event.setLp(lp);
        // The stored value is the JSON of an earlier page event's params; an empty string becomes
        // an empty map.
        event.setLpv(TextUtils.isEmpty(lpv) ? new HashMap<>(1) : JSON.parseObject(lpv, Map.class));

        if (typeEvent == IMarketing.Type.PAGE) {
            TrackSp.setLastPage(eventName);
            // Null or empty params are stored as an empty string, which the read above turns back
            // into an empty map.
            TrackSp.setLastPageValue(ObjectUtils.isNotEmpty(params) ? JSON.toJSONString(params) : "");
        }

        event.setDn(SystemUtils.getDeviceUserName());
        event.setIfd(String.valueOf(TrackSp.isFirstDay()));
        event.setGc("");

        return event;
    }

    private void setDefaultMonitorParams(MonitorEvent event, Map params) {
        String p = "";
        String tl = "";
        if (params != null) {
            p = ObjectUtils.getCastOrDefault(params.get(Constants.PAGE_PAGE_NAME), "");
            tl = ObjectUtils.getCastOrDefault(params.get(Constants.PAGE_PAGE_TITLE), "");
        }
        // The params' page name and title win. Only when both are empty are the top activity's
        // full and simple class names used, and with no top activity both stay empty.
        if (TextUtils.isEmpty(p) && TextUtils.isEmpty(tl)) {
            Activity topActivity = ActivityUtils.getTopActivity();
            if (topActivity != null) {
                p = topActivity.getClass().getName();
                tl = topActivity.getClass().getSimpleName();
            }
        }
        event.setP(p);
        event.setTl(tl);
        event.setUn(TrackSp.getUserName());
    }

    private void setDefaultParams(IType typeEvent, String eventName, Map params, BaseEvent event) {
        event.setT(typeEvent.getValue());
        event.setEn(eventName);
        boolean customPageOperation = false;

        // Caller params go into pv only for marketing events and for monitor CUSTOM and OPERATION
        // events, and only when they are non-empty. Page, click and network events send an empty
        // map, and their params feed dedicated fields instead.
        if (ObjectUtils.isNotEmpty(params)) {
            if (typeEvent instanceof IMarketing.Type) {
                customPageOperation = true;
            } else {
                // Compared by value string rather than by identity, so any IType whose value
                // equals CUSTOM's or OPERATION's qualifies.
                if (typeEvent.getValue().equals(IMonitor.Type.CUSTOM.getValue())
                        || (typeEvent.getValue().equals(IMonitor.Type.OPERATION.getValue()))) {
                    customPageOperation = true;
                }
            }
        }

        event.setPv(!customPageOperation ? new HashMap<>(1) : params);
        event.setC(TrackSp.getChannel());
        event.setNt(NetworkUtils.getNetworkType().getValue());
        event.setOi(PhoneUtils.getSimOperatorName());
        event.setOv("Android " + DeviceUtils.getSDKVersionName());
        event.setSo(ScreenUtils.isLandscape() ? Constants.SCREEN_LANDSCAPE : Constants.SCREEN_PORTRAIT);
        event.setCv(AppUtils.getAppVersionName());
        event.setS(TrackSp.getSessionId());
        // tm is the creation time in milliseconds as a string; lat and lot are sent empty.
        event.setTm(String.valueOf(TimeUtils.getNowMills()));
        event.setLat("");
        event.setLot("");
    }
}
