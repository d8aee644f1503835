/*
 * Checks the server for a newer app version, shows an upgrade dialog, and downloads the package
 * with progress. updateCheck gives the update-app library a custom HttpManager whose get and post
 * both fetch the latest version through HomeService. parseJson then turns that response into the
 * library's UpdateAppBean, using compareVersion against the installed version name. When an update
 * exists, the dialog is shown directly or through the caller's intercepter; when none exists, the
 * caller's action runs. The dialog's bind and download callbacks share the progress bar and button
 * through two static fields, which are set when the view binds and cleared on dismiss.
 */
package com.allenex.kaoqian.module.home.update;

import android.content.DialogInterface;
import android.text.method.ScrollingMovementMethod;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.URLUtil;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.alibaba.fastjson.JSON;
import com.allenex.kaoqian.module.home.R;
import com.allenex.kaoqian.module.home.bean.UpdateBean;
import com.allenex.kaoqian.module.home.service.HomeService;
import com.allenex.lib.base.utils.AppUtils;
import com.allenex.lib.base.utils.L;
import com.allenex.lib.base.utils.RxUtils;
import com.allenex.lib.network.BaseResTransformers;
import com.allenex.lib.network.ServiceGenerator;
import com.allenex.lib.network.expception.ApiException;
import com.allenex.lib.view.common.CommonButton;
import com.allenex.lib.view.dialog.Dialog;
import com.allenex.lib.view.dialog.base.BindViewHolder;
import com.allenex.lib.view.dialog.listener.OnBindViewListener;
import com.allenex.lib.view.dialog.listener.OnViewClickListener;
import com.growingio.android.sdk.autoburry.VdsAgent;
import com.vector.update_app.HttpManager;
import com.vector.update_app.UpdateAppBean;
import com.vector.update_app.UpdateAppManager;
import com.vector.update_app.UpdateCallback;
import com.vector.update_app.listener.ExceptionHandler;
import com.vector.update_app.service.DownloadService;
import com.vector.update_app.utils.AppUpdateUtils;
import com.vector.update_app.view.NumberProgressBar;

import io.reactivex.functions.Action;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.Map;

import okhttp3.Call;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

/**
 * All members are static, so the two view fields below are shared across every call to
 * showUpdateDialog.
 */
public class UpdateHelper {
    /**
     * Value of the server's isUpdate field that marks an update as forced; parseJson compares
     * against it to set the constraint flag, which disables outside-touch and back-key dismissal
     * of the dialog and keeps it open after the download.
     */
    private static final int FORCE=1;

    /**
     * Starts an asynchronous version check. action runs only when no newer version exists,
     * directly or through the intercepter; intercepter may be null, in which case the dialog or
     * the action is handled at once.
     */
    public static final void updateCheck(final AppCompatActivity activity, Action action, UpdateShowDialogIntercepter intercepter) {
        // The update URL set here is not used for fetching, because UpdateHttpManager's asyncGet
        // and asyncPost ignore their url and params and always call request. Exceptions raised
        // inside the library are only logged.
        new UpdateAppManager.Builder().setActivity(activity)
                .setUpdateUrl("123")
                .setHttpManager(new UpdateHttpManager()).handleException(new ExceptionHandler() {
            @Override
            public void onException(Exception e) {
                L.e("update",e);
            }
        }).build().checkNewApp(new UpdateCallback() {
            @Override
            protected UpdateAppBean parseJson(String json) {
                // The response text is parsed with fastjson. A server version newer than the
                // installed version name yields "Yes": server 1.3.0 against installed 1.2.9 gives
                // compareVersion 1, while an equal or older version gives "No".
                UpdateBean bean = JSON.parseObject(json, UpdateBean.class);
                UpdateAppBean updateApp = new UpdateAppBean();
                String appVersion = bean.getAppVersion();

                updateApp.setUpdate(compareVersion(appVersion, AppUtils.getAppVersionName()) > 0 ? "Yes" : "No")
                        .setNewVersion(appVersion)
                        .setApkFileUrl(bean.getLoadAddress())
                        .setUpdateLog(bean.getDescription())
                        .setConstraint(bean.getIsUpdate() == FORCE);
                return updateApp;
            }

            @Override
            protected void hasNewApp(final UpdateAppBean updateApp,final UpdateAppManager updateAppManager) {
                // Forced updates bypass the intercepter and show at once. For optional ones, an
                // intercepter that wants to intercept receives an Action that shows the dialog, so
                // it decides when or whether the prompt appears.
                if(updateApp.isConstraint()||intercepter==null||!intercepter.isWantToInterceptUpdateTip()){
                    showUpdateDialog(activity, updateApp, updateAppManager);
                }else{
                    intercepter.intercepterAction(new Action()  {
                        @Override
                        public void run() throws Exception {
                            showUpdateDialog(activity, updateApp, updateAppManager);
                        }
                    });
                }

            }

            @Override
            protected void onAfter() {
                super.onAfter();
            }

            @Override
            protected void noNewApp(String error) {
                super.noNewApp(error);
                // Mirrors hasNewApp: the caller's action is either handed to an intercepter or run
                // now. Any exception from action.run or from the intercepter is caught and printed
                // so it does not escape the library callback.
                try {
                    if(intercepter!=null&&intercepter.isWantToInterceptUpdateTip()){
                        intercepter.intercepterAction(action);
                    }else{
                        action.run();
                    }

                } catch (Exception e) {
                    e.printStackTrace();
                }

            }

            @Override
            protected void onBefore() {
                super.onBefore();
            }
        });
    }

