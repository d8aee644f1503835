/*
 * Keeps welcome-screen state in one SharedPreferences file named "welcome": a first-launch flag,
 * cached advert info and a cached advert URL. Each accessor fetches the SPUtils instance anew and
 * reads or writes a single key, returning "" or true when that key is absent.
 */
package com.allenex.kaoqian.phone.sp;

import com.allenex.lib.base.utils.AppUtils;
import com.allenex.lib.base.utils.SPUtils;

public class WelcomeSp {

    private static final String NAME = "welcome";

    private static SPUtils getSp() {
        return SPUtils.getInstance(NAME);
    }

    /**
     * Formatted with the app version name, so each version gets its own key and getFirstIn returns
     * true again once the version name changes.
     */
    private static final String FIRST_IN = "%s_first_in";
    private static final String ADVERT_INFO = "advert_info";
    private static final String ADVERT_CACHED_URL = "advert_cache_url";

    public static boolean getFirstIn() {
        SPUtils sp = getSp();
        return sp.getBoolean(String.format(FIRST_IN, AppUtils.getAppVersionName()), true);
    }

    public static void setFirstIn(boolean isFirst) {
        SPUtils sp = getSp();
        sp.put(String.format(FIRST_IN, AppUtils.getAppVersionName()), isFirst);
    }

    /**
     * Returns "" when nothing has been stored yet.
     */
    public static String getAdvertInfo() {
        SPUtils sp = getSp();
        return sp.getString(ADVERT_INFO, "");
    }

    public static void setAdvertInfo(String advertInfo) {
        SPUtils sp = getSp();
        sp.put(ADVERT_INFO, advertInfo);
    }

    public static String getAdvertCachedUrl() {
        SPUtils sp = getSp();
        return sp.getString(ADVERT_CACHED_URL, "");
    }

    public static void setAdvertCachedUrl(String cachedUrl) {
        SPUtils sp = getSp();
        sp.put(ADVERT_CACHED_URL, cachedUrl);
    }
}
