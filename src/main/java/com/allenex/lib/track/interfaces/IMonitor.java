package com.allenex.lib.track.interfaces;

import com.allenex.lib.track.event.MonitorEvent;
import com.allenex.lib.track.event.NetworkEvent;
import com.allenex.lib.track.event.OperationEvent;
import com.allenex.lib.track.event.PageEvent;

/**
 * 监控(运维)平台: receives page, click, operation, network and custom events for the monitor
 * platform.
 */
public interface IMonitor {

    /**
     * 监控平台事件类型; its value is sent as the event's "t".
     */
    enum Type implements IType {
        /** 页面事件 */
        PAGE("page"),
        /** 点击事件 */
        CLICK("click"),
        /** 操作(异常)事件 */
        OPERATION("operation"),
        /** 网络请求事件 */
        NETWORK("network"),
        /** 自定义事件 */
        CUSTOM("custom");

        private final String value;

        Type(String value) {
            this.value = value;
        }

        @Override
        public String getValue() {
            return value;
        }
    }

    void trackOperationEvent(OperationEvent operationEvent);

    void trackNetworkEvent(NetworkEvent networkEvent);

    void trackPageEvent(PageEvent pageEvent);

    void trackClickEvent(MonitorEvent monitorEvent);

    void trackCustomEvent(MonitorEvent monitorEvent);
}
