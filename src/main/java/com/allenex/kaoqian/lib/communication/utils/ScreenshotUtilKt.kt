/*
 * Captures the activity window as a JPEG at quality 100 in the vipScreenshots folder of the app
 * cache, and returns the file path, or null on failure. cropVideoImage first paints the
 * TextureView's current frame, shifted down by the top of the visible window frame, and then
 * paints the decor view over it, so the video shows beneath the window's own views. screenShot
 * saves only the decor view. Both write to the given name plus ".jpg" and replace any file already
 * there.
 */
@file:JvmName("ScreenshotUtilKt")

package com.allenex.kaoqian.lib.communication.utils

import android.app.Activity
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.Rect
import android.util.DisplayMetrics
import android.util.Log
import android.view.TextureView
import androidx.core.view.drawToBitmap
import com.allenex.lib.base.utils.FileUtils
import com.allenex.lib.base.utils.Utils
import java.io.File
import java.io.FileOutputStream

private const val TAG = "ScreenshotUtil"
private val appDir = File(Utils.getApp().cacheDir, "vipScreenshots")


/**
 * 对 Android 原有的 TextureView 进行截图处理
 *
 * @param textureView TextureView
 * @param activity    Activity
 * @param fileNameStr 图片名字
 */
fun cropVideoImage(textureView: TextureView?, activity: Activity, fileNameStr: String): String? {
    val decorView = activity.window.decorView
    val windowManager = activity.windowManager
    // With no view, this returns null before anything touches the disk.
    textureView ?: return null

    FileUtils.createOrExistsDir(appDir)

    val fileName = "$fileNameStr.jpg"
    val file = File(appDir, fileName)
    // When the TextureView has no frame, this returns null; the directory may already have been
    // created, but no file is opened.
    val videoBitmap = textureView.bitmap ?: return null
    val decorViewBitmap = decorView.drawToBitmap(Bitmap.Config.ARGB_4444)

    val bitmap = Bitmap.createBitmap(decorViewBitmap.width, decorViewBitmap.height, Bitmap.Config.ARGB_4444)
    windowManager.defaultDisplay.getMetrics(DisplayMetrics())
    val frame = Rect()
    activity.window.decorView.getWindowVisibleDisplayFrame(frame)
    val canvas = Canvas(bitmap)
    // Offsetting by frame.top lines the video up with where the visible window content begins; for
    // example, a top of 72 px draws the video from y = 72.
    canvas.drawBitmap(videoBitmap, 0f, frame.top.toFloat(), Paint())


    canvas.drawBitmap(decorViewBitmap, 0f, 0f, Paint())
    canvas.save()
    canvas.restore()

    // The stream is opened outside the try, so an error while opening the file reaches the caller
    // instead of returning null; use closes the stream after writing.
    val stream = FileOutputStream(file)
    return try {
        stream.use {
            bitmap.compress(Bitmap.CompressFormat.JPEG, 100, it)
            it.flush()
            Log.d(TAG, "存储完成$appDir")
            appDir.toString() + "/" + fileName
        }
    } catch (t: Throwable) {
        t.printStackTrace()
        null
    }
}

/**
 * 对 Activity 的界面进行截图处理
 *
 * @param activity    Activity
 * @param fileNameStr 图片名字
 */
fun screenShot(activity: Activity, fileNameStr: String): String? {
    val decorView = activity.window.decorView
    val bitmap = decorView.drawToBitmap(Bitmap.Config.ARGB_4444)

    FileUtils.createOrExistsDir(appDir)
    val fileName = "$fileNameStr.jpg"
    val file = File(appDir, fileName)
    // The file is opened before the try here as well, so only failures while compressing or
    // flushing become null.
    val stream = FileOutputStream(file)
    return try {
        stream.use {
            bitmap.compress(Bitmap.CompressFormat.JPEG, 100, it)
            it.flush()
            Log.d(TAG, "存储完成$appDir")
            appDir.toString() + "/" + fileName
        }
    } catch (t: Throwable) {
        t.printStackTrace()
        null
    }
}
