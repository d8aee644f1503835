/*
 * Keeps one static HTTP proxy cache server for the player and sets the player engine from stored
 * preferences. getHttpProxyCacheServer builds the server lazily from the app context if none
 * exists. initHttpProxyServer, which needs init(context) first, initializes the player library,
 * shuts down any existing server, builds a new one from the same stored settings, and turns off
 * every LogRecord level.
 */
package com.allenex.lib.player.provider;

import android.content.Context;

import com.allenex.kaoqian.lib.communication.sp.CommunicationSp;
import com.allenex.lib.base.utils.Utils;
import com.allenex.lib.hls.cache.HttpProxyCacheServer;
import com.allenex.lib.router.provider.PlayerProvider;
import com.example.asd.playerlib.player.EnginePredicate;
import com.example.asd.playerlib.player.LogRecord;
import com.example.asd.playerlib.player.PlayerInit;

public class PlayerProviderImpl implements PlayerProvider {

    private Context mContext;

    @Override
    public void init(Context context) {
        mContext = context;
    }

    /**
     * Static and shared by every instance; initHttpProxyServer replaces it with a new one.
     */
    private static HttpProxyCacheServer httpProxyCacheServer;

    public static HttpProxyCacheServer getHttpProxyCacheServer() {
        if (httpProxyCacheServer == null) {
            httpProxyCacheServer = new HttpProxyCacheServer(Utils.getApp(), CommunicationSp.isPlayHttps(), CommunicationSp.isPlayUseIp(), CommunicationSp.getSourceIp());
        }

        return httpProxyCacheServer;
    }

    @Override
    public void initHttpProxyServer() {
        PlayerInit.init(mContext);
        EnginePredicate.PlayEngine = CommunicationSp.getPlayVideoEngine();
        if (httpProxyCacheServer != null) {
            httpProxyCacheServer.shutdown();
        }
        httpProxyCacheServer = new HttpProxyCacheServer(mContext, CommunicationSp.isPlayHttps(), CommunicationSp.isPlayUseIp(), CommunicationSp.getSourceIp());
        LogRecord.allowD = false;
        LogRecord.allowE = false;
        LogRecord.allowI = false;
        LogRecord.allowV = false;
        LogRecord.allowW = false;
    }

    @Override
    public void setPlayEngine(int playEngine) {
        // Overrides the engine value read from preferences in initHttpProxyServer, until that
        // method runs again.
        EnginePredicate.PlayEngine = playEngine;
    }
}
