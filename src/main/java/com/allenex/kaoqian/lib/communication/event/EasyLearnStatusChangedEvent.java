/*
 * Event carrying an EasyLearnStatusBean in a public, reassignable field set by its only
 * constructor.
 */
package com.allenex.kaoqian.lib.communication.event;

import com.allenex.kaoqian.lib.communication.bean.EasyLearnStatusBean;

/**
 * EasyLearn状态变化
 */
public class EasyLearnStatusChangedEvent {
    public EasyLearnStatusBean status;

    public EasyLearnStatusChangedEvent(EasyLearnStatusBean status) {
        this.status = status;
    }
}
