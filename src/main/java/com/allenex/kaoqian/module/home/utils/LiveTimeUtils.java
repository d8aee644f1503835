/*
 * Provides time helpers for live sessions. One decides whether a live session can be entered yet,
 * and the other builds the display text for a free live slot from its start and end strings.
 */
package com.allenex.kaoqian.module.home.utils;

import com.allenex.lib.base.utils.TimeUtils;

import java.text.SimpleDateFormat;
import java.util.Date;

public class LiveTimeUtils {

    public static boolean isCanGoLive(String videoStartTime) {
        long startTime = TimeUtils.string2Millis(videoStartTime);
        long now = System.currentTimeMillis();
        // Allows entry from 30 minutes (1,800,000 ms) before the start onward, and also after the
        // start, since a negative difference passes; a start 20 minutes away gives 1,200,000 and
        // returns true.
        return startTime - now <= 30 * 60 * 1000L;
    }

    public static String getFreeLeanLiveTime(String openTime, String endTime, SimpleDateFormat sdfYMd, SimpleDateFormat sdfHm) {
        String liveTime = "";
        // A null openTime returns an empty string, and endTime is parsed only when a time range is
        // shown.
        if (openTime != null) {
            Date live = TimeUtils.string2Date(openTime);
            if (TimeUtils.isToday4Num(live, 0)) {
                liveTime = TimeUtils.date2String(live, sdfHm) + " - " + TimeUtils.date2String(TimeUtils.string2Date(endTime), sdfHm);
            } else if (TimeUtils.isToday4Num(live, 1)) {
                liveTime = "明天 " + TimeUtils.date2String(live, sdfHm) + " - " + TimeUtils.date2String(TimeUtils.string2Date(endTime), sdfHm);
            } else {
                // Any other day shows only the date from sdfYMd, with no time range.
                liveTime = TimeUtils.date2String(live, sdfYMd);
            }
        }
        return liveTime;
    }
}
