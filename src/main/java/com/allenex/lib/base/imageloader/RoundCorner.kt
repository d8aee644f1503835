/*
 * Rounds the corners of Glide-loaded images, each corner with its own radius given in dp. Radii
 * become pixels at construction, and transform paints the source through a rounded-rectangle path
 * onto a pooled bitmap. equals, hashCode and updateDiskCacheKey let Glide match instances with
 * equal radii in its caches.
 */
package com.allenex.lib.base.imageloader

import android.graphics.Bitmap
import android.graphics.BitmapShader
import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.Path
import android.graphics.RectF
import android.graphics.Shader
import com.bumptech.glide.load.Key
import com.bumptech.glide.load.engine.bitmap_recycle.BitmapPool
import com.bumptech.glide.load.resource.bitmap.BitmapTransformation
import com.allenex.lib.base.utils.ConvertUtils
import java.security.MessageDigest

class RoundCorner
constructor(leftTop: Float = 0f, rightTop: Float = 0f, rightBottom: Float = 0f, leftBottom: Float = 0f) : BitmapTransformation() {

    // Built from the dp arguments, not the pixel fields, in the order left-top, right-top,
    // left-bottom, right-bottom; RoundCorner(8f) appends "8.08.08.08.0". It alone forms the disk
    // cache key.
    private val ID: String = "com.example.kotlindiary.RoundCorner" + leftTop + rightTop + leftBottom + rightBottom

    // Pixel radii read by transform and equals; 0 gives a square corner.
    private val leftTop: Float = ConvertUtils.dp2px(leftTop).toFloat()
    private val rightTop: Float = ConvertUtils.dp2px(rightTop).toFloat()
    private val leftBottom: Float = ConvertUtils.dp2px(leftBottom).toFloat()
    private val rightBottom: Float = ConvertUtils.dp2px(rightBottom).toFloat()

    private val ID_BYTES: ByteArray = ID.toByteArray(Key.CHARSET)

    // Applies one radius to all four corners.
    constructor(r: Float) : this(r, r, r, r)


    // The result keeps the source's width and height; outWidth and outHeight are ignored.
    override fun transform(pool: BitmapPool, toTransform: Bitmap, outWidth: Int, outHeight: Int): Bitmap {
        val width: Int = toTransform.width
        val height: Int = toTransform.height
        val bitmap = pool.get(width, height, Bitmap.Config.ARGB_8888)
        // Corners outside the path are never painted, so the bitmap needs alpha for them to show
        // through.
        bitmap.setHasAlpha(true)
        val canvas = Canvas(bitmap)
        val paint = Paint()
        paint.isAntiAlias = true
        paint.shader = BitmapShader(toTransform, Shader.TileMode.CLAMP, Shader.TileMode.CLAMP)
        val rectF = RectF(0f, 0f, width.toFloat(), height.toFloat())
        val path = Path()
        // Takes x/y radius pairs clockwise from top-left, so each value repeats, giving circular
        // corners.
        path.addRoundRect(rectF, floatArrayOf(leftTop, leftTop, rightTop, rightTop, rightBottom, rightBottom, leftBottom, leftBottom), Path.Direction.CW)
        canvas.drawPath(path, paint)
        return bitmap
    }

    override fun equals(other: Any?): Boolean {
        return other is RoundCorner && leftTop == other.leftTop && rightTop == other.rightTop && leftBottom == other.leftBottom && rightBottom == other.rightBottom
    }

    override fun hashCode(): Int {
        return ID.hashCode() + leftTop.hashCode() + rightTop.hashCode() + leftBottom.hashCode() + rightBottom.hashCode()
    }

    override fun updateDiskCacheKey(messageDigest: MessageDigest) {
        messageDigest.update(ID_BYTES)
    }
}
