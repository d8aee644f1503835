package com.example.asd.playerlib.player;

/**
 * The user's actions on a player, reported as they happen.
 */
public interface PlayerEvent {

    void start();

    void pause();

    void seekTo(long time);

    void setVolume(int volume);

    void setSpeed(float speed);

    void setBrightness(int percent);

    void enterFullScreen();

    void enterNormalScreen();

    void enterTinyScreen();
}
