/*
 * Saves one picture into the device gallery by one of three paths. An http address is streamed by
 * PicDownloadTask on its own thread. On Android Q and above, a local path or content URI is
 * decoded, turned upright from its EXIF orientation and written as JPEG into a new MediaStore row.
 * Below Q, a local file is copied into a public folder and media-scanned. Callers begin with
 * downLoadPicture, which saves at once or asks for write permission, and call
 * startTaskAfterGeneratePermission after a grant. Every result returns as a Handler message, which
 * clears isStarted and informs the optional controller.
 */
package com.allenex.lib.picture;

import android.Manifest;
import android.content.ContentValues;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.media.ExifInterface;
import android.media.MediaScannerConnection;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.os.ParcelFileDescriptor;
import android.provider.MediaStore;
import android.text.TextUtils;

import androidx.appcompat.app.AppCompatActivity;
import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleObserver;
import androidx.lifecycle.OnLifecycleEvent;

import com.allenex.lib.base.utils.ToastUtils;
import com.luck.picture.lib.config.PictureMimeType;
import com.luck.picture.lib.permissions.PermissionChecker;
import com.luck.picture.lib.tools.BitmapUtils;
import com.luck.picture.lib.tools.DateUtils;
import com.luck.picture.lib.tools.PictureFileUtils;
import com.luck.picture.lib.tools.SdkVersionUtils;
import com.luck.picture.lib.tools.ValueOf;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.net.URL;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * 图片保存任务
 */
public class PictureSaveTask implements LifecycleObserver {
    /**
     * 申请文件读写权限
     */
    public static final int APPLY_STORAGE_PERMISSIONS_CODE = 1;
    /**
     * The two message codes are the `what` values that handleMessage tells apart; any other value
     * is ignored.
     */
    private static final int SAVE_IMAGE_ERROR = -1;
    private static final int SAVE_IMAGE_SUCCESSFUL = 0;
    /**
     * Gives the file suffix for local copies below Q. A non-empty argument to downLoadPicture
     * replaces it, and the new value stays for later calls.
     */
    private String defaultMimeType = "image/jpeg";
    private String downloadPath;
    /**
     * Set by the download thread from the URL and used only to pick the downloaded file's suffix.
     */
    private String mimeType;
    /**
     * Built on the first save with the no-argument Handler constructor, so it delivers on the
     * Looper of the thread that first called startPicSave.
     */
    private Handler mHandler;
    /**
     * Read once at construction; it selects the MediaStore path or the direct-file path in both
     * save flows.
     */
    private boolean isAndroidQ;
    /**
     * Becomes null in quit, after which no new save can start.
     */
    private AppCompatActivity appCompatActivity;
    private PictureSaveTask.PictureSaveTaskController pictureSaveTaskLoadingControl;
    /**
     * Registering as a lifecycle observer is what makes quit run when the activity is destroyed.
     */
    public PictureSaveTask(AppCompatActivity context) {
        this.appCompatActivity = context;
        context.getLifecycle().addObserver(this);
        isAndroidQ = SdkVersionUtils.isQ();
    }

    /**
     * On destroy, pending result messages are dropped and the activity and controller references
     * are released, so a save that finishes late does not call back into a destroyed page. The
     * handler is kept, so a save still running in the background can send its result, which then
     * finds no controller and is dropped.
     */
    @OnLifecycleEvent(Lifecycle.Event.ON_DESTROY)
    void quit() {
        if (mHandler != null) {
            mHandler.removeCallbacksAndMessages(null);
        }
        this.appCompatActivity = null;
        this.pictureSaveTaskLoadingControl = null;
    }

    /**
     * Optional; every call on it is null-checked, so with no controller a save runs silently.
     */
    public void setPictureSaveTaskLoadingControl(PictureSaveTask.PictureSaveTaskController pictureSaveTaskLoadingControl) {
        this.pictureSaveTaskLoadingControl = pictureSaveTaskLoadingControl;
    }

