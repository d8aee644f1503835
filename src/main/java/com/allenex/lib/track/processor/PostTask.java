/*
 * Sends one tracking payload as a blocking form POST and reports the outcome to up to two
 * callbacks. Callers construct it, may attach a sync callback, then call post off the main thread
 * because execute blocks. Each outcome ends in onSuccess or onFail, which log the URL and payload
 * and then notify the sync callback before the ordinary one.
 */
package com.allenex.lib.track.processor;

import com.allenex.lib.track.interfaces.UploadCallback;
import com.allenex.lib.track.util.LogUtils;

import okhttp3.Call;
import okhttp3.FormBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

public class PostTask {

    private String mUrl;
    private String mData;
    private OkHttpClient mClient;
    private UploadCallback mCallback;
    private UploadCallback mSyncCallback;

    PostTask(OkHttpClient okHttpClient, String url, String data, UploadCallback callback) {
        mClient = okHttpClient;
        mData = data;
        mUrl = url;
        mCallback = callback;
    }

    /**
     * Takes effect only if set before post, since the callbacks are read when the result arrives.
     */
    void setSyncCallback(UploadCallback syncCallback) {
        mSyncCallback = syncCallback;
    }

    public void post() {
        Response response = null;

        try {
            // The payload travels as a single form field named data, URL-encoded by FormBody.
            RequestBody requestBody = new FormBody.Builder()
                    .add("data", mData)
                    .build();
            Request.Builder builder = new Request.Builder()
                    .url(mUrl)
                    .post(requestBody);
            Call call = mClient.newCall(builder.build());
            response = call.execute();

            // A non-2xx status such as 404 raises no exception, so it becomes a Throwable carrying
            // the code and message.
            if (response.isSuccessful()) {
                onSuccess("Code: " + response.code() + " ; Message: " + response.message());
            } else {
                onFail(new Throwable("Code: " + response.code() + " ; Message: " + response.message()));
            }
        } catch (Exception e) {
            onFail(e);
        } finally {
            // Closing the body releases the connection; response stays null when execute threw,
            // leaving nothing to close.
            try {
                if (response != null) {
                    response.body().close();
                }
            } catch (Exception e) {
                LogUtils.e(e, "ResponseBody close() 失败");
            }
        }
    }

    private void onSuccess(String s) {
        LogUtils.d("上传成功: " + mUrl);
        LogUtils.json(mData);

        if (mSyncCallback != null) {
            // The sync callback gets the original payload, while mCallback gets the status text.
            mSyncCallback.onSuccess(mData);
        }

        if (mCallback != null) {
            mCallback.onSuccess(s);
        }
    }

    private void onFail(Throwable throwable) {
        LogUtils.e(throwable, "上传失败: " + mUrl);
        LogUtils.json(mData);

        if (mSyncCallback != null) {
            mSyncCallback.onFail(throwable);
        }

        if (mCallback != null) {
            mCallback.onFail(throwable);
        }
    }

}
