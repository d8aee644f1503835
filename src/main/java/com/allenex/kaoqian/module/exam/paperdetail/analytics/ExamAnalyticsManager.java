/*
 * Sends page and click analytics events for the question-detail screen, each carrying a shared
 * parameter map. getCommonExamPara builds that map from the stored exam id and the non-empty ids
 * given by an IExamAnalyticsDataProvider. The click overloads all funnel into the four-argument
 * submitClickEvnet, which maps known button ids to fixed display names before calling
 * AnalyticsManager.
 */
package com.allenex.kaoqian.module.exam.paperdetail.analytics;

import android.app.Activity;

import com.allenex.kaoqian.lib.communication.sp.CommunicationSp;
import com.allenex.lib.analytics.AnalyticsManager;
import com.allenex.lib.base.utils.L;
import com.allenex.lib.base.utils.ObjectUtils;
import com.allenex.lib.base.utils.StringUtils;

import java.util.HashMap;
import java.util.Map;

public class ExamAnalyticsManager {


    private static final String TAG = "ExamAnalyticsManager";

    /**
     * 页面 - 展示问题详情 页
     */
    public static final String PAGE_SHOW_QUESTION_DETAIL = "b-question";

    /**
     * Toolbar button ids, numbered 0 to 6 after the page id; the bottom tab ids below follow the
     * same pattern.
     */
    public static final String BTN_TOOLBAR_SHOW_ANWSER = "b-question.topbar.0";
    public static final String BTN_TOOLBAR_PAPER_CARD = "b-question.topbar.1";
    public static final String BTN_TOOLBAR_COLLECT = "b-question.topbar.2";
    public static final String BTN_TOOLBAR_CALCULATOR = "b-question.topbar.3";
    public static final String BTN_TOOLBAR_DRAFT = "b-question.topbar.4";
    public static final String BTN_TOOLBAR_MODE_EXERCIESE = "b-question.topbar.5";
    public static final String BTN_TOOLBAR_MODE_ANYS = "b-question.topbar.6";


    public static final String TAB_BOTTOM_ANYS = "b-question.tab.0";
    public static final String TAB_BOTTOM_EXTRA = "b-question.tab.1";
    public static final String TAB_BOTTOM_QA = "b-question.tab.2";

    /**
     * 单独处理取消收藏
     */
    public static final String BTN_TOOLBAR_COLLECT_CANCEL = "COLLECT_CANCEL";


    /**
     * Page events add no name or extra parameters, only the common map.
     */
    public static void submitPageEvnet(String pageId, IExamAnalyticsDataProvider dataProvider, Activity activity) {
        Map map = getCommonExamPara(dataProvider);
        L.v(TAG, "submitPageEvnet(" + pageId + ") para:" + map);
        AnalyticsManager.getInstance().tracePageEvent(activity, pageId, map);
    }

    public static void submitClickEvnet(String btnId, IExamAnalyticsDataProvider dataProvider) {
        submitClickEvnet(btnId, dataProvider, null, null);
    }

    public static void submitClickEvnet(String btnId, IExamAnalyticsDataProvider dataProvider, String name) {
        submitClickEvnet(btnId, dataProvider, name, null);
    }

    public static void submitClickEvnet(String btnId, IExamAnalyticsDataProvider dataProvider, Map extraPara) {
        submitClickEvnet(btnId, dataProvider, null, extraPara);
    }

    public static void submitClickEvnet(String btnId, IExamAnalyticsDataProvider dataProvider, String name, Map extraPara) {
        // A missing provider drops the click event without tracking anything.
        if (dataProvider == null) {
            return;
        }
        Map map = getCommonExamPara(dataProvider);
        // btnId must not be null, since switching on a null String throws NullPointerException.
        // Known ids overwrite any name the caller passed; other ids keep the caller's name.
        switch (btnId) {
            case BTN_TOOLBAR_COLLECT_CANCEL: //取消收藏
                btnId = BTN_TOOLBAR_COLLECT;
                name = "取消收藏";
                break;
            case BTN_TOOLBAR_COLLECT:
                name = "收藏";
                break;
            case BTN_TOOLBAR_SHOW_ANWSER:
            case TAB_BOTTOM_ANYS:
                name = "解析";
                break;
            case BTN_TOOLBAR_PAPER_CARD:
                name = "答题卡";
                break;
            case BTN_TOOLBAR_CALCULATOR:
                name = "计算器";
                break;
            case BTN_TOOLBAR_DRAFT:
                name = "草稿纸";
                break;
            case BTN_TOOLBAR_MODE_EXERCIESE:
                name = "答题";
                break;
            case BTN_TOOLBAR_MODE_ANYS:
                name = "背题";
                break;
            case TAB_BOTTOM_EXTRA:
                name = "扩展";
                break;
            case TAB_BOTTOM_QA:
                name = "答疑";
                break;
        }
        if (!StringUtils.isEmpty(name)) {
            map.put("name", name);
        }
        // Added after name, so an extra "name" key replaces the one set above.
        if (!ObjectUtils.isEmpty(extraPara)) {
            map.putAll(extraPara);
        }
        L.v(TAG, "submitClickEvnet(" + btnId + ") para:" + map);
        // Example: BTN_TOOLBAR_DRAFT is tracked as "b-question.topbar.4" with the common map plus
        // name 草稿纸.
        AnalyticsManager.getInstance().traceClickEvent(btnId, map);
    }

    public static Map getCommonExamPara(IExamAnalyticsDataProvider dataProvider) {

        Map map = new HashMap();
        // examId is always present, even when empty; the three provider ids are added only when
        // non-empty.
        map.put("examId", CommunicationSp.getExamId());
        if (!StringUtils.isEmpty(dataProvider.getQuestionId())) {
            map.put("questionId", dataProvider.getQuestionId());
        }
        if (!StringUtils.isEmpty(dataProvider.getSeasonId())) {
            map.put("seasonId", dataProvider.getSeasonId());
        }
        if (!StringUtils.isEmpty(dataProvider.getPaperId())) {
            map.put("paperId", dataProvider.getPaperId());
        }
        return map;
    }
}
