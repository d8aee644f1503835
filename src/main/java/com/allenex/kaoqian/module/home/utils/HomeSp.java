/*
 * Keeps the home module's preferences in one SharedPreferences file through SPUtils: the last
 * agreed article version, plus values kept separately for each exam by putting the current exam id
 * from CommunicationSp into the key. These are the information list's last page and the home ad
 * count. getHomeAdCount treats the ad count as a daily figure: it compares today's date with a
 * stored date and zeroes every exam's count when they differ. Each call fetches the SPUtils
 * instance again, so no state is kept in this class.
 */
package com.allenex.kaoqian.module.home.utils;

import android.content.Context;

import com.allenex.kaoqian.lib.communication.sp.CommunicationSp;
import com.allenex.lib.base.utils.SPUtils;
import com.allenex.lib.base.utils.Utils;

import java.text.SimpleDateFormat;
import java.util.Date;

public class HomeSp {
    private static final String SP_FILE_NAME = "home_sp";
    private static final String HOME_LAST_AGREE_ARTICLE_VERSION = "home_last_agree_article_version";
    /**
     * The %s is filled with the current exam id, so exam 12 reads and writes
     * "12_information_last_page", and switching exams switches the value.
     */
    private static final String INFORMATION_LAST_PAGE = "%s_information_last_page";
    private static final String HOME_AD_COUNT = "%s_home_ad_count";
    private static final String HOME_AD_TIME = "home_ad_time";

    private static SPUtils getSp() {
        return SPUtils.getInstance(SP_FILE_NAME);
    }

    public static void setHomeLastAgreeArticleVersion(int version) {
        getSp().put(HOME_LAST_AGREE_ARTICLE_VERSION, version);
    }

    public static int getHomeLastAgreeArticleVersion() {
        return getSp().getInt(HOME_LAST_AGREE_ARTICLE_VERSION);
    }

    public static void setInformationLastPage(int page) {
        getSp().put(String.format(INFORMATION_LAST_PAGE, CommunicationSp.getExamId()), page);
    }

    public static int getInformationLastPage() {
        // Gives 0 when nothing has been stored yet for the current exam.
        return getSp().getInt(String.format(INFORMATION_LAST_PAGE, CommunicationSp.getExamId()), 0);
    }

    public static void setHomeAdCount(int count) {
        // Writes only the current exam's count and leaves HOME_AD_TIME unchanged, so the next
        // getHomeAdCount still decides on its own whether a reset is due.
        getSp().put(String.format(HOME_AD_COUNT, CommunicationSp.getExamId()), count);
    }

    public static int getHomeAdCount() {
        // Dates are formatted in the default time zone and compared as strings, so the reset
        // happens when the local calendar day changes.
        SimpleDateFormat sdf = new SimpleDateFormat();
        //获取当前时间
        sdf.applyPattern("yyyy-MM-dd");
        Date date = new Date();
        String nowData = sdf.format(date);
        // HOME_AD_TIME has no exam id, so a new day resets the counts of all exams at once.
        if (nowData.equals(getSp().getString(HOME_AD_TIME, ""))) {
            return getSp().getInt(String.format(HOME_AD_COUNT, CommunicationSp.getExamId()), 0);
        } else {
            //如果不等
            getSp().put(HOME_AD_TIME, nowData);
            // Reads every key in the file named SP_FILE_NAME and zeroes each one that ends with
            // HOME_AD_COUNT's suffix, covering exams other than the current one.
            for (String key : Utils.getApp().getSharedPreferences(SP_FILE_NAME, Context.MODE_PRIVATE).getAll().keySet()) {
                if (key.endsWith("_home_ad_count")) {
                    getSp().put(key, 0);
                }
            }
            // Writes the current exam's key even when it did not exist before, so a first ever
            // call (stored date "") also leaves a count of 0.
            getSp().put(String.format(HOME_AD_COUNT, CommunicationSp.getExamId()), 0);
            return 0;
        }
    }
}
