/*
 * Routes a command from the web layer to its handler and brings the reply back to the page.
 * execute parses the params and asks CommandsManager whether level and name hit a UI command. UI
 * commands run locally. Non-UI commands run directly in the main process, or from another process
 * through the IWebAidlInterface set up by initAidlConnect. Each path that produces a reply ends in
 * handleCallback, which on the UI thread passes the reply's "result" to the ResponseCallback when
 * a non-empty "_callback" is present.
 */
package com.allenex.lib.webview.command;

import android.content.Context;
import android.os.IBinder;
import android.os.RemoteException;
import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.allenex.lib.base.utils.L;
import com.allenex.lib.base.utils.ProcessUtils;
import com.allenex.lib.base.utils.ThreadUtils;
import com.allenex.lib.base.utils.ToastUtils;
import com.allenex.lib.base.utils.Utils;
import com.allenex.lib.webview.IWebAidlCallback;
import com.allenex.lib.webview.IWebAidlInterface;
import com.allenex.lib.webview.aidl.WebProcessBinderPool;
import com.allenex.lib.webview.interfaces.Action;
import com.allenex.lib.webview.interfaces.Release;
import com.allenex.lib.webview.interfaces.ResponseCallback;
import com.allenex.lib.webview.interfaces.ResultBack;

import java.util.Map;

/**
 * desc   : 命令分发执行
 */
public class CommandDispatcher implements Release {

    private static final String TAG = "CommandDispatcher";
    private static CommandDispatcher sInstance;
    protected IWebAidlInterface mWebAidlInterface;

    private CommandDispatcher() {
    }

    public static CommandDispatcher getInstance() {
        if (sInstance == null) {
            synchronized (CommandDispatcher.class) {
                if (sInstance == null) {
                    sInstance = new CommandDispatcher();
                }
            }
        }
        return sInstance;
    }

    /**
     * Starts a connection when none exists but does not wait for it, so the first call usually
     * returns null while the background task connects.
     */
    public IWebAidlInterface getWebAidlInterface(Context context) {
        if (mWebAidlInterface == null) {
            initAidlConnect(context, null);
        }
        return mWebAidlInterface;
    }

    /**
     * Runs action at once when already connected; otherwise connects on a single background
     * thread, because WebProcessBinderPool blocks until the service binds, and runs action from
     * onSuccess afterwards.
     */
    public void initAidlConnect(final Context context, final Action action) {
        if (mWebAidlInterface != null) {
            if (action != null) {
                action.call(null);
            }
            return;
        }
        ThreadUtils.executeBySingle(new ThreadUtils.SimpleTask<Object>() {
            @Override
            public Object doInBackground() throws Throwable {
                L.i("AIDL", "Begin to connect with main process");
                IBinder binder = WebProcessBinderPool.getInstance(context).queryBinder(WebProcessBinderPool.BINDER_WEB_AIDL);
                // A null binder from queryBinder leaves mWebAidlInterface null, so a later call
                // tries to connect again.
                mWebAidlInterface = IWebAidlInterface.Stub.asInterface(binder);
                L.i("AIDL", "Connect success with main process");
                return mWebAidlInterface;
            }

            @Override
            public void onSuccess(Object result) {
                if (action != null) {
                    action.call(null);
                }
            }
        });
    }

    public void execute(Context context, int level, String command, Object params, ResponseCallback callback, DispatcherInterceptor interceptor) {
        L.i(TAG, "command: " + command + " params: " + params);
        try {
            // params.toString() must be JSON object text; null params or invalid JSON throws and
            // is only logged.
            Map map = JSON.parseObject(params.toString(), Map.class);
            boolean isUiCall = CommandsManager.getInstance().checkHitUiCommand(level, command);
            if (isUiCall) {
                executeUiCommand(context, level, command, map, callback, interceptor);
            } else {
                executeNonUiCommand(context, level, command, map, callback, interceptor);
            }
        } catch (Exception e) {
            L.e(TAG, "Command execute error!!!!", e);
        }
    }

