/*
 * Carries nothing beyond LiveMessage's base fields; handleMessage passes it straight to
 * ILiveManager.classEnd.
 */
package com.allenex.kaoqian.livesocketlib.message;

import com.allenex.kaoqian.livesocketlib.live.ILiveManager;

import java.io.Serializable;

/**
 * "closeClass": the class is over.
 */
public class ClassEndMessage extends LiveMessage implements Serializable {

    @Override
    public void handleMessage(ILiveManager manager) {
        manager.classEnd(this);
    }
}
