package com.allenex.lib.base.utils;

import java.io.Closeable;
import java.io.IOException;

public final class CloseUtils {

    private CloseUtils() {
    }

    /**
     * Closes each non-null closeable, ignoring errors.
     */
    public static void closeIOQuietly(Closeable... closeables) {
        if (closeables == null) {
            return;
        }
        for (Closeable closeable : closeables) {
            if (closeable != null) {
                try {
                    closeable.close();
                } catch (IOException ignored) {
                    // Closing is best effort.
                } catch (RuntimeException ignored) {
                    // Some closeables throw unchecked exceptions when already closed.
                }
            }
        }
    }
}
