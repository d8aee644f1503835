package com.allenex.lib.download.callback;

import com.allenex.lib.base.utils.L;
import com.liulishuo.filedownloader.BaseDownloadTask;

/**
 * What a caller of the downloaders hears back: the task was added (with the added item's id for
 * documentations), its progress, a warning, completion, or an error. Every method is optional.
 */
public abstract class DownloadCallback {

    public void added() {
    }

    public void added(Object any) {
        added();
    }

    public void progress(BaseDownloadTask task, int soFarBytes, int totalBytes) {
    }

    public void completed(BaseDownloadTask task) {
    }

    public void warn(BaseDownloadTask task) {
    }

    public void error(Throwable t) {
        L.e("DownloadCallback", t);
    }
}