    /**
     * The path and mime type are stored before the permission check, so a later
     * startTaskAfterGeneratePermission saves the same picture.
     */
    public void downLoadPicture(String imagePathUrl,String defaultMimeType) {
        downloadPath = imagePathUrl;
        if (!TextUtils.isEmpty(defaultMimeType)) {
            this.defaultMimeType = defaultMimeType;
        }
        //获取权限判断是否有文件读写权限
        boolean applyReadWritePermission = PermissionChecker.checkSelfPermission(appCompatActivity, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        if (applyReadWritePermission) {//有权限
            //开始保存图片
            startPicSave();
        } else {
            // The grant result goes to the activity with request code 1; nothing here resumes the
            // save, so the activity must call startTaskAfterGeneratePermission.
            PermissionChecker.requestPermissions(appCompatActivity, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, APPLY_STORAGE_PERMISSIONS_CODE);
        }
    }

    /**
     * Passes the current default, which may be a type set by an earlier two-argument call.
     */
    public void downLoadPicture(String imagePath) {
        downLoadPicture(imagePath,defaultMimeType);
    }

    /**
     * Skips the permission check and relies on downloadPath from an earlier downLoadPicture call.
     */
    public void startTaskAfterGeneratePermission(){
        startPicSave();
    }

    /**
     * 初始化handler
     */
    private void initHandler() {
        if (mHandler == null) {
            mHandler = new Handler() {
                @Override
                public void handleMessage(Message msg) {
                    // Both branches clear isStarted before reporting, so the next save can begin
                    // even when no controller remains. A success passes the saved path carried in
                    // msg.obj.
                    if (msg.what == SAVE_IMAGE_ERROR) {
                        isStarted = false;
                        if (pictureSaveTaskLoadingControl != null){
                            pictureSaveTaskLoadingControl.saveResult(false,null);
                        }
                    } else if (msg.what == SAVE_IMAGE_SUCCESSFUL) {
                        isStarted = false;
                        if (pictureSaveTaskLoadingControl != null){
                            pictureSaveTaskLoadingControl.saveResult(true,(String) msg.obj);
                        }
                    }
                }
            };
        }
    }


    /**
     * 判断当前下载任务是否已经开始。
     * 保证统一时间只能下载一张图片。
     */
    private boolean isStarted = false;

    /**
     * 保存图片（远程图片下载，本地图片复制）
     */
    private void startPicSave() {
        // A second request while one is running is dropped, with no callback at all.
        if (isStarted) {
            return;
        }
        isStarted = true;
        initHandler();
        // An http address takes the download path; anything else is treated as a local path or
        // content URI.
        boolean http = PictureMimeType.isHasHttp(downloadPath);
        if (pictureSaveTaskLoadingControl != null){
            pictureSaveTaskLoadingControl.showPicSaveLoadingDialog();
        }
        if (http) {
            // Each download gets a fresh single-thread executor. Calling shutdown right after
            // submit still lets the queued task run and then frees the thread.
            ExecutorService executor = Executors.newSingleThreadExecutor();
            executor.submit(new PicDownloadTask());
            executor.shutdown();
        }else {
            try {
                if (isAndroidQ) {
                    // 保存图片到系统相册
                    Uri picSourceUri;
                    // Content URIs are used as given, and plain paths become file URIs, so
                    // openFileDescriptor can read either one.
                    if (downloadPath.startsWith("content://")) {
                        picSourceUri = Uri.parse(downloadPath);
                    }else {
                        picSourceUri = Uri.fromFile(new File(downloadPath));
                    }
                    savePictureAlbumAndroidQ(picSourceUri);
                } else {
                    savePictureAlbum();
                }
            } catch (Exception e) {
                // Only failures on this thread reach this block: the whole copy below Q, but on Q
                // only the MediaStore insert. Errors inside the background copy are reported
                // there.
                mHandler.sendEmptyMessage(SAVE_IMAGE_ERROR);
                ToastUtils.showShort(appCompatActivity.getString(R.string.picture_save_error)+"\n"+e.getMessage());
               if (pictureSaveTaskLoadingControl != null){
                   pictureSaveTaskLoadingControl.dismissSavePicLoadingDialog();
               }
                e.printStackTrace();
            }
        }
    }

    /**
     * create new image file
     *
     * @return
     */
    private Uri createOutImageUri() {
        // Inserts a gallery row named with the IMG_ prefix, stamped with the current time and
        // always typed image/jpeg. It returns null if the insert fails, which the caller reports
        // as an error.
        String IMAGE_SAVE_NAME_PREFIX = "IMG_";
        String status = ValueOf.toString(System.currentTimeMillis());
        ContentValues contentValues = new ContentValues();
        contentValues.put(MediaStore.Images.Media.DISPLAY_NAME, DateUtils.getCreateFileName(IMAGE_SAVE_NAME_PREFIX));
        contentValues.put(MediaStore.Images.Media.DATE_TAKEN, status);
        contentValues.put(MediaStore.Images.Media.MIME_TYPE, "image/jpeg");
        return appCompatActivity.getContentResolver().insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, contentValues);
    }

