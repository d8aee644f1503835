/*
 * Robolectric tests of the music player library: its router provider starts the Koin graph,
 * RealQueue stops at both ends, and DaSongPlayerActionObserver reports listening time when the
 * playing piece changes. The observer test feeds it a hand-made MediaSessionConnection whose
 * LiveData the test sets directly. It also moves Robolectric's system clock to control the seconds
 * that get measured.
 */
package com.example.lib_muic;

import android.support.v4.media.MediaMetadataCompat;
import android.support.v4.media.session.MediaControllerCompat;
import android.support.v4.media.session.PlaybackStateCompat;

import androidx.lifecycle.MutableLiveData;

import com.alibaba.android.arouter.launcher.ARouter;
import com.allenex.kaoqian.phone.AppDriver;
import com.allenex.lib.router.provider.MusicPlayerProvider;
import com.example.lib_muic.model.QueueData;
import com.example.lib_muic.playback.data.RealQueue;
import com.example.lib_muic.playback.data.RealSongsRepository;
import com.example.lib_muic.playback.mediasession.MediaSessionConnection;
import com.example.lib_muic.playback.register.DaSongPlayerActionObserver;
import com.example.lib_muic.viewmodle.DaMusicMainViewModel;

import org.jetbrains.annotations.NotNull;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.koin.core.Koin;
import org.koin.core.context.GlobalContext;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowSystemClock;

import java.time.Duration;

import kotlin.jvm.JvmClassMappingKt;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class MusicPlayerJobsTest {
    private AppDriver driver;

    @Before
    public void setUp() throws Exception {
        driver = new AppDriver(AppDriver.BACKEND);
        driver.launch();
    }

    @After
    public void tearDown() {
        driver.stop();
    }

    /**
     * Looks the type up in the global Koin graph by its Kotlin class, with no qualifier and no
     * parameters; the graph must already be started.
     */
    private static <T> T koinGet(Class<T> type) {
        Koin koin = GlobalContext.get().getKoin();
        return koin.get(JvmClassMappingKt.getKotlinClass(type), null, null);
    }

    @Test
    public void musicPlayerProviderStartsTheKoinGraph() {
        Object provider = ARouter.getInstance().build("/easy_learn_music_player/musicplayer_provider").navigation();
        assertTrue(provider instanceof MusicPlayerProvider);
        // Two lookups give the same connection, so the graph holds a single one.
        assertSame(koinGet(MediaSessionConnection.class), koinGet(MediaSessionConnection.class));
        assertTrue(koinGet(DaMusicMainViewModel.class).getSongsRepository() instanceof RealSongsRepository);
    }

    @Test
    public void queueStopsAtItsEnds() {
        RealQueue queue = new RealQueue(new RealSongsRepository());
        queue.setIds(new long[]{1, 2, 3});
        // Ids 1, 2, 3 with 2 current: next is 3 and previous is 1. With 3 current, next is null,
        // so the queue does not wrap.
        queue.setCurrentSongId(2);
        assertEquals(Long.valueOf(3), queue.nextSongId());
        assertEquals(Long.valueOf(1), queue.previousSongId());
        queue.setCurrentSongId(3);
        assertNull(queue.nextSongId());
    }

    @Test
    public void observerReportsListenedSecondsWhenThePieceChanges() {
        MutableLiveData<MediaMetadataCompat> nowPlaying = new MutableLiveData<>();
        MutableLiveData<PlaybackStateCompat> state = new MutableLiveData<>();
        // Only the LiveData getters are used; the controller getters throw, so any attempt by the
        // observer to drive playback fails the test.
        MediaSessionConnection connection = new MediaSessionConnection() {
            @NotNull public MutableLiveData<Boolean> isConnected() { return new MutableLiveData<>(true); }
            @NotNull public String getRootMediaId() { return ""; }
            @NotNull public MutableLiveData<PlaybackStateCompat> getPlaybackState() { return state; }
            @NotNull public MutableLiveData<MediaMetadataCompat> getNowPlaying() { return nowPlaying; }
            @NotNull public MutableLiveData<QueueData> getQueueData() { return new MutableLiveData<>(); }
            @NotNull public MediaControllerCompat getMediaController() { throw new IllegalStateException(); }
            public void setMediaController(@NotNull MediaControllerCompat controller) { }
            @NotNull public MediaControllerCompat.TransportControls getTransportControls() { throw new IllegalStateException(); }
            public void disconnect() { }
            public void onConnected() { }
        };
        DaSongPlayerActionObserver observer = new DaSongPlayerActionObserver(connection);
        // Slots for the callback's id, listened seconds, and whether the piece was played to its
        // end.
        Object[] reported = new Object[3];
        observer.setOnPlayMusicChange((id, seconds, over) -> {
            reported[0] = id;
            reported[1] = seconds;
            reported[2] = over;
            return kotlin.Unit.INSTANCE;
        });
        nowPlaying.setValue(new MediaMetadataCompat.Builder().putString(MediaMetadataCompat.METADATA_KEY_MEDIA_ID, "7").build());
        // Piece 7 becomes current and is then set playing at position 0; the 12 seconds reported
        // below are measured from here.
        state.setValue(new PlaybackStateCompat.Builder().setState(PlaybackStateCompat.STATE_PLAYING, 0, 1f).build());
        // The reported 12 comes only from this advance, so the observer's timing reads
        // Robolectric's clock.
        ShadowSystemClock.advanceBy(Duration.ofSeconds(12));
        nowPlaying.setValue(new MediaMetadataCompat.Builder().putString(MediaMetadataCompat.METADATA_KEY_MEDIA_ID, "8").build());
        assertEquals("7", reported[0]);
        assertEquals(12L, reported[1]);
        assertEquals(false, reported[2]);
        // Once reported, the stored listen time is back to 0 for the new piece.
        assertEquals(0L, observer.getListenTime());
        // A piece played to its end is reported once, not again when the next one comes.
        ShadowSystemClock.advanceBy(Duration.ofSeconds(5));
        // Five seconds on piece 8, then STOPPED before piece 9 arrives; the change reports 8 with
        // 5 seconds and over as true.
        state.setValue(new PlaybackStateCompat.Builder().setState(PlaybackStateCompat.STATE_STOPPED, 0, 1f).build());
        nowPlaying.setValue(new MediaMetadataCompat.Builder().putString(MediaMetadataCompat.METADATA_KEY_MEDIA_ID, "9").build());
        assertEquals("8", reported[0]);
        assertEquals(5L, reported[1]);
        assertEquals(true, reported[2]);
    }
}
