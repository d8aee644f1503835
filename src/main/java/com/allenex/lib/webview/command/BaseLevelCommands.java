/*
 * Registers the level-1 web command "marketPoint", which forwards an analytics event from the page
 * to AnalyticsManager. It reads eventName, eventType and an optional pageVariable object from the
 * params. "cus_click" becomes a click event, "cus_page" a page event, and any other type is
 * dropped. resultBack is never called, and parsing errors are only logged.
 */
package com.allenex.lib.webview.command;

import android.content.Context;
import android.text.TextUtils;

import com.alibaba.fastjson.JSONObject;
import com.allenex.lib.analytics.AnalyticsManager;
import com.allenex.lib.base.utils.L;
import com.allenex.lib.base.utils.ObjectUtils;
import com.allenex.lib.webview.interfaces.Command;
import com.allenex.lib.webview.interfaces.ResultBack;
import com.allenex.lib.webview.utils.ParseParamsUtil;

import java.util.Map;

public class BaseLevelCommands extends AbstractCommands {

    private static final String TAG = "BaseLevelCommands";

    public BaseLevelCommands() {
        super();
    }

    @Override
    int getCommandLevel() {
        return 1;
    }

    @Override
    protected void registerCommands() {
        registerCommand(MARKET_POINT);
    }

    private static final Command MARKET_POINT = new Command() {
        @Override
        public void execute(Context context, Map params, ResultBack resultBack) {
            try {
                JSONObject jsonObject = ParseParamsUtil.parseParams(params);
                String eventName = jsonObject.getString("eventName");
                // Without an event name nothing is traced, whatever the other fields hold.
                if (TextUtils.isEmpty(eventName)) {
                    return;
                }
                String eventType = jsonObject.getString("eventType");
                JSONObject pageVariable = jsonObject.getJSONObject("pageVariable");
                Map pageVariableMap = null;
                // pageVariableMap stays null when pageVariable is absent or empty, and is passed
                // to the tracker as null.
                if (ObjectUtils.isNotEmpty(pageVariable)) {
                    pageVariableMap = JSONObject.toJavaObject(pageVariable, Map.class);
                }
                if ("cus_click".equals(eventType)) {
                    AnalyticsManager.getInstance().traceClickEvent(eventName, pageVariableMap);
                } else if ("cus_page".equals(eventType)) {
                    AnalyticsManager.getInstance().tracePageEvent(null, eventName, pageVariableMap);
                }
            } catch (Exception e) {
                L.e(TAG, e);
            }
        }

        @Override
        public String name() {
            return "marketPoint";
        }
    };
}
