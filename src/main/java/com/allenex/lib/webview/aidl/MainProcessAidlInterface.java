/*
 * Receives web-action requests over AIDL in the main process and runs the matching non-UI command
 * through CommandsManager, after parsing the JSON params string into a Map with fastjson. The
 * command's ResultBack is bridged back to the caller's IWebAidlCallback. Results are serialised to
 * JSON and sent with the requested action name, and toast requests are forwarded unchanged. If
 * parsing or running a command fails, the error is only printed and the caller's callback receives
 * nothing.
 */
package com.allenex.lib.webview.aidl;

import android.content.Context;
import android.os.RemoteException;

import com.alibaba.fastjson.JSON;
import com.allenex.lib.base.utils.L;
import com.allenex.lib.webview.IWebAidlCallback;
import com.allenex.lib.webview.IWebAidlInterface;
import com.allenex.lib.webview.command.CommandsManager;
import com.allenex.lib.webview.interfaces.ResultBack;

import java.util.Map;

public class MainProcessAidlInterface extends IWebAidlInterface.Stub {

    private static final String TAG = "MainProcessAidlInterface";

    /**
     * Context handed to every command this binder runs; BinderPoolImpl passes its own context
     * here.
     */
    private Context mContext;

    public MainProcessAidlInterface(Context context) {
        mContext = context;
    }

    @Override
    public void handleWebAction(int level, String actionName, String params, IWebAidlCallback callback) throws RemoteException {
        int pid = android.os.Process.myPid();
        L.d(TAG, String.format("MainProcessAidlInterface: 进程ID（%d）， WebView请求（%s）, 参数 （%s）", pid, actionName, params));
        try {
            // A params string that is not a JSON object makes parseObject throw, which the catch
            // below swallows.
            handleAction(level, actionName, JSON.parseObject(params, Map.class), callback);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void handleAction(int level, String actionName, Map params, IWebAidlCallback callback) throws Exception {
        CommandsManager.getInstance().findAndExecuteNonUiCommand(mContext, level, actionName, params, new ResultBack() {
            @Override
            public void onResult(int status, String action, Object result) {
                L.d(TAG, "ResultBack.onResult ->" + result.toString());
                try {
                    if (callback != null) {
                        // The reply carries actionName from the request rather than the action the
                        // command reported. A RemoteException from a web process that is gone is
                        // caught below.
                        callback.onResult(status, actionName, JSON.toJSONString(result));
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void showToast(String message, boolean isLong) {
                try {
                    if (callback != null) {
                        callback.showToast(message, isLong);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }
}
