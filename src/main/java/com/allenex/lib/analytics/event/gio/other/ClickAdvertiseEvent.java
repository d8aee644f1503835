/*
 * Advertisement-click analytics event that holds the ad position, exam type and ad link, reported
 * under the fixed id "clickAdvertise". Each field has a getter and a setter, so values set in the
 * constructor may be overwritten later.
 */
package com.allenex.lib.analytics.event.gio.other;

import com.allenex.lib.analytics.event.gio.AbsGioEvent;

/**
 * 类说明：广告点击事件
 *
 */
public class ClickAdvertiseEvent extends AbsGioEvent {
    /**
     * 广告位置
     */
    private String advertise_position;
    /**
     * 该考试类型appc
     */
    private String examination_type;
    /**
     * 广告链接
     */
    private String advertisement_url;

    /**
     * Parameter order matches IAppAnalytics.clickAdvertise, and values are stored as given with no
     * validation.
     */
    public ClickAdvertiseEvent(String advertise_position, String examination_type, String advertisement_url) {
        this.advertise_position = advertise_position;
        this.examination_type = examination_type;
        this.advertisement_url = advertisement_url;
    }

    public String getAdvertise_position() {
        return advertise_position;
    }

    public void setAdvertise_position(String advertise_position) {
        this.advertise_position = advertise_position;
    }

    public String getExamination_type() {
        return examination_type;
    }

    public void setExamination_type(String examination_type) {
        this.examination_type = examination_type;
    }

    public String getAdvertisement_url() {
        return advertisement_url;
    }

    public void setAdvertisement_url(String advertisement_url) {
        this.advertisement_url = advertisement_url;
    }

    /**
     * The id is a constant and does not depend on any field.
     */
    @Override
    protected String defineEventId() {
        return "clickAdvertise";
    }
}
