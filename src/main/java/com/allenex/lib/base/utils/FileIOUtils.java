/*
 * Copies an input stream into a file through an 8 KB buffer and reports failure as false, logging
 * I/O errors through L; the input stream is closed on every return path.
 */
package com.allenex.lib.base.utils;

import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * Reading and writing file contents.
 */
public final class FileIOUtils {

    private FileIOUtils() {
    }

    /**
     * Writes the whole stream to the file, replacing it and creating parent directories. The
     * input stream is closed afterwards.
     */
    public static boolean writeFileFromIS(File file, InputStream is) {
        // The stream is closed here too, so a caller never has to close it after handing it over.
        if (file == null || is == null) {
            CloseUtils.closeIOQuietly(is);
            return false;
        }
        File parent = file.getParentFile();
        // A bare relative name has no parent and needs no directory; an existing non-directory
        // parent fails here.
        if (parent != null && !FileUtils.createOrExistsDir(parent)) {
            CloseUtils.closeIOQuietly(is);
            return false;
        }
        OutputStream os = null;
        try {
            // Passing false truncates any existing file instead of appending.
            os = new BufferedOutputStream(new FileOutputStream(file, false));
            byte[] buffer = new byte[8192];
            int len;
            while ((len = is.read(buffer)) != -1) {
                os.write(buffer, 0, len);
            }
            os.flush();
            return true;
        } catch (IOException e) {
            L.e("FileIOUtils", e);
            return false;
        } finally {
            CloseUtils.closeIOQuietly(is, os);
        }
    }
}