    private void executeUiCommand(Context context, int level, String command, Map params, ResponseCallback callback, DispatcherInterceptor interceptor) throws Exception {
        CommandsManager.getInstance().findAndExecuteUiCommnad(context, level, command, params, new ResultBack() {
            @Override
            public void onResult(int status, String action, Object result) {
                try {
                    // status 2: the UI command hands over to a non-UI command
                    if (status == 2) {
                        // The result is round-tripped through JSON into a Map, which becomes the
                        // params of the non-UI command named by the reported action, with the same
                        // callback and interceptor.
                        executeNonUiCommand(context, level, action, JSON.parseObject(JSON.toJSONString(result), Map.class), callback, interceptor);
                    } else {
                        handleCallback(status, action, JSON.toJSONString(result), callback, interceptor);
                    }
                } catch (Exception e) {
                    L.e(TAG, "Command execute error!!!!", e);
                }

            }

            @Override
            public void showToast(String message, boolean isLong) {
                ToastUtils.showToast(message, isLong);
            }
        });
    }

    private void executeNonUiCommand(Context context, int level, String command, Map params, ResponseCallback callback, DispatcherInterceptor interceptor) throws Exception {
        // In the main process commands run in-process; elsewhere the request crosses processes as
        // a JSON string.
        boolean isSameProcess = ProcessUtils.isMainProcess();
        if (isSameProcess) {
            CommandsManager.getInstance().findAndExecuteNonUiCommand(context, level, command, params, new ResultBack() {
                @Override
                public void onResult(int status, String action, Object result) {
                    handleCallback(status, action, JSON.toJSONString(result), callback, interceptor);
                }

                @Override
                public void showToast(String message, boolean isLong) {
                    ToastUtils.showToast(message, isLong);
                }
            });
        } else {
            // Until initAidlConnect has set the interface, a non-UI command from another process
            // is dropped without any reply.
            if (mWebAidlInterface != null) {
                mWebAidlInterface.handleWebAction(level, command, JSON.toJSONString(params), new IWebAidlCallback.Stub() {

                    @Override
                    public void onResult(int status, String action, String result) throws RemoteException {
                        // Runs on a binder thread; handleCallback moves the work to the UI thread.
                        handleCallback(status, action, result, callback, interceptor);
                    }

                    @Override
                    public void showToast(String message, boolean isLong) throws RemoteException {
                        ToastUtils.showToast(message, isLong);
                    }
                });
            }
        }
    }

    private void handleCallback(final int status, final String action, final String result, final ResponseCallback callback, final DispatcherInterceptor interceptor) {
        L.d(TAG, String.format("Callback result: action= %s, result= %s", action, result));
        // Posts to the UI thread, since replies can arrive on a binder thread or whichever thread
        // a command used.
        Utils.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                Map map = JSON.parseObject(result, Map.class);
                if (interceptor != null && !interceptor.onIntercept(status, action, result)) {
                    if (map.get("_callback") != null && !TextUtils.isEmpty(map.get("_callback").toString())) {
                        if (callback != null) {
                            callback.callback(map.get("result"));
                        }
                    }
                    return;
                }
                // A reply without a non-empty "_callback" never reaches callback; for example,
                // IS_LOGIN adds it only when the page passed "callback".
                if (map.get("_callback") != null && !TextUtils.isEmpty(map.get("_callback").toString())) {
                    if (callback != null) {
                        callback.callback(map.get("result"));
                    }
                }
            }
        });
    }

    @Override
    public void release() {
        // Delegates to CommandsManager.release; the AIDL interface stays connected.
        CommandsManager.getInstance().release();
    }

    public interface DispatcherInterceptor {
        /**
         * Called on the UI thread with the status, the action and the raw JSON result before the
         * result is forwarded.
         */
        boolean onIntercept(int status, String action, String result);
    }

}
