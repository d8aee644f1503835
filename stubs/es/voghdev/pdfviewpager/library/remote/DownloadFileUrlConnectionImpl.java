// Stand-in for PdfViewPager (es.voghdev.pdfviewpager:library), which no registry serves: only the members the app calls.
package es.voghdev.pdfviewpager.library.remote;

import android.os.Handler;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/** Downloads url into destinationPath on a worker thread and reports on the handler's thread. */
public class DownloadFileUrlConnectionImpl implements DownloadFile {
    private final Handler uiThread;
    private final Listener listener;

    public DownloadFileUrlConnectionImpl(Handler uiThread, Listener listener) {
        this.uiThread = uiThread;
        this.listener = listener;
    }

    @Override
    public void download(final String url, final String destinationPath) {
        new Thread(() -> {
            try {
                HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
                if (connection.getResponseCode() >= 400) {
                    throw new java.io.IOException("HTTP " + connection.getResponseCode() + " " + url);
                }
                int total = connection.getContentLength();
                File file = new File(destinationPath);
                File tmp = new File(destinationPath + ".part");
                int done = 0;
                try (InputStream in = connection.getInputStream(); OutputStream out = new FileOutputStream(tmp)) {
                    byte[] buffer = new byte[8192];
                    for (int n; (n = in.read(buffer)) != -1; ) {
                        out.write(buffer, 0, n);
                        done += n;
                        final int progress = done;
                        uiThread.post(() -> listener.onProgressUpdate(progress, total));
                    }
                }
                if (!tmp.renameTo(file)) {
                    throw new java.io.IOException("cannot write " + destinationPath);
                }
                uiThread.post(() -> listener.onSuccess(url, destinationPath));
            } catch (Exception e) {
                uiThread.post(() -> listener.onFailure(e));
            }
        }).start();
    }
}
