/*
 * Downloads a URL into a file on a new thread using HttpURLConnection. Bytes are written to path
 * plus ".part", and that file is renamed over path only after the stream has ended. Progress,
 * success and failure are posted to the given handler, so the listener runs on that handler's
 * thread. Any exception, including an HTTP status of 400 or higher, ends in onFailure.
 */
package com.allenex.lib.office.remote;

import android.content.Context;
import android.os.Handler;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * Downloads url into path on a worker thread with HttpURLConnection; the listener hears on the
 * handler's thread. The file appears under path only once it is complete.
 */
public class DownloadFileUrlConnectionImpl implements DownloadFile {
    private final Context context;
    private final Handler uiThread;
    private final Listener listener;

    public DownloadFileUrlConnectionImpl(Context context, Handler uiThread, Listener listener) {
        this.context = context;
        this.uiThread = uiThread;
        this.listener = listener;
    }

    @Override
    public void download(final String url, final String path) {
        new Thread(() -> {
            HttpURLConnection connection = null;
            try {
                connection = (HttpURLConnection) new URL(url).openConnection();
                // A status of 400 or higher fails before any file is created; any lower status has
                // its body read.
                if (connection.getResponseCode() >= 400) {
                    throw new IOException("HTTP " + connection.getResponseCode() + " " + url);
                }
                // Returns -1 when the server sends no length, so progress calls then receive max
                // as -1.
                int max = connection.getContentLength();
                File part = new File(path + ".part");
                int done = 0;
                try (InputStream in = connection.getInputStream(); OutputStream out = new FileOutputStream(part)) {
                    byte[] buffer = new byte[8192];
                    // Progress is posted once per read of up to 8192 bytes. For example, a
                    // 20000-byte body read in full buffers gives the updates 8192, 16384 and
                    // 20000.
                    for (int n; (n = in.read(buffer)) != -1; ) {
                        out.write(buffer, 0, n);
                        done += n;
                        // Copied to a final local for the lambda, because done keeps changing.
                        final int progress = done;
                        uiThread.post(() -> listener.onProgressUpdate(progress, max));
                    }
                }
                // The rename happens only after try-with-resources has closed both streams, so
                // path never holds a partly written file.
                if (!part.renameTo(new File(path))) {
                    throw new IOException("cannot write " + path);
                }
                uiThread.post(() -> listener.onSuccess(url, path));
            } catch (Exception e) {
                uiThread.post(() -> listener.onFailure(e));
            } finally {
                // Runs on success and on failure alike, so the connection is always disconnected
                // once it has been opened.
                if (connection != null) {
                    connection.disconnect();
                }
            }
        }).start();
    }
}
