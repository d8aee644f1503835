// Stand-in for the old RxDownload library's IOUtils (com.allenex.rxdownload, served by no registry):
// the invoice download closes its streams with it.
package com.allenex.rxdownload.utils;

import java.io.Closeable;
import java.io.IOException;

public class IOUtils {
    /** Closes each stream that is not null, ignoring failures. */
    public static void close(Closeable... closeables) {
        for (Closeable c : closeables) {
            if (c != null) {
                try {
                    c.close();
                } catch (IOException ignored) {
                }
            }
        }
    }
}
