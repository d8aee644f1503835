/*
 * Carries nothing beyond LiveMessage's type, clientType and timestamp; handleMessage routes it to
 * ILiveManager.LiveBegin.
 */
package com.allenex.kaoqian.livesocketlib.message;

import com.allenex.kaoqian.livesocketlib.live.ILiveManager;

import java.io.Serializable;

/**
 * "startClass": this live has begun.
 */
public class LiveBeginMessage extends LiveMessage implements Serializable {

    @Override
    public void handleMessage(ILiveManager manager) {
        manager.LiveBegin(this);
    }
}
