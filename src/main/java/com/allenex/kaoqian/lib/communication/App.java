package com.allenex.kaoqian.lib.communication;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.lifecycle.ViewModelStore;
import androidx.lifecycle.ViewModelStoreOwner;

import com.alibaba.android.arouter.launcher.ARouter;
import com.allenex.kaoqian.lib.communication.cache.CacheUtils;
import com.allenex.kaoqian.lib.communication.sp.CommunicationSp;
import com.allenex.kaoqian.lib.communication.utils.SpecialActionUtil;
import com.allenex.lib.analytics.AnalyticsManager;
import com.allenex.lib.analytics.configure.AnalyticsConfigureImpl;
import com.allenex.lib.base.core.BaseApp;
import com.allenex.lib.base.core.ISpecialAction;
import com.allenex.lib.base.utils.L;
import com.allenex.lib.router.Router;

import java.io.File;
import java.io.IOException;
import java.net.JarURLConnection;
import java.net.URL;
import java.util.Enumeration;
import java.util.HashSet;
import java.util.Set;
import java.util.jar.JarEntry;

/**
 * The application: sets up routing and the network for every screen, keeps the view models that
 * outlive one screen, and turns a kicked-out session into a return to the home page.
 */
public class App extends BaseApp implements ViewModelStoreOwner, ISpecialAction {
    private static final String ROUTE_PACKAGE = "com/alibaba/android/arouter/routes";

    private final ViewModelStore viewModelStore = new ViewModelStore();

    /**
     * Set while a kick-out is being shown, so that requests failing one after another lead home
     * once; kickOutProcessed clears it when the notice is dismissed.
     */
    private boolean kickOutProcessing;

    @Override
    protected void onMainProcessInit() {
        super.onMainProcessInit();
        initRouter();
        CacheUtils.initCache();
        AnalyticsManager.getInstance().startWithConfigure(this, AnalyticsConfigureImpl.getTrackConfig()
                .setChannel(getChannel())
                .setProjectCode(BuildConfig.appName)
                .setDebug(BuildConfig.DEBUG)
                .setMarketingUrl(BuildConfig.TEST_MARKETING_URL)
                .setMonitorUrl(BuildConfig.TEST_MONITOR_URL));
        if (BuildConfig.GIO_ENABLE) {
            AnalyticsManager.getInstance().startWithConfigure(this, AnalyticsConfigureImpl.getGioConfig().setChannel(getChannel()));
        }
        // Providers that set themselves up in init: the network needs the stored API address.
        ARouter.getInstance().build("/communication/service_provider").navigation();
        // FileDownloader and the download root path are set up in the download provider's init.
        ARouter.getInstance().build("/_download_/download_provider").navigation();
        // The music player's Koin graph, started once per process by its provider's init.
        ARouter.getInstance().build("/easy_learn_music_player/musicplayer_provider").navigation();
    }

    /**
     * ARouter reads its tables from the APK's dex files, or from the names it cached for this
     * version. The app hands it the names of the route tables that its class path holds.
     */
    private void initRouter() {
        try {
            PackageInfo info = getPackageManager().getPackageInfo(getPackageName(), 0);
            SharedPreferences sp = getSharedPreferences("SP_AROUTER_CACHE", Context.MODE_PRIVATE);
            sp.edit().putStringSet("ROUTER_MAP", routeTables())
                    .putString("LAST_VERSION_NAME", info.versionName)
                    .putInt("LAST_VERSION_CODE", info.versionCode)
                    .commit();
        } catch (Exception e) {
            L.e("App", e);
        }
        ARouter.init(this);
    }

    private Set<String> routeTables() throws IOException {
        Set<String> names = new HashSet<>();
        Enumeration<URL> roots = getClassLoader().getResources(ROUTE_PACKAGE);
        while (roots.hasMoreElements()) {
            URL root = roots.nextElement();
            if ("jar".equals(root.getProtocol())) {
                Enumeration<JarEntry> entries = ((JarURLConnection) root.openConnection()).getJarFile().entries();
                while (entries.hasMoreElements()) {
                    addTable(names, entries.nextElement().getName());
                }
            } else {
                String[] files = new File(root.getPath()).list();
                for (String file : files == null ? new String[0] : files) {
                    addTable(names, ROUTE_PACKAGE + "/" + file);
                }
            }
        }
        return names;
    }

    private static void addTable(Set<String> names, String path) {
        if (path.startsWith(ROUTE_PACKAGE + "/ARouter$$") && path.endsWith(".class")) {
            names.add(path.substring(0, path.length() - ".class".length()).replace('/', '.'));
        }
    }

    @NonNull
    @Override
    public ViewModelStore getViewModelStore() {
        return viewModelStore;
    }

    @Override
    public void kickOut(int kickOutType) {
        if (kickOutProcessing) {
            return;
        }
        kickOutProcessing = true;
        CommunicationSp.logout();
        Router.goToLogOutHomeActivity(kickOutType);
    }

    public void kickOutProcessed() {
        kickOutProcessing = false;
    }

    @Override
    public void showJumpProtocolDialog(String protocolUrl) {
        SpecialActionUtil.showDialog(true, protocolUrl);
    }

    @Override
    public void showEasyLearnDialog(String courseId) {
        SpecialActionUtil.showDialog(false, courseId);
    }

    @Override
    public void showDialog(String hint) {
        SpecialActionUtil.showDialog(false, hint);
    }

    @Override
    public void showToast(String hint) {
        Toast.makeText(this, hint, Toast.LENGTH_SHORT).show();
    }
}
