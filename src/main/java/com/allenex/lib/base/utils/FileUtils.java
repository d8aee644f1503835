package com.allenex.lib.base.utils;

import java.io.BufferedInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.zip.ZipEntry;
import java.util.zip.ZipInputStream;

/**
 * File operations that report failure through their result instead of exceptions.
 */
public final class FileUtils {

    private FileUtils() {
    }

    private static File getFile(String path) {
        return path == null || path.trim().isEmpty() ? null : new File(path);
    }

    public static boolean isFileExists(File file) {
        return file != null && file.exists();
    }

    /**
     * Length of the file in bytes, or -1 when it is missing or a directory.
     */
    public static long getFileLength(File file) {
        if (file == null || !file.isFile()) {
            return -1;
        }
        return file.length();
    }

    public static long getFileLength(String path) {
        return getFileLength(getFile(path));
    }

    /**
     * Makes sure the directory exists.
     */
    public static boolean createOrExistsDir(File dir) {
        return dir != null && (dir.exists() ? dir.isDirectory() : dir.mkdirs());
    }

    /**
     * Makes sure the file exists, creating missing parent directories.
     */
    public static boolean createOrExistsFile(String path) {
        File file = getFile(path);
        if (file == null) {
            return false;
        }
        if (file.exists()) {
            return file.isFile();
        }
        if (!createOrExistsDir(file.getAbsoluteFile().getParentFile())) {
            return false;
        }
        try {
            return file.createNewFile();
        } catch (IOException e) {
            L.e("FileUtils", e);
            return false;
        }
    }

    /**
     * Renames the file within its directory.
     */
    public static boolean rename(File file, String newName) {
        if (file == null || !file.exists() || newName == null || newName.trim().isEmpty()) {
            return false;
        }
        if (newName.equals(file.getName())) {
            return true;
        }
        File newFile = new File(file.getParent(), newName);
        return !newFile.exists() && file.renameTo(newFile);
    }

    /**
     * Deletes a file, or a directory with everything in it. A missing path counts as deleted.
     */
    public static boolean delete(String path) {
        File file = getFile(path);
        if (file == null) {
            return false;
        }
        if (file.isDirectory()) {
            return deleteDir(file);
        }
        return !file.exists() || file.delete();
    }

    /**
     * Deletes the directory with everything in it. A missing directory counts as deleted.
     */
    public static boolean deleteDir(String dirPath) {
        return deleteDir(getFile(dirPath));
    }

    private static boolean deleteDir(File dir) {
        if (dir == null) {
            return false;
        }
        if (!dir.exists()) {
            return true;
        }
        if (!dir.isDirectory()) {
            return false;
        }
        return deleteAllInDir(dir) && dir.delete();
    }

    /**
     * Deletes everything inside the directory but keeps the directory.
     */
    public static boolean deleteAllInDir(String dirPath) {
        return deleteAllInDir(getFile(dirPath));
    }

    private static boolean deleteAllInDir(File dir) {
        if (dir == null) {
            return false;
        }
        if (!dir.exists()) {
            return true;
        }
        if (!dir.isDirectory()) {
            return false;
        }
        File[] files = dir.listFiles();
        if (files != null) {
            for (File file : files) {
                if (file.isFile()) {
                    if (!file.delete()) {
                        return false;
                    }
                } else if (file.isDirectory()) {
                    if (!deleteDir(file)) {
                        return false;
                    }
                }
            }
        }
        return true;
    }

    /**
     * Copies a file, replacing the destination and creating its parent directories.
     */
    public static boolean copyFile(File srcFile, File destFile) {
        if (srcFile == null || destFile == null || !srcFile.isFile()) {
            return false;
        }
        if (srcFile.equals(destFile)) {
            return false;
        }
        if (destFile.exists() && !destFile.delete()) {
            return false;
        }
        if (!createOrExistsDir(destFile.getAbsoluteFile().getParentFile())) {
            return false;
        }
        try (InputStream is = new FileInputStream(srcFile)) {
            return FileIOUtils.writeFileFromIS(destFile, is);
        } catch (IOException e) {
            L.e("FileUtils", e);
            return false;
        }
    }

    /**
     * Unpacks the zip into the output directory, keeping its folder structure. Entries that
     * would land outside the directory are skipped.
     *
     * @param deleteZip whether to delete the zip afterwards
     * @return whether every entry was written
     */
    public static boolean unZipFolder(String zipPath, String outDirPath, boolean deleteZip) {
        File zipFile = getFile(zipPath);
        File outDir = getFile(outDirPath);
        if (zipFile == null || outDir == null || !zipFile.isFile() || !createOrExistsDir(outDir)) {
            return false;
        }
        boolean success = true;
        try (ZipInputStream zis = new ZipInputStream(new BufferedInputStream(new FileInputStream(zipFile)))) {
            String outCanonical = outDir.getCanonicalPath() + File.separator;
            ZipEntry entry;
            while ((entry = zis.getNextEntry()) != null) {
                File target = new File(outDir, entry.getName());
                if (!target.getCanonicalPath().startsWith(outCanonical)) {
                    continue;
                }
                if (entry.isDirectory()) {
                    success &= createOrExistsDir(target);
                } else {
                    success &= FileIOUtils.writeFileFromIS(target, new NonClosingInputStream(zis));
                }
                zis.closeEntry();
            }
        } catch (IOException e) {
            L.e("FileUtils", e);
            return false;
        }
        if (success && deleteZip) {
            zipFile.delete();
        }
        return success;
    }

    /**
     * Lets an entry of a ZipInputStream be copied by code that closes its input.
     */
    private static final class NonClosingInputStream extends java.io.FilterInputStream {
        NonClosingInputStream(InputStream in) {
            super(in);
        }

        @Override
        public void close() {
        }
    }
}