    /**
     * 保存图片到 系统图库（Android Q以下）
     */
    private void savePictureAlbum() throws Exception {
        // Runs on the calling thread, so the copy finishes before this method returns.
        String IMAGE_SAVE_NAME_PREFIX = "IMG_";
        String suffix = PictureMimeType.getLastImgSuffix(defaultMimeType);
        String state = Environment.getExternalStorageState();
        // When external storage is mounted the public DCIM folder is used; otherwise the app's own
        // Pictures folder.
        File rootDir = state.equals(Environment.MEDIA_MOUNTED)
                ? Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM) :
                appCompatActivity.getExternalFilesDir(Environment.DIRECTORY_PICTURES);
        if (rootDir != null && !rootDir.exists()) rootDir.mkdirs();
        // This method is only reached below Q, so on mounted storage the target is always
        // DCIM/Camera/.
        File folderDir = new File(!isAndroidQ && state.equals(Environment.MEDIA_MOUNTED)
                ? rootDir.getAbsolutePath() + File.separator + "Camera" + File.separator
                : rootDir.getAbsolutePath());
        // The mkdirs result is ignored; if the folder cannot be made, the copy throws instead.
        if (!folderDir.exists() && folderDir.mkdirs()) ;
        String newFileName = DateUtils.getCreateFileName(IMAGE_SAVE_NAME_PREFIX)
                + suffix;
        File file = new File(folderDir, newFileName);
        // A copy failure propagates to startPicSave, which shows the error toast.
        PictureFileUtils.copyFile(downloadPath, file.getAbsolutePath());
        // Scanning with no callback registers the new file so the gallery lists it.
        MediaScannerConnection.scanFile(appCompatActivity, new String[]{file.getAbsolutePath()}, null, null);
        Message message = mHandler.obtainMessage();
        message.what = SAVE_IMAGE_SUCCESSFUL;
        message.obj = file.getAbsolutePath();
        mHandler.sendMessage(message);

    }

    /**
     * 保存图片到系统图库 （Android Q以上）
     *
     * @param picSourceUri 图片资源路劲
     */
    private void savePictureAlbumAndroidQ(Uri picSourceUri) {
        // Builds the same kind of row as createOutImageUri, so the re-encoded output is always a
        // JPEG entry.
        String IMAGE_SAVE_NAME_PREFIX = "IMG_";
        String status = ValueOf.toString(System.currentTimeMillis());
        ContentValues contentValues = new ContentValues();
        contentValues.put(MediaStore.Images.Media.DISPLAY_NAME, DateUtils.getCreateFileName(IMAGE_SAVE_NAME_PREFIX));
        contentValues.put(MediaStore.Images.Media.DATE_TAKEN, status);
        contentValues.put(MediaStore.Images.Media.MIME_TYPE, "image/jpeg");
        Uri uri = appCompatActivity.getContentResolver().insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, contentValues);
        // A failed insert reports an error before any background work is queued.
        if (uri == null) {
            mHandler.sendEmptyMessage(SAVE_IMAGE_ERROR);
            return;
        }
        // Runs on AsyncTask's shared serial executor, so this copy queues behind any other serial
        // AsyncTask work in the app.
        AsyncTask.SERIAL_EXECUTOR.execute(() -> {
            OutputStream out = null;
            ParcelFileDescriptor pfd = null;
            try {
                out = appCompatActivity.getContentResolver().openOutputStream(uri);
                pfd = appCompatActivity.getContentResolver().openFileDescriptor(picSourceUri, "r");
                BitmapFactory.Options options = new BitmapFactory.Options();
                options.inJustDecodeBounds = true;
                options.inSampleSize = 2;
                // Bounds-only decoding is switched off again before the decode, so a full decode
                // runs at half size: a 4000×3000 source becomes a 2000×1500 bitmap.
                options.inJustDecodeBounds = false;
                // Returns null when the source cannot be decoded, which leads to the error branch.
                Bitmap bmp = BitmapFactory.decodeFileDescriptor(pfd.getFileDescriptor(), null, options);
                if (bmp != null) {
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                        // Reading EXIF from a file descriptor needs API 24; on older versions the
                        // image is saved without rotation.
                        ExifInterface exifInterface = new ExifInterface(pfd.getFileDescriptor());
                        // The default of 0 stands for a missing tag, and values of 1 or less need
                        // no turn. For example, 6 (ROTATE_90) maps to a 90° rotation.
                        int orientation = exifInterface.getAttributeInt(ExifInterface.TAG_ORIENTATION, 0);
                        if (orientation > 1) {
                            bmp = BitmapUtils.rotatingImage(bmp, getRotationAngle(orientation));
                        }
                    }
                    if (bmp != null) {
                        // Quality 100 JPEG matches the image/jpeg type written into the row.
                        bmp.compress(Bitmap.CompressFormat.JPEG, 100, out);
                        out.close();
                        // The MediaStore URI is resolved to a file path so the callback receives a
                        // path, as on the other flows.
                        String path = PictureFileUtils.getPath(appCompatActivity, uri);
                        Message message = mHandler.obtainMessage();
                        message.what = SAVE_IMAGE_SUCCESSFUL;
                        message.obj = path;
                        mHandler.sendMessage(message);
                        // The message carries only the path, so the bitmap can be freed after
                        // sending it.
                        bmp.recycle();
                    }
                }else {
                    mHandler.sendEmptyMessage(SAVE_IMAGE_ERROR);
                }

            } catch (Exception e) {
                // Any exception, including a null descriptor or a failed write, ends with an error
                // result.
                mHandler.sendEmptyMessage(SAVE_IMAGE_ERROR);
                e.printStackTrace();
            } finally {
                // Closes both handles on every outcome; on success the output stream was already
                // closed above.
                PictureFileUtils.close(pfd);
                if (out != null) {
                    try {
                        out.close();
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                }
            }
        });

    }

    /**
     * 下载图片线程
     */
    public class PicDownloadTask implements Runnable {
        @Override
        public void run() {
            BufferedOutputStream bos = null;
            BufferedInputStream bis = null;
            try {
                // A malformed address throws MalformedURLException, an IOException, so it reaches
                // the error branch below.
                URL u = new URL(downloadPath);
                boolean http = PictureMimeType.isHasHttp(downloadPath);
                // Only http sources are submitted here, so the type always comes from the URL.
                mimeType = http ? PictureMimeType.getImageMimeType(downloadPath) : defaultMimeType;
                String savePath, suffix = PictureMimeType.getLastImgSuffix(mimeType), state = Environment.getExternalStorageState();
                String IMAGE_SAVE_NAME_PREFIX = "IMG_";
                String newFileName = DateUtils.getCreateFileName(IMAGE_SAVE_NAME_PREFIX)
                        + suffix;
                File file;
                if (isAndroidQ) {
                    // 开启该方法保存图片到系统相册
                    Uri outUri = createOutImageUri();
                    if (outUri == null) {
                        mHandler.sendEmptyMessage(SAVE_IMAGE_ERROR);
                        return;
                    }
                    // On Q the bytes stream into a new MediaStore row, and savePath is resolved
                    // back from that row's URI.
                    bos = new BufferedOutputStream(appCompatActivity.getContentResolver().openOutputStream(outUri));
                    savePath = PictureFileUtils.getPath(appCompatActivity, outUri);
                    file = new File(savePath);
                } else {
                    // Below Q it uses the same folder choice as savePictureAlbum: DCIM/Camera/
                    // when mounted, otherwise the app's Pictures folder.
                    File rootDir = state.equals(Environment.MEDIA_MOUNTED)
                            ? Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM) :
                            appCompatActivity.getExternalFilesDir(Environment.DIRECTORY_PICTURES);
                    if (rootDir != null && !rootDir.exists()) rootDir.mkdirs();
                    File folderDir = new File(state.equals(Environment.MEDIA_MOUNTED)
                            ? rootDir.getAbsolutePath() + File.separator + "Camera" + File.separator
                            : rootDir.getAbsolutePath());
                    if (!folderDir.exists() && folderDir.mkdirs()) ;
                    file = new File(folderDir, newFileName);
                    savePath = file.getAbsolutePath();
                    bos = new BufferedOutputStream(new FileOutputStream(savePath));
                }
                // Copies in 8 KB chunks until read returns -1 at the end of the stream.
                byte[] buffer = new byte[8192];
                long start = System.currentTimeMillis();
                bis = new BufferedInputStream(u.openStream());
                int len;
                int totalLen = 0;
                while ((len = bis.read(buffer)) > -1) {
                    bos.write(buffer, 0, len);
                    totalLen += len;
                    // Bytes per millisecond, with the divisor kept at least 1: 16384 bytes after 0
                    // ms gives 16384.
                    final long speed = totalLen / Math.max(1L, System.currentTimeMillis() - start);
                }
                // The stream is flushed and closed before any scan, so the scanner sees the
                // complete file.
                bos.flush();
                bos.close();
                // Before Q, the file was written directly to disk, so it still has to be
                // scanned, which registers it with MediaStore, before it shows up in the gallery.
                if (!isAndroidQ && appCompatActivity != null) {
                    // From KitKat on, the file is scanned and its resulting URI is broadcast as a
                    // scan request.
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
                        MediaScannerConnection.scanFile(appCompatActivity
                                , new String[]{file.getAbsolutePath()}, null, new MediaScannerConnection.OnScanCompletedListener() {
                                    @Override
                                    public void onScanCompleted(String path, Uri uri) {
                                        Intent mediaScanIntent = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE);
                                        mediaScanIntent.setData(uri);
                                        appCompatActivity.sendBroadcast(mediaScanIntent);
                                    }
                                });
                    } else {
                        // On older versions a MEDIA_MOUNTED broadcast for the parent folder makes
                        // the system rescan it.
                        String relationDir = file.getParent();
                        File parentDir = new File(relationDir);
                        appCompatActivity.sendBroadcast(new Intent(Intent.ACTION_MEDIA_MOUNTED,
                                Uri.fromFile(parentDir.getAbsoluteFile())));
                    }
                }
                // Reached on both Q and pre-Q paths; the reported path is the file path or the
                // path resolved from the MediaStore row.
                Message message = mHandler.obtainMessage();
                message.what = SAVE_IMAGE_SUCCESSFUL;
                message.obj = savePath;
                mHandler.sendMessage(message);
            } catch (IOException e) {
                // Failures while opening, reading or writing streams all end as an error result.
                mHandler.sendEmptyMessage(SAVE_IMAGE_ERROR);
                e.printStackTrace();
            } finally {
                // Both streams are closed whether or not they were opened; bos may already have
                // been closed above.
                PictureFileUtils.close(bis);
                PictureFileUtils.close(bos);
            }
        }
    }


    /**
     * 与页面进行交互
     */
    public interface PictureSaveTaskController {

        /**
         * 保存图片的结果
         * @param isSuccess true 成功  false 失败
         * @param path 文件路径
         */
        void saveResult(boolean isSuccess,String path);

        /**
         * 展示遮罩（Loading）
         */
        void showPicSaveLoadingDialog();
        /**
         * 关闭遮罩（Loading）
         */
        void dismissSavePicLoadingDialog();
    }

    /**
     * The rotation in degrees that an EXIF orientation asks for.
     */
    private static int getRotationAngle(int orientation) {
        switch (orientation) {
            case ExifInterface.ORIENTATION_ROTATE_90:
                return 90;
            case ExifInterface.ORIENTATION_ROTATE_180:
                return 180;
            case ExifInterface.ORIENTATION_ROTATE_270:
                return 270;
            // Mirrored and unknown orientations fall through to 0, so rotatingImage is still
            // called for values like 2, just with no turn.
            default:
                return 0;
        }
    }
}
