/*
 * Builds the four reader bottom-bar button bitmaps and keeps them between calls. The order is the
 * note count, the question count, then two fixed-label buttons. Each bitmap comes from
 * EbookBottomFunctionButtonBitmapCreater, drawn from a label and a decoded mipmap icon. Results
 * sit in one map shared through the lazily created singleton. The map is keyed by label text and
 * emptied when the day/night mode changes or when clear() is called.
 */
package com.allenex.kaoqian.module.ebook.utils

import android.content.res.Resources
import android.graphics.Bitmap
import android.graphics.BitmapFactory

import com.allenex.kaoqian.module.ebook.R

class FBReadBottomProvider {
    private val bottomButtonBitmapCache = HashMap<String, Bitmap>(4)
    /**
     * Mode of the cached bitmaps; it is updated only at the end of getBottomButtonBitmap, after
     * all four are built.
     */
    private var isDayMode = true

    fun getBottomButtonBitmap(
            resources: Resources,
            noteCount: Int,
            queryCount: Int,
            isDayMode: Boolean
    ): List<Bitmap> {

        val bitmapList = ArrayList<Bitmap>()
        // A mode switch throws away every cached bitmap so all four are redrawn in the new mode.
        if (this.isDayMode != isDayMode) bottomButtonBitmapCache.clear()

        // The count is clamped into the label, so one bitmap is cached per shown value: 5 gives
        // "5笔记", 150 gives "99笔记", and 0 or a negative count gives "0笔记".
        val noteMsg = if (noteCount > 0)
            if (noteCount <= 99) {
                "${noteCount}笔记"
            } else {
                "99笔记"
            }
        else
            "0笔记"

        val noteBitmap = if (bottomButtonBitmapCache[noteMsg] != null
                && (this.isDayMode == isDayMode)
        ) {
            bottomButtonBitmapCache[noteMsg] as Bitmap
        } else {
            // Count buttons pass false for isDrawBitmap, while the two fixed buttons below pass
            // true.
            getBitmapForName(
                    noteMsg, BitmapFactory.decodeResource(resources, R.mipmap.ebook_bottom_function_icon_tingke_qian),
                    false, isDayMode
            ).also {
                bottomButtonBitmapCache[noteMsg] = it
            }
        }

        val quesMsg = if (queryCount > 0)
            if (queryCount <= 99) {
                "${queryCount}答疑"
            } else {
                "99答疑"
            }
        else
            "0答疑"
        val questionBitmap = if (bottomButtonBitmapCache[quesMsg] != null
                && (this.isDayMode == isDayMode)
        ) {
            bottomButtonBitmapCache[quesMsg] as Bitmap
        } else {
            getBitmapForName(
                    quesMsg, BitmapFactory.decodeResource(resources, R.mipmap.ebook_bottom_function_icon_tingke_qian),
                    false, isDayMode
            ).also {
                bottomButtonBitmapCache[quesMsg] = it
            }
        }


        val listenkBitmap = if (bottomButtonBitmapCache["听课"] != null && (this.isDayMode == isDayMode))
            bottomButtonBitmapCache["听课"] as Bitmap
        else
            getBitmapForName(
                    "听课",
                    BitmapFactory.decodeResource(resources, R.mipmap.ebook_bottom_function_icon_tingke_qian),
                    true, isDayMode
            ).also {
                bottomButtonBitmapCache["听课"] = it
            }


        val questionCloudBitmap = if (bottomButtonBitmapCache["做题"] != null && (this.isDayMode == isDayMode))
            bottomButtonBitmapCache["做题"] as Bitmap
        else
            getBitmapForName(
                    "做题",
                    BitmapFactory.decodeResource(resources, R.mipmap.ebook_bottom_function_icon_zuoti_qian),
                    true, isDayMode
            ).also {
                bottomButtonBitmapCache["做题"] = it
            }


        // Callers get the bitmaps in this fixed order: note, question, 听课, 做题.
        bitmapList.add(noteBitmap)
        bitmapList.add(questionBitmap)
        bitmapList.add(listenkBitmap)
        bitmapList.add(questionCloudBitmap)
        this.isDayMode = isDayMode
        return bitmapList
    }

    private fun getBitmapForName(nameStr: String, bitmap: Bitmap, isDrawBitmap: Boolean, isDayMode: Boolean): Bitmap {
        val bitmapEbookBottomFunctionButtonCreater = EbookBottomFunctionButtonBitmapCreater(nameStr, bitmap)
        return bitmapEbookBottomFunctionButtonCreater.createButtonBitmap(isDrawBitmap, isDayMode)
    }

    /**
     * Empties the cache so the next getBottomButtonBitmap call redraws all four buttons.
     */
    fun clear() {
        bottomButtonBitmapCache.clear()
    }


    companion object {
        /**
         * One shared provider, created on first access under a lock, so every caller shares the
         * same cache.
         */
        val instance: FBReadBottomProvider by lazy(mode = LazyThreadSafetyMode.SYNCHRONIZED) {
            FBReadBottomProvider()
        }
    }
}
