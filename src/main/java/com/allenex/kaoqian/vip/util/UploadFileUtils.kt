/*
 * Builds multipart form parts for uploading images. Each LocalMedia becomes a "files" part,
 * recompressed to JPEG when it exceeds a size limit. Each non-null extra parameter becomes a text
 * part, and a userId part is appended last. The Observable variants run the same list building on
 * the io scheduler.
 */
package com.allenex.kaoqian.vip.util

import android.graphics.Bitmap
import android.graphics.BitmapFactory
import com.allenex.kaoqian.lib.communication.sp.CommunicationSp
import com.allenex.lib.base.utils.ImageUtils
import com.luck.picture.lib.entity.LocalMedia
import io.reactivex.Observable
import io.reactivex.schedulers.Schedulers
import java.io.File
import java.util.LinkedList
import okhttp3.MediaType
import okhttp3.MultipartBody
import okhttp3.RequestBody

object UploadFileUtils {

    /**
     * Default size limit in bytes: 2,048,000, which is 2000 KiB.
     */
    private const val Default_Max_Image_Size = 2048000L

    /**
     * Returns the Observable form, using the default limit and no extra parameters.
     */
    fun genImagePart(files: List<LocalMedia>): Observable<List<MultipartBody.Part>> {
        return genImagePartObservable(Default_Max_Image_Size, files, null)
    }

    /**
     * Builds and returns the list synchronously, using the default limit and no extra parameters.
     */
    fun genImagePartObservable(files: List<LocalMedia>): List<MultipartBody.Part> {
        return genImagePart(Default_Max_Image_Size, files, null)
    }

    fun genImagePart(
        files: List<LocalMedia>,
        param: Map<String, Any?>
    ): List<MultipartBody.Part> {
        return genImagePart(Default_Max_Image_Size, files, param)
    }

    fun genImagePartObservable(
        files: List<LocalMedia>,
        param: Map<String, Any?>
    ): Observable<List<MultipartBody.Part>> {
        return genImagePartObservable(Default_Max_Image_Size, files, param)
    }

    fun genImagePart(
        maxFileSize: Long,
        files: List<LocalMedia>,
        param: Map<String, Any?>?
    ): List<MultipartBody.Part> {
        val list = LinkedList<MultipartBody.Part>()
        files.forEach {
            var file: File
            // The path is chosen in this order: realPath, then androidQToPath, then path. Each one
            // is used only when the earlier choices are null or empty.
            if (it.realPath.isNullOrEmpty()) {
                if (it.androidQToPath.isNullOrEmpty()) {
                    file = File(it.path)
                } else {
                    file = File(it.androidQToPath)
                }
            } else {
                file = File(it.realPath)
            }

            val body: RequestBody
            // A 3,000,000-byte file exceeds 2,048,000, so it is decoded and compressed with
            // maxFileSize passed to ImageUtils.compressByQuality. A 1,000,000-byte file is sent
            // raw. A missing file reports length 0, so it takes the raw branch, where readBytes
            // throws.
            if (file.length() > maxFileSize) {
                val bytes = ImageUtils.bitmap2Bytes(
                    ImageUtils.compressByQuality(
                        BitmapFactory.decodeFile(file.path),
                        maxFileSize,
                        true
                    ),
                    Bitmap.CompressFormat.JPEG
                )
                body = RequestBody.create(MediaType.parse("image/*"), bytes)
            } else {
                body = RequestBody.create(MediaType.parse("image/*"), file.readBytes())
            }

            // All images share the field name "files" and keep their original file name, even
            // after recompression.
            val part = MultipartBody.Part.createFormData("files", file.name, body)
            list.add(part)
        }
        // Entries with null values are skipped. Every other value is sent as its toString().
        param?.keys?.forEach { key ->
            param[key]?.let { value ->
                list.add(MultipartBody.Part.createFormData(key, value.toString()))
            }
        }
        // This part is added after the params. If param also has a "userId" key, two parts with
        // that name are sent.
        list.add(MultipartBody.Part.createFormData("userId", CommunicationSp.getUserId()))
        return list
    }

    fun genImagePartObservable(
        maxFileSize: Long,
        files: List<LocalMedia>,
        param: Map<String, Any?>?
    ): Observable<List<MultipartBody.Part>> {
        // The work is deferred until subscription and runs on an io thread. An exception thrown
        // while reading or compressing reaches subscribers as onError instead of being thrown to
        // the caller.
        return Observable.just(files).subscribeOn(Schedulers.io()).flatMap {
            val list = genImagePart(maxFileSize, files, param)
            Observable.just(list)
        }
    }
}
