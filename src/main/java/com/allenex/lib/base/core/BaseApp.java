/*
 * Application base that runs setup per process. onAllProcessInit runs in every process. Then each
 * per-process hook whose name check matches runs: main, channel, patch, webview, file downloader,
 * and a group of FB processes. Only the main-process hook does work here: it registers the
 * network-change receiver and installs a global RxJava error handler. The other hooks are empty
 * for subclasses to fill. The channel read at startup is kept for getChannel.
 */
package com.allenex.lib.base.core;

import android.app.Application;
import android.content.Context;
import android.os.Build;
import android.webkit.WebView;

import androidx.multidex.MultiDex;

import com.allenex.lib.base.utils.ChannelUtil;
import com.allenex.lib.base.utils.L;
import com.allenex.lib.base.utils.ProcessUtils;
import com.allenex.lib.base.utils.Utils;
import com.allenex.lib.network.receiver.NetStateChangeReceiver;

import io.reactivex.functions.Consumer;
import io.reactivex.plugins.RxJavaPlugins;

public class BaseApp extends Application implements IKickOut {
    /**
     * These process-name markers are passed to ProcessUtils.isDesignationProcess. Each check in
     * onCreate is independent, so more than one hook would run if several matched.
     */
    private static final String CHANNEL_PROCESS = ":channel";
    private static final String PATCH_PROCESS = ":patch";
    private static final String WEBVIEW_PROCESS = ":webview";
    private static final String FILE_DOWNLOADER_PROCESS = ":filedownloader";
    private static final String FB_SYN_PROCESS = ":synchroniser";
    private static final String FB_PREFERENCE_PRCESS = ":preferences";
    private static final String FB_LIB_PROCESS = ":library";


    // ----------------- FB Process ----------------------
    private static final String FB_LIBRARY_SERVICE = ":libraryService";
    private static final String FB_DATA_SERVICE = ":dataService";
    private static final String FB_CONFIG_SERVICE = ":configService";

    /**
     * 渠道
     */
    private String channel;

    @Override
    protected void attachBaseContext(Context base) {
        super.attachBaseContext(base);
        // MultiDex is installed right after super.attachBaseContext, before onCreate loads classes
        // from secondary dex files.
        MultiDex.install(this);
    }

    @Override
    public void onCreate() {
        super.onCreate();
        L.init(5);
        // Common setup runs first, so Utils and the channel are ready before any process-specific
        // hook.
        onAllProcessInit();
        if (ProcessUtils.isMainProcess()) {
            onMainProcessInit();
        }
        if (ProcessUtils.isDesignationProcess(CHANNEL_PROCESS)) {
            onChannelProcessInit();
        }
        if (ProcessUtils.isDesignationProcess(PATCH_PROCESS)) {
            onPatchProcessInit();
        }
        if (ProcessUtils.isDesignationProcess(WEBVIEW_PROCESS)) {
            onWebViewProcessInit();
        }
        if (ProcessUtils.isDesignationProcess(FILE_DOWNLOADER_PROCESS)) {
            onFileDownloaderProcessInit();
        }
        // Six process names share the single FB hook.
        if (ProcessUtils.isDesignationProcess(FB_LIBRARY_SERVICE) ||
                ProcessUtils.isDesignationProcess(FB_DATA_SERVICE) ||
                ProcessUtils.isDesignationProcess(FB_CONFIG_SERVICE) ||
                ProcessUtils.isDesignationProcess(FB_SYN_PROCESS) ||
                ProcessUtils.isDesignationProcess(FB_PREFERENCE_PRCESS) ||
                ProcessUtils.isDesignationProcess(FB_LIB_PROCESS)) {
            onFBProcessInit();
        }
    }

    /**
     * 全部进程都初始化的
     */
    protected void onAllProcessInit() {
        Utils.init(this);
        configWebViewCacheDirWithAndroidP();
        channel = ChannelUtil.getChannel();
        L.i("===========Channel:" + channel);
    }

    /**
     * 设置 WebView 缓存目录
     * android 9.0及以上，非主进程以进程名作为 WebView 数据目录后缀
     */
    private void configWebViewCacheDirWithAndroidP() {
        // From Android 9, processes may not share one WebView data directory. Each non-main
        // process therefore gets a suffix from its process name, while the main process keeps the
        // default.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
            String processName = ProcessUtils.getCurrentProcessName();
            if (!ProcessUtils.isMainProcess()) {
                // The suffix must be set before any WebView is created in the process; doing it
                // during Application.onCreate meets that.
                WebView.setDataDirectorySuffix(processName);
            }
        }
    }

    /**
     * 主进程初始化的
     */
    protected void onMainProcessInit() {
        // 注册网络变化广播
        NetStateChangeReceiver.registerReceiver();
        // Catches errors RxJava cannot deliver, such as those raised after a stream is disposed,
        // which would otherwise reach the default crash path. It is set only in the main process.
        RxJavaPlugins.setErrorHandler(new Consumer<Throwable>() {
            @Override
            public void accept(Throwable throwable) throws Exception {
                L.e("Rxjava", throwable.toString());
                throwable.printStackTrace();
            }
        });
    }

    /**
     * 渠道进程初始化的
     */
    protected void onChannelProcessInit() {

    }

    /**
     * 补丁进程初始化的
     */
    protected void onPatchProcessInit() {

    }

    /**
     * WebView进程初始化的
     */
    protected void onWebViewProcessInit() {

    }

    /**
     * 下载进程初始化的
     */
    protected void onFileDownloaderProcessInit() {

    }

    /**
     * FB进程初始化的
     */
    protected void onFBProcessInit() {

    }

    /**
     * Null until onAllProcessInit has run during onCreate.
     */
    public String getChannel() {
        return channel;
    }


    @Override
    public void kickOut(int kickOutType) {

    }
}
