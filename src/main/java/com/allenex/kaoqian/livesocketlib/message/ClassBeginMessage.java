package com.allenex.kaoqian.livesocketlib.message;

import com.allenex.kaoqian.livesocketlib.live.ILiveManager;

import java.io.Serializable;

/**
 * "endRest": the class goes on after a break.
 */
public class ClassBeginMessage extends LiveMessage implements Serializable {

    @Override
    public void handleMessage(ILiveManager manager) {
        manager.classBegin(this);
    }
}
