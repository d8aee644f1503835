package com.example.asd.playerlib.player;

import com.example.asd.playerlib.core.ConstConfig;

/**
 * The decoding engine the players use, chosen in the play settings (CommunicationSp
 * getPlayVideoEngine) and set by PlayerProvider.
 */
public class EnginePredicate {

    public static int PlayEngine;

    /**
     * The engine of a player: the system player for SYSTEM_PREDICATE, ExoPlayer otherwise (the IJK
     * and Tencent engines are native players, which the host has none of). A player without its own
     * choice (0) takes the setting's engine.
     */
    public static AbsMediaEngine predicate(AbsMediaPlayer player) {
        int engine = player.getPlayerEngine() != ConstConfig.MediaEngine.SYSTEM_PREDICATE ? player.getPlayerEngine() : PlayEngine;
        if (engine == ConstConfig.MediaEngine.SYSTEM_PREDICATE) {
            return new SystemMediaEngine(player);
        }
        return new ExoMediaEngine(player);
    }
}
