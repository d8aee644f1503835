/*
 * Robolectric tests of three player library rules: how DaMediaSource steps through its addresses,
 * how the proxy cache server falls back to the next playlist address, and which subtitle line the
 * engine shows at a playing time. The driver is created but not launched; it serves only for the
 * backend's address and AppDriver.settle waits.
 */
package com.example.asd.playerlib;

import com.allenex.kaoqian.phone.AppDriver;
import com.allenex.lib.hls.cache.HttpProxyCacheServer;
import com.allenex.lib.hls.cache.ProxyCacheException;
import com.allenex.lib.hls.cache.bean.LogInfo;
import com.allenex.lib.hls.cache.download.IM3u8Getter;
import com.allenex.lib.hls.cache.download.OnParseM3u8Listener;
import com.example.asd.playerlib.player.DaMediaSource;
import com.example.asd.playerlib.subtitle.core.DefaultSubtitleEngine;
import com.example.asd.playerlib.subtitle.model.Subtitle;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.Arrays;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class PlayerLibRulesTest {
    private AppDriver driver;

    @Before
    public void setUp() throws Exception {
        driver = new AppDriver(AppDriver.BACKEND);
    }

    @After
    public void tearDown() {
        driver.stop();
    }

    @Test
    public void mediaSourceAdvancesOnlyOnEngineTwoAndWrapsWhenLooping() {
        DaMediaSource source = new DaMediaSource();
        // Trace: engine 1 never advances; engine 2 moves from a to b, then has no next at the
        // list's end; with looping it wraps back to a.
        source.setUrls("a", "b");
        assertFalse(source.hasNext(1, false));
        assertTrue(source.hasNext(2, false));
        assertFalse(source.hasNext(2, false));
        assertTrue(source.hasNext(2, true));
        assertEquals("a", source.getCurrentUrl());
    }

    @Test
    public void playlistFetchFallsBackToTheNextAddress() {
        HttpProxyCacheServer server = new HttpProxyCacheServer(RuntimeEnvironment.application, false, false, "");
        // One-slot array the listener can write into from its callback; null means no answer yet.
        String[] outcome = new String[1];
        // The assertion wants the key's proxy URL to equal the second address, so the fetch must
        // give up on the first.
        List<String> urls = Arrays.asList(driver.backend.url() + "video/none.m3u8", driver.backend.url() + "video/l1.m3u8");
        server.addDownloadManager("k1", new IM3u8Getter() {
            @Override
            public List<String> getUrls() {
                return urls;
            }

            @Override
            public String getKey() {
                return "";
            }
        }, new OnParseM3u8Listener() {
            @Override
            public void onSuccess(String key) {
                outcome[0] = server.getProxyUrl(key);
            }

            @Override
            public void onLog(LogInfo logInfo) {
            }

            @Override
            public void onError(String key, ProxyCacheException e) {
                // Errors are written into the outcome too, so a failure shows as a wrong value
                // with its code rather than a long wait.
                outcome[0] = "error " + e.getErrorCode();
            }
        }, true);
        // Polls up to 50 times at 100 ms, about five seconds, stopping as soon as a listener has
        // answered.
        for (int i = 0; i < 50 && outcome[0] == null; i++) AppDriver.settle(100);
        assertEquals(urls.get(1), outcome[0]);
    }

    @Test
    public void subtitleEngineShowsTheLineOfThePlayingTime() throws Exception {
        File ass = File.createTempFile("sub", ".ass");
        // Two dialogue lines, 1.00 to 3.50 s and 4.00 to 5.00 s; the first begins with a {\b1}
        // style tag that must not reach the shown content.
        Files.write(ass.toPath(), "[Events]\nDialogue: 0,0:00:01.00,0:00:03.50,Default,,0,0,0,,{\\b1}第一句\nDialogue: 0,0:00:04.00,0:00:05.00,Default,,0,0,0,,第二句\n".getBytes(StandardCharsets.UTF_8));
        DefaultSubtitleEngine engine = new DefaultSubtitleEngine();
        Subtitle[] shown = new Subtitle[1];
        engine.setOnSubtitleChangeListener(subtitle -> shown[0] = subtitle);
        engine.setSubtitlePath(ass.getPath(), "UTF-8");
        AppDriver.settle(500);
        engine.notifyRefreshUI(2000);
        assertEquals("第一句", shown[0].content);
        // 3800 ms lies in the gap between the two lines, so the listener is handed null.
        engine.notifyRefreshUI(3800);
        assertNull(shown[0]);
    }
}
