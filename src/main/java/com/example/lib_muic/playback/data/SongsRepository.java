package com.example.lib_muic.playback.data;

import com.example.lib_muic.model.ISong;

import java.util.List;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;

/**
 * The pieces the player knows, by list title; and how a piece without an audio address gets one:
 * through the screen's hook (loadSongMediaInfo) or, while no screen is open, the repository's own
 * loader.
 */
public interface SongsRepository {

    List<ISong> currentSongList();

    void addSongs(String title, List<ISong> songs);

    void addTitle(String title);

    String currentTitle();

    ISong getSongForId(long id);

    void destory();

    Function1<ISong, Unit> getLoadSongMediaInfo();

    void setLoadSongMediaInfo(Function1<ISong, Unit> loadSongMediaInfo);

    void setLoadSongMediaInfoInRepository(Function2<ISong, Function1<ISong, Unit>, Unit> loader);

    /**
     * Gets the audio address of a piece, then plays it with play.
     */
    void loadMediaUri(ISong song, Function1<ISong, Unit> play);
}