    /**
     * Builds a full-width dialog from dialog_version_upgrde and wires its update button to the
     * library's download, reporting progress in the dialog itself.
     */
    private static void showUpdateDialog(final AppCompatActivity activity, final UpdateAppBean updateApp, final UpdateAppManager updateAppManager) {
        new Dialog.Builder(activity.getSupportFragmentManager())
                .setLayoutRes(R.layout.dialog_version_upgrde).setScreenWidthAspect(1)
                .addOnClickListener(R.id.bt_update, R.id.iv_close)
                .setCancelableOutside(!updateApp.isConstraint())
                .setOnKeyListener(new DialogInterface.OnKeyListener()

                {
                    @Override
                    public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
                        // Returning true consumes the back key, so a forced dialog stays open; any
                        // other key, or back on an optional update, is left to default handling.
                        if (keyCode == KeyEvent.KEYCODE_BACK) {
                            return updateApp.isConstraint();
                        } else {
                            return false;
                        }

                    }
                })
                .setOnBindViewListener(new OnBindViewListener()

                {
                    @Override
                    public void bindView(BindViewHolder viewHolder) {
                        // Fills the version label as "V" plus the new version and the description
                        // from the update log, which is made scrollable. The button and progress
                        // bar are stored in the static fields so the download callbacks below can
                        // reach them.
                        viewHolder.setGone(R.id.iv_close, !updateApp.isConstraint())
                                .setText(R.id.tv_desc, updateApp.getUpdateLog())
                                .setText(R.id.tv_version, "V" + updateApp.getNewVersion())
                        ;
                        btnUpdate = (CommonButton) viewHolder.getView(R.id.bt_update);
                        ((TextView) viewHolder.getView(R.id.tv_desc)).setMovementMethod(new ScrollingMovementMethod());
                        mNumberProgressBar = (NumberProgressBar) viewHolder.getView(R.id.npb);
                    }
                })
                .setOnViewClickListener(new OnViewClickListener()

                {
                    @Override
                    public void onViewClick(BindViewHolder viewHolder, View view, final Dialog dialog) {
                        // Close and update are checked separately; close just dismisses, which
                        // also runs the onDismiss cleanup.
                        if (view.getId() == R.id.iv_close) {
                            dialog.dismiss();
                        }
                        if (view.getId() == R.id.bt_update) {
                            // Each download callback first checks dialog.isRemoving so it does not
                            // touch the views once the dialog is being removed, since onDismiss
                            // nulls the shared static fields.
                            updateAppManager.download(new DownloadService.DownloadCallback() {

                                @Override
                                public void onStart() {
                                    // On start the button is swapped for the progress bar; each
                                    // visibility change is paired with a VdsAgent call, as is the
                                    // install click below.
                                    if (!dialog.isRemoving()) {
                                        mNumberProgressBar.setVisibility(View.VISIBLE);
                                        VdsAgent.onSetViewVisibility(mNumberProgressBar, View.VISIBLE);
                                        btnUpdate.setVisibility(View.GONE);
                                        VdsAgent.onSetViewVisibility(btnUpdate, View.GONE);
                                    }
                                }

                                @Override
                                public void onProgress(float progress, long total) {
                                    if (!dialog.isRemoving()) {
                                        // progress is a fraction of the whole, so 0.5 becomes
                                        // Math.round(50) = 50 on a bar whose max is 100.
                                        mNumberProgressBar.setProgress(Math.round(progress * 100));
                                        mNumberProgressBar.setMax(100);
                                    }
                                }

                                @Override
                                public boolean onFinish(final File file) {
                                    if (!dialog.isRemoving()) {
                                        // Forced: the dialog stays open, the bar is hidden and the
                                        // button reappears relabelled, so a tap installs the
                                        // downloaded file. Optional: the dialog simply closes.
                                        if(updateApp.isConstraint()){
                                            mNumberProgressBar.setVisibility(View.GONE);
                                            VdsAgent.onSetViewVisibility(mNumberProgressBar, View.GONE);
                                            btnUpdate.setText("安装");
                                            btnUpdate.setVisibility(View.VISIBLE);
                                            VdsAgent.onSetViewVisibility(btnUpdate, View.VISIBLE);
                                            btnUpdate.setOnClickListener(new View.OnClickListener() {
                                                @Override
                                                public void onClick(View v) {
                                                    VdsAgent.onClick(this, v);
                                                    AppUpdateUtils.installApp(activity, file);
                                                }
                                            });
                                        }else{
                                            dialog.dismissAllowingStateLoss();
                                        }

                                    }
                                    return true;
                                }

                                @Override
                                public void onError(String msg) {
                                    // A failed download closes the dialog, even for a forced
                                    // update, using dismissAllowingStateLoss so the close still
                                    // goes through after the activity has saved its state.
                                    if (!dialog.isRemoving()) {
                                        dialog.dismissAllowingStateLoss();
                                          }
                                }

                                @Override
                                public void setMax(long total) {

                                }

                                @Override
                                public boolean onInstallAppAndAppOnForeground(File file) {
                                    // Only optional updates close the dialog before installing;
                                    // the method returns true only when an activity is present to
                                    // install with.
                                    if (!updateApp.isConstraint()) {
                                        dialog.dismiss();
                                    }
                                    if (activity != null) {
                                        AppUpdateUtils.installApp(activity, file);
                                        return true;
                                    }
                                    return false;
                                }
                            });
                        }
                    }
                })
                .setOnDismissListener(new DialogInterface.OnDismissListener()

                {
                    @Override
                    public void onDismiss(DialogInterface dialog) {

                        //释放资源
                        mNumberProgressBar = null;
                        // Both fields are nulled so the static references no longer hold views of
                        // the dismissed dialog.
                        btnUpdate = null;
                    }
                }).create().show();
    }

    /**
     * Set in bindView, read by the download callbacks and nulled in onDismiss.
     */
    private static NumberProgressBar mNumberProgressBar;
    private static CommonButton btnUpdate;

    /**
     * Lets a caller postpone the update prompt or the no-update action: when
     * isWantToInterceptUpdateTip returns true, intercepterAction receives the work to run later
     * instead of it running at once. It is never consulted for forced updates.
     */
    public interface UpdateShowDialogIntercepter{
        boolean isWantToInterceptUpdateTip();
        void intercepterAction(Action action);
    }
    /**
     * Adapts the library's HttpManager: version checks go through the app's own API via request,
     * while downloads stream the package with a fresh OkHttp client per call.
     */
    static class UpdateHttpManager implements HttpManager {

        @Override
        public void asyncGet(String url, Map<String, String> params, Callback callback) {
            request(callback);
        }


        @Override
        public void asyncPost(String url, Map<String, String> params, Callback callback) {
            request(callback);
        }


        @Override
        public void download(String url, final String path, final String fileName, final FileCallback callback) {
            // Only http or https URLs are accepted; anything else reports a server error through
            // the callback without starting a request.
            if (!URLUtil.isNetworkUrl(url)) {
                RxUtils.runOnUiThread(() -> callback.onError("服务器异常！"));
                return;
            }

            RxUtils.runOnUiThread(() -> callback.onBefore());

            OkHttpClient okHttpClient = new OkHttpClient.Builder().build();
            Request request = new Request.Builder().url(url).build();
            // enqueue runs the call off the main thread, so every callback below is posted back
            // with RxUtils.runOnUiThread.
            okHttpClient.newCall(request).enqueue(new okhttp3.Callback() {
                @Override
                public void onFailure(Call call, IOException e) {
                    RxUtils.runOnUiThread(() -> callback.onError(e.getMessage()));
                }

                @Override
                public void onResponse(Call call, final Response response) throws IOException {

                    if (response.isSuccessful()) {
                        InputStream is = null;
                        byte[] buf = new byte[1024];
                        int len = 0;
                        FileOutputStream fos = null;
                        // 储存下载文件的目录
                        String savePath = path;
                        try {
                            // The target directory is created if missing, then the body is copied
                            // in 1024-byte chunks into path/fileName.
                            File dir = new File(savePath);
                            if (!dir.exists()) {
                                dir.mkdirs();
                            }
                            is = response.body().byteStream();
                            long total = response.body().contentLength();
                            File file = new File(savePath, fileName);
                            fos = new FileOutputStream(file);
                            long sum = 0;
                            while ((len = is.read(buf)) != -1) {
                                sum += len;
                                // finalSum copies the running total so the lambda captures an
                                // effectively final value; after 2048 of 4096 bytes it reports
                                // 0.5. Progress for a chunk is posted before that chunk is
                                // written.
                                final long finalSum = sum;
                                RxUtils.runOnUiThread(() -> {
                                    callback.onProgress(finalSum * 1.0f / total, total);
                                });
                                fos.write(buf, 0, len);
                            }
                            // The streams are closed here before onResponse so the file is
                            // complete when handed over; the finally block closes them again,
                            // which Closeable allows, and ignores any IOException there.
                            fos.flush();
                            // 下载完成
                            fos.close();
                            is.close();
                            RxUtils.runOnUiThread(() -> callback.onResponse(file));
                        } catch (Exception e) {
                            // Any exception while creating or writing the file is reported through
                            // onError with its message, and onResponse is then never called.
                            RxUtils.runOnUiThread(() -> callback.onError(e.getMessage()));
                        } finally {
                            try {
                                if (is != null) is.close();
                            } catch (IOException e) {

                            }
                            try {
                                if (fos != null) fos.close();
                            } catch (IOException e) {
                            }
                        }

                    } else {
                        // A response outside the 2xx range reports an error text ending with the
                        // HTTP status code, for example 404.
                        RxUtils.runOnUiThread(() -> callback.onError("网络异常" + response.code()));
                    }
                }
            });


        }
    }

    /**
     * Fetches the latest version from HomeService, unwraps the base response into its payload and
     * delivers it on the main thread. The payload goes to callback.onResponse and on to parseJson;
     * an ApiException forwards its own message, and any other failure sends a fixed network-error
     * text.
     */
    private static void request(HttpManager.Callback callback) {
        ServiceGenerator.createService(HomeService.class)
                .getLastVersion()
                .compose(BaseResTransformers.baseRes2ObjTransformer())
                .compose(RxUtils.io2MainSchedulers())
                .subscribe(res -> {
                    callback.onResponse(res);
                }, throwable -> {
                    if (throwable instanceof ApiException) {
                        callback.onError(((ApiException) throwable).getMsg());
                    } else {
                        callback.onError("网络异常");
                    }
                });
    }

    /**
     * Compares dot-separated numeric versions segment by segment and returns 1, -1 or 0. For
     * 1.2.10 vs 1.2.9, 1 and 2 tie, then 10 > 9 gives 1, so segments compare as numbers rather
     * than text. A non-numeric segment makes Integer.parseInt throw NumberFormatException.
     */
    public static int compareVersion(String version1, String version2){
        String[] versionNums1 = version1.split("\\.");
        String[] versionNums2 = version2.split("\\.");
        int minLength = versionNums1.length <= versionNums2.length ? versionNums1.length : versionNums2.length;
        for (int i = 0; i < minLength; i++){
            int v1 = Integer.parseInt(versionNums1[i]);
            int v2 = Integer.parseInt(versionNums2[i]);
            if (v1 > v2){
                return 1;
            }else if (v1 < v2){
                return -1;
            }
        }
        // When one version has extra segments, it counts as larger only if one of them is above
        // zero: 1.2 vs 1.2.0 returns 0, while 1.2 vs 1.2.1 returns -1.
        if (versionNums1.length > versionNums2.length){
            for (int i = minLength; i < versionNums1.length; i++){
                int v1 = Integer.parseInt(versionNums1[i]);
                if (v1 > 0){
                    return 1;
                }
            }
        }else if (versionNums1.length < versionNums2.length) {
            for (int i = minLength; i < versionNums2.length; i++) {
                int v2 = Integer.parseInt(versionNums2[i]);
                if (v2 > 0) {
                    return -1;
                }
            }
        }
        return 0;
    }

}
