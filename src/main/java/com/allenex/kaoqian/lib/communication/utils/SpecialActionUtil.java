/*
 * Shows the shared confirm dialog on the top activity from a backend "special action" that gives a
 * title, content, button name and jump link. The JSON-string overloads parse the text into Data
 * with fastjson and hand it to the Data overload, which builds and shows the dialog. Depending on
 * needJump, closing the dialog or pressing confirm routes to the jump link and calls
 * ActivityUtils.finishOtherActivities with the home activity name. A static timestamp lets at most
 * one dialog through per two seconds. Exceptions are logged and never reach the caller.
 */
package com.allenex.kaoqian.lib.communication.utils;

import android.app.Activity;
import android.content.DialogInterface;
import android.text.TextUtils;
import android.view.View;

import androidx.fragment.app.FragmentActivity;

import com.alibaba.android.arouter.facade.Postcard;
import com.alibaba.fastjson.JSON;
import com.allenex.lib.base.R;
import com.allenex.lib.base.utils.ActivityUtils;
import com.allenex.lib.base.utils.L;
import com.allenex.lib.router.NCallback;
import com.allenex.lib.router.Router;
import com.allenex.lib.view.dialog.Dialog;

public class SpecialActionUtil {
    /**
     * Fully qualified class name passed to ActivityUtils.finishOtherActivities on every exit path
     * of the dialog.
     */
    private static final String HOME_MAIN_ACTIVITY = "com.allenex.kaoqian.module.home.main.HomeMainActivity";

    /**
     * Passes an empty cancel name, so the cancel button is hidden when the dialog binds its views.
     */
    public static void showDialog(boolean needSuccess, String specialActionJson) {
        showDialog(needSuccess, "", specialActionJson);
    }

    /**
     * @param needSuccess       点击确定按钮需要跳转到指定页面需要传true,点击取消也关闭页面传false
     * @param cancelButtonName  取消按钮名称
     * @param specialActionJson 后台返回的json数据
     */
    public static void showDialog(boolean needSuccess, String cancelButtonName, String specialActionJson) {
        try {
            // A null or empty JSON string shows nothing. A parse failure is caught below and only
            // logged.
            if (!TextUtils.isEmpty(specialActionJson)) {
                Data data = paresData(specialActionJson);
                showDialog(needSuccess, cancelButtonName, data);
            }
        } catch (Exception e) {
            L.e("SpecialActionUtil", e);
        }

    }

    /**
     * Time in milliseconds of the last call that passed the throttle. It starts at 0, so the first
     * call always passes. It is static, so the throttle is shared by every caller in the process.
     */
    private static long timesLock;

    /**
     * @param needJump           点击确定按钮需要跳转到指定页面需要传true,点击取消也关闭页面传false
     * @param cancelButtonName   取消按钮名称
     * @param data               后台返回的数据
     */
    public static void showDialog(boolean needJump, String cancelButtonName, Data data) {
        try {
            // 两秒内只弹一次
            if (System.currentTimeMillis() - timesLock < 2000) {
                return;
            }
            timesLock = System.currentTimeMillis();

            Activity topActivity = ActivityUtils.getTopActivity();
            // A Dialog.Builder needs a FragmentManager, so a top activity that is null or not a
            // FragmentActivity shows nothing.
            if (topActivity instanceof FragmentActivity) {
                new Dialog.Builder(((FragmentActivity) topActivity).getSupportFragmentManager())
                        .setLayoutRes(R.layout.dialog_common)
                        .setScreenWidthAspect(0.7f)
                        .setDialogAnimationRes(R.style.dialogScaleAlphaAnimateStyle)
                        .addOnClickListener(R.id.iv_dialog_close, R.id.btn_dialog_confirm, R.id.btn_dialog_cancel)
                        .setOnBindViewListener(holder -> {
                            if (!TextUtils.isEmpty(data.getTitle())) {
                                holder.setText(R.id.tv_dialog_title, data.getTitle());
                            } else {
                                holder.setVisibility(R.id.tv_dialog_title, View.GONE);
                            }
                            if (!TextUtils.isEmpty(data.getContent())) {
                                holder.setText(R.id.tv_dialog_content, data.getContent());
                            } else {
                                holder.setVisibility(R.id.tv_dialog_content, View.GONE);
                            }
                            holder.setText(R.id.btn_dialog_cancel, cancelButtonName)
                                    .setVisibility(R.id.btn_dialog_cancel, TextUtils.isEmpty(cancelButtonName) ? View.GONE : View.VISIBLE)
                                    .setText(R.id.btn_dialog_confirm, TextUtils.isEmpty(data.getBtnName()) ? "确认" : data.getBtnName());
                        })
                        .setOnViewClickListener((holder, view, dialog) -> {
                            if (needJump) {
                                if (view.getId() == R.id.btn_dialog_confirm) {
                                    if (data.getJumpLink() != null && data.getJumpLink().startsWith("cloudclass")) {
                                        // For "cloudclass" links, other activities are finished
                                        // only in onArrival, after the router reaches its target.
                                        // For http links, they are finished right after the web
                                        // page is opened.
                                        Router.executorProtocol(data.getJumpLink(), new NCallback() {
                                            @Override
                                            public void onArrival(Postcard postcard) {
                                                super.onArrival(postcard);
                                                ActivityUtils.finishOtherActivities(HOME_MAIN_ACTIVITY, true);
                                            }
                                        });
                                    } else if (data.getJumpLink() != null && data.getJumpLink().startsWith("http")) {
                                        Router.goToWebPage(data.getJumpLink(), "");
                                        ActivityUtils.finishOtherActivities(HOME_MAIN_ACTIVITY, true);
                                    }
                                } else {
                                    // With needJump, the close and cancel views still finish other
                                    // activities.
                                    ActivityUtils.finishOtherActivities(HOME_MAIN_ACTIVITY, true);
                                }
                            }

                            // Allows state loss, so dismissing after the host activity saved its
                            // state does not throw.
                            dialog.dismissAllowingStateLoss();
                        })
                        .setOnDismissListener(new DialogInterface.OnDismissListener() {
                            @Override
                            public void onDismiss(DialogInterface dialogInterface) {
                                // With needJump false, every dismissal, whatever the button,
                                // finishes other activities. With needJump true, the click handler
                                // is the only path that does so.
                                if (!needJump) {
                                    ActivityUtils.finishOtherActivities(HOME_MAIN_ACTIVITY, true);
                                }
                            }
                        })
                        .create()
                        .show();
            }
        } catch (Exception e) {
            L.e("SpecialActionUtil", e);
        }


    }

    /**
     * fastjson fills title, content, btnName and jumpLink by property name. It throws on malformed
     * JSON, which the string overload catches.
     */
    public static Data paresData(String specialActionJson) {
        return JSON.parseObject(specialActionJson, Data.class);
    }

    /**
     * Plain bean for the action payload. Every field may be null when the JSON omits it.
     */
    public static class Data {
        private String title;
        private String content;
        private String btnName;
        private String jumpLink;

        public String getTitle() {
            return title;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        public String getContent() {
            return content;
        }

        public void setContent(String content) {
            this.content = content;
        }

        public String getBtnName() {
            return btnName;
        }

        public void setBtnName(String btnName) {
            this.btnName = btnName;
        }

        public String getJumpLink() {
            return jumpLink;
        }

        public void setJumpLink(String jumpLink) {
            this.jumpLink = jumpLink;
        }
    }
}
