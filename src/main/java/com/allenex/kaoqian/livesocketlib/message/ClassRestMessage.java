/*
 * Carries nothing beyond LiveMessage's base fields; handleMessage passes it straight to
 * ILiveManager.classRest.
 */
package com.allenex.kaoqian.livesocketlib.message;

import com.allenex.kaoqian.livesocketlib.live.ILiveManager;

import java.io.Serializable;

/**
 * "beginRest": the class takes a break.
 */
public class ClassRestMessage extends LiveMessage implements Serializable {

    @Override
    public void handleMessage(ILiveManager manager) {
        manager.classRest(this);
    }
}
