/*
 * Gives every PlayerEventListener method an empty body, so a subclass overrides only the callbacks
 * it handles. All the other callbacks are dropped, including getPlayerInfo's log records and
 * updatePlayerTime.
 */
package com.example.asd.playerlib.player;

import java.util.Map;

/**
 * A PlayerEventListener that ignores every event; screens override the ones they need.
 */
public abstract class PlayerEventAdapter implements PlayerEventListener {

    @Override
    public void onError(int what, int extra, Throwable e) {
    }

    @Override
    public void onInfo(int what, int extra) {
    }

    @Override
    public void onCompletion(boolean allEnded) {
    }

    @Override
    public void onPrepared() {
    }

    @Override
    public void onSeekComplete() {
    }

    @Override
    public void onLoading(boolean loading) {
    }

    @Override
    public void getPlayerInfo(Map<String, String> map) {
    }

    @Override
    public void updatePlayerTime(long time) {
    }
}
