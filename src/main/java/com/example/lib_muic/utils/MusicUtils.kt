package com.example.lib_muic.utils

import android.content.ContentUris
import android.content.Context
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.net.Uri
import android.provider.MediaStore
import com.example.lib_muic.R
import com.example.lib_muic.extensions.toUri
import com.example.lib_muic.model.ISong
import java.io.FileNotFoundException

object MusicUtils {

    fun getSongUri(id: Long): Uri {
        return ContentUris.withAppendedId(
            MediaStore.Audio.Media.EXTERNAL_CONTENT_URI,
            id
        )
    }

    /**
     * 将传入的URI路由，转换为字符串路径
     * 注意：当传入的URI引用是内容类型时，返回的字符串路径才能正常获取
     *
     * @param contentUri A content URI
     * @return String with the file path, or an empty string if the query has no rows
     */
    fun getRealPathFromURI(context: Context, contentUri: Uri): String {
        // DATA is the only projected column, so getColumnIndexOrThrow finds it.
        val filePathColumn = arrayOf(MediaStore.Audio.AudioColumns.DATA)

        // use closes the cursor; a null cursor from the resolver becomes an IllegalStateException
        // instead of a null path.
        return context.contentResolver.query(contentUri, filePathColumn, null, null, null)?.use {
            val index = it.getColumnIndexOrThrow(MediaStore.Audio.AudioColumns.DATA)
            // The cursor starts before the first row, so moveToFirst is required; a query with no
            // rows yields an empty string.
            if (it.moveToFirst()) it.getString(index) else "" // It will get true value only if we move to first
        } ?: throw IllegalStateException("Unable to query $contentUri, " + "system returned null.")
    }

    /**
     * Tries to load the Bitmap for a song. If the album art file
     * is missing, use the default one.
     *
     * @param context An activity context
     * @param song
     * @return Bitmap object that contains the album art for the current song.
     */
    fun getAlbumArtBitmap(context: Context, song: ISong): Bitmap {
        return try {
            MediaStore.Images.Media.getBitmap(context.contentResolver, song.albumUri().toUri())
        } catch (e: FileNotFoundException) {
            BitmapFactory.decodeResource(context.resources, R.drawable.icon)
        }
    }
}
