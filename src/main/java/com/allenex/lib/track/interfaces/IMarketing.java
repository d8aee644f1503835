package com.allenex.lib.track.interfaces;

import com.allenex.lib.track.event.MarketingEvent;

/**
 * 营销(运营)平台: receives page and click events for the marketing platform.
 */
public interface IMarketing {

    /**
     * 营销平台事件类型; its value is sent as the event's "t".
     */
    enum Type implements IType {
        /** 页面事件 */
        PAGE("page"),
        /** 点击事件 */
        CLICK("click");

        private final String value;

        Type(String value) {
            this.value = value;
        }

        @Override
        public String getValue() {
            return value;
        }
    }

    void tracePageEvent(MarketingEvent marketingEvent);

    void traceClickEvent(MarketingEvent marketingEvent);
}
