/*
 * Base for GrowingIO events, carrying a fixed Android platform value and an id defined by each
 * subclass.
 */
package com.allenex.lib.analytics.event.gio;

import com.alibaba.fastjson.annotation.JSONField;

/**
 * Gio事件抽象类
 */

public abstract class AbsGioEvent {
    private String platform_var = "Android";
    /**
     * Set during base construction, before subclass fields are assigned, so defineEventId must not
     * read them; fastjson leaves this field out of its output.
     */
    @JSONField(serialize = false)
    private String eventId = defineEventId();

    public String getEventId() {
        return eventId;
    }

    public String getPlatform_var() {
        return platform_var;
    }

    /**
     * 定义事件id
     *
     * @return 事件id
     */
    protected abstract String defineEventId();

}
