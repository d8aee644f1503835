package com.example.asd.playerlib.player;

import java.util.Map;

/**
 * What a player reports to its screen: errors, infos (buffering 701/702), completion (true when the
 * whole list has ended), preparation, seeks, loading, its log records and the playing time.
 */
public interface PlayerEventListener {

    void onError(int what, int extra, Throwable e);

    void onInfo(int what, int extra);

    void onCompletion(boolean allEnded);

    void onPrepared();

    void onSeekComplete();

    void onLoading(boolean loading);

    void getPlayerInfo(Map<String, String> map);

    void updatePlayerTime(long time);
}
