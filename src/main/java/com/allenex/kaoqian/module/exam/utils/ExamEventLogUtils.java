/*
 * Sends exam save and submit events to the analytics manager, and builds a step-by-step trace of a
 * timed paper's auto-submit flow. The trace lives in one static buffer. setPaperShowLog starts a
 * fresh buffer with Step1, the limit time and timeout calls append Step2 and Step3, and
 * thousandPostPaper appends Step4 and sends the whole text to the log, analytics and crash
 * reporting. Later steps create the buffer themselves if Step1 never ran, so partial traces are
 * still sent. Sending does not reset the buffer; only setPaperShowLog replaces it.
 */
package com.allenex.kaoqian.module.exam.utils;

import com.allenex.lib.analytics.AnalyticsManager;
import com.allenex.lib.base.utils.L;
import com.tencent.bugly.crashreport.BuglyLog;
import com.tencent.bugly.crashreport.CrashReport;

import java.util.Date;

public class ExamEventLogUtils {
    private static final String SAVE = "save_record";
    private static final String POST = "post_paper";
    private static final String SAVE_SUCCESS = "save_record_success";
    private static final String POST_SUCCESS = "post_paper_success";
    private static final String PAPER_SUBMIT_EVENT = "Paper_Submit";
    private static final String THOUSANDS_PAPER_SUBMIT_TIME_EVENT = "40001";
    /**
     * Holds the Step1 to Step4 trace for the current paper; it is null until one of the trace
     * methods first runs.
     */
    private static StringBuffer thousandAutoSubmitLog;

    public static void saveEvent(long paperId, long recordId) {
        addCustomLog(SAVE, paperId, recordId);
    }

    public static void saveSuccessEvent(long paperId, long recordId) {
        addCustomLog(SAVE_SUCCESS, paperId, recordId);
    }

    public static void postEvent(long paperId, long recordId) {
        addCustomLog(POST, paperId, recordId);
    }

    public static void postSuccessEvent(long paperId, long recordId) {
        addCustomLog(POST_SUCCESS, paperId, recordId);
    }

    /**
     * Builds messages such as "Event:save_record,paperId:12,recordId:34" before sending.
     */
    private static void addCustomLog(String event, long paperId, long recordId) {
        String msg = "Event:" + event + ",paperId:" + paperId + ",recordId:" + recordId;
        addCustomLog(event,msg);
    }
    private static void addCustomLog(String event, String msg) {
        // Every event, plain or trace, goes through trackCustomEvent with the same fixed second
        // argument "3".
        AnalyticsManager.getInstance().trackCustomEvent(event,"3",msg);
    }

    /**
     * Starts a new trace and discards any earlier one; the limit time is labeled in seconds.
     */
    public static void setPaperShowLog(String paperId, String serverTime, String sessionEndTime, long paperLimitTime){
        thousandAutoSubmitLog = new StringBuffer();
        thousandAutoSubmitLog.append("Step1:")
                .append("\nPaperShowInfo(")
                .append("paperId:").append(paperId).append(" ,")
                .append("serverTime:").append(serverTime).append(" ,")
                .append("sessionEndTime:").append(sessionEndTime).append(" ,")
                .append("timeCost:").append(paperLimitTime).append("s")
                .append("),");
    }

    public static void setThousandPaperLimitTimeLog(Date dateCurrent, long userEstimatedFinishPaperTime, long paperLimteTime, long limitTime){
        if(thousandAutoSubmitLog == null){
            thousandAutoSubmitLog = new StringBuffer();
        }
        try {
            // A null dateCurrent makes toString throw, and the catch reports that to the crash
            // reporter instead of breaking the caller.
            thousandAutoSubmitLog.append("\nStep2:")
                    .append("\ngetPaperLimitTime(")
                    .append("dateCurrent:").append(dateCurrent.toString()).append(", ")
                    .append("userEstimatedFinishPaperTime:").append(new Date(userEstimatedFinishPaperTime)).append("s, ")
                    .append("paperLimteTime:").append(paperLimteTime).append("s, ")
                    .append("limitTime:").append(limitTime).append("s)")
                    .append(",");
        }catch (Exception e){
            CrashReport.postCatchedException(e);
        }
    }
    public static void thousandAutoTimeOut(long clientTimed, long limitTime){
        if(thousandAutoSubmitLog == null){
            thousandAutoSubmitLog = new StringBuffer();
        }
        try {
            thousandAutoSubmitLog.append("\nStep3:")
                    .append("\ntimeOut(")
                    .append("clientTimed:").append(clientTimed).append("s, ")
                    .append("limitTime:").append(limitTime).append("s)")
                    .append(",");
        }catch (Exception e){
            CrashReport.postCatchedException(e);
        }
    }
    /**
     * Closes the trace with Step4 and emits it; allTime is divided by 1000, so it is taken in
     * milliseconds (95500 prints as "95s").
     */
    public static void thousandPostPaper(long allTime, boolean isTimeOut){
        if(thousandAutoSubmitLog == null){
            thousandAutoSubmitLog = new StringBuffer();
        }
        try {
            thousandAutoSubmitLog.append("\nStep4:");
            thousandAutoSubmitLog.append("\nPostPaper(")
            .append("clientTime:").append(new Date()).append(", ")
            .append("totalTime:").append(allTime/1000).append("s, ")
            .append("isTimeout:").append(isTimeOut).append(")");

            String msg = thousandAutoSubmitLog.toString();
            L.e("DYDY", msg);
            addCustomLog(THOUSANDS_PAPER_SUBMIT_TIME_EVENT, msg);
            BuglyLog.i("THOUSANDS_PAPER_SUBMIT_TIME_EVENT", msg);
            // Wrapping the text in a Throwable makes the crash reporter record it as a caught
            // exception, so the trace appears there even when nothing crashed.
            CrashReport.postCatchedException(new ThousandLogThrowable(msg));
        }catch (Exception e){
            CrashReport.postCatchedException(e);
        }
    }
    /**
     * Independent of the shared trace: each auto-save builds its own one-line message and sends it
     * through the same four channels under the submit event id.
     */
    public static void thousandAutoSave(long paperId, long allTime){
        try {
            String msg = "AutoSave. " +
                    "paperId:" + paperId + ", "
            + "totalTime:" + allTime/1000 + "s, "
            + "clientTime:" + new Date();
            L.e("DYDY", msg);
            addCustomLog(THOUSANDS_PAPER_SUBMIT_TIME_EVENT, msg);
            BuglyLog.i("THOUSANDS_PAPER_SUBMIT_TIME_EVENT", msg);
            CrashReport.postCatchedException(new ThousandLogThrowable(msg));
        }catch (Exception e){
            CrashReport.postCatchedException(e);
        }
    }
    /**
     * Carries a log message to the crash reporter; the shown code passes it to
     * postCatchedException and never throws it.
     */
    public static class ThousandLogThrowable extends Throwable{
        public ThousandLogThrowable(String s) {
            super(s);
        }

        private static final long serialVersionUID = 1861400966543202012L;

    }
}
