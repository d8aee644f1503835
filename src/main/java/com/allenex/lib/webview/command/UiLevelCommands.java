/*
 * Defines the UI-level commands that JavaScript can invoke: closing the page, setting the title,
 * showing a toast, and showing a dialog whose button clicks are reported back. Each command is a
 * static Command instance, and the string from its name() is its key. registerCommands hands all
 * five to the base class, and getCommandLevel tags them with level 0. Each command reads its
 * arguments by passing the raw params map through ParseParamsUtil into a JSONObject. The page
 * commands act only when the Context is an Activity; the toast command does not need one.
 */
package com.allenex.lib.webview.command;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.text.TextUtils;
import android.util.ArrayMap;

import androidx.appcompat.app.AlertDialog;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.allenex.lib.base.utils.ToastUtils;
import com.allenex.lib.webview.interfaces.Command;
import com.allenex.lib.webview.interfaces.ResultBack;
import com.allenex.lib.webview.utils.ParseParamsUtil;
import com.growingio.android.sdk.autoburry.VdsAgent;

import java.util.List;
import java.util.Map;

public class UiLevelCommands extends AbstractCommands {

    /**
     * Every command registered by this class shares this level, 0.
     */
    @Override
    int getCommandLevel() {
        return 0;
    }

    /**
     * Registers all five command instances, including the deprecated setTitleText alias, each
     * known by the string its name() returns.
     */
    @Override
    protected void registerCommands() {
        registerCommand(EXIT_PAGE);
        registerCommand(SET_TITLE);
        registerCommand(SHOW_TOAST);
        registerCommand(SHOW_DIALOG);
        registerCommand(SET_TITLE_TEXT);
    }

    /**
     * Closes the hosting Activity. With any other Context the call does nothing, and it never
     * reads params or resultBack.
     */
    private static final Command EXIT_PAGE = new Command() {
        @Override
        public void execute(Context context, Map params, ResultBack resultBack) {
            //退出页面
            if (context instanceof Activity) {
                ((Activity) context).finish();
            }
        }

        @Override
        public String name() {
            return "exitPage";
        }
    };

    /**
     * Sets the Activity title from the "title" parameter, converted with String.valueOf so any
     * value type is accepted. Non-Activity contexts are ignored.
     */
    private static final Command SET_TITLE = new Command() {
        @Override
        public void execute(Context context, Map params, ResultBack resultBack) {
            //设置标题
            if (context instanceof Activity) {
                JSONObject jsonObject = ParseParamsUtil.parseParams(params);
                ((Activity) context).setTitle(String.valueOf(jsonObject.get("title")));
            }
        }

        @Override
        public String name() {
            return "setTitle";
        }
    };

    /**
     * Shows the "message" parameter as a toast through ToastUtils. Unlike the page commands it
     * does not check the Context, and it sends no result.
     */
    private static final Command SHOW_TOAST = new Command() {
        @Override
        public void execute(Context context, Map params, ResultBack resultBack) {
            JSONObject jsonObject = ParseParamsUtil.parseParams(params);
            //显示Toast
            ToastUtils.showToast(String.valueOf(jsonObject.get("message")));
        }

        @Override
        public String name() {
            return "showToast";
        }
    };

    /**
     * Builds an AlertDialog from the title, content, canceledOutside, buttons and callback
     * parameters, then reports each button click through resultBack.
     */
    private static final Command SHOW_DIALOG = new Command() {
        @Override
        public void execute(final Context context, Map params, final ResultBack resultBack) {
            // Null or empty params show nothing and send no result.
            if (params != null && params.size() > 0) {
                JSONObject jsonObject = ParseParamsUtil.parseParams(params);
                String title = jsonObject.getString("title");
                String content = jsonObject.getString("content");
                // Defaults to 1 when absent. The value is read as a Double and truncated, so 1.0
                // gives 1 and 0.0 gives 0.
                int canceledOutside = jsonObject.get("canceledOutside") != null ? (int) ((Double) jsonObject.get("canceledOutside")).doubleValue() : 1;
                List<Map> buttons = (List<Map>) jsonObject.get("buttons");
                final String callbackName = String.valueOf(jsonObject.get("callback"));
                //显示dialog
                if (!TextUtils.isEmpty(content)) {
                    // Only reached when content is non-empty; with empty content no dialog is
                    // built or shown.
                    AlertDialog alertDialog = new AlertDialog.Builder(context)
                            .setTitle(title)
                            .setMessage(content)
                            .create();
                    // Only the value 1 allows dismissing by a touch outside the dialog; any other
                    // number, such as 0 or 2, blocks it.
                    alertDialog.setCanceledOnTouchOutside(canceledOutside == 1);
                    //添加按钮
                    if (buttons != null && buttons.size() > 0) {
                        // Buttons keep their list order: index 0 becomes the positive button, 1
                        // the negative and 2 the neutral.
                        for (int position = 0; position < buttons.size(); position++) {
                            //由于HashMap是无序Map，所以需要使用list来获取position属性，然后才能通过JSON.toJSONString得到JavaBean返回给H5
                            final Map map = buttons.get(position);
                            // Index 3 or higher maps to 0, which triggers the early return before
                            // show().
                            int dialogButtonWhich = getDialogButtonWhich(position);
                            // 超过三个按钮时不显示对话框
                            if (dialogButtonWhich == 0) {
                                return;
                            }
                            // The label is the map's "title" entry cast to CharSequence. The
                            // listener captures this button's own map, so a click reports the
                            // button that was pressed.
                            alertDialog.setButton(dialogButtonWhich, (CharSequence) map.get("title"), new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    VdsAgent.onClick(this, dialog, which);
                                    // The result carries the callback name under "_callback" and
                                    // the clicked button's map as JSON under "result", e.g.
                                    // {"title":"OK"}. It is sent with code 1 and the enclosing
                                    // command's name, showDialog.
                                    ArrayMap arrayMap = new ArrayMap();
                                    arrayMap.put("_callback", callbackName);
                                    arrayMap.put("result", JSON.toJSONString(map));
                                    resultBack.onResult(1, name(), arrayMap);
                                }
                            });
                        }
                    }
                    // show() runs only after every button is attached; VdsAgent.showDialog is then
                    // called with the same dialog.
                    alertDialog.show();
                    VdsAgent.showDialog((Dialog) alertDialog);
                }
            }
        }

        // Maps a list index to the platform button constant. 0 works as the out-of-range marker
        // because the platform constants are negative (-1, -2, -3).
        private int getDialogButtonWhich(int position) {
            if (position == 0) {
                return DialogInterface.BUTTON_POSITIVE;
            } else if (position == 1) {
                return DialogInterface.BUTTON_NEGATIVE;
            } else if (position == 2) {
                return DialogInterface.BUTTON_NEUTRAL;
            }
            return 0;
        }

        @Override
        public String name() {
            return "showDialog";
        }
    };

    /**
     * A second key, setTitleText, whose body behaves exactly like setTitle.
     */
    @Deprecated
    private static final Command SET_TITLE_TEXT = new Command() {
        @Override
        public void execute(Context context, Map params, ResultBack resultBack) {
            //设置标题
            if (context instanceof Activity) {
                JSONObject jsonObject = ParseParamsUtil.parseParams(params);
                ((Activity) context).setTitle(String.valueOf(jsonObject.get("title")));
            }
        }

        @Override
        public String name() {
            return "setTitleText";
        }
    };
}
