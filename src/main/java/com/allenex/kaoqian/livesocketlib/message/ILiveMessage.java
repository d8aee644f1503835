/*
 * Double-dispatch hook through which each message routes itself to its ILiveManager callback.
 */
package com.allenex.kaoqian.livesocketlib.message;

import com.allenex.kaoqian.livesocketlib.live.ILiveManager;

public interface ILiveMessage {
    void handleMessage(ILiveManager manager);
}
