package com.example.asd.playerlib.player;

/**
 * The decoding engine the players use, chosen in the play settings (CommunicationSp
 * getPlayVideoEngine) and set by PlayerProvider.
 */
public class EnginePredicate {

    public static int PlayEngine;
}
