/*
 * Receives the photo-picker result in onActivityResult, removes the fragment registered under
 * TAG_Image_Picker_Result_Fragment, and passes the picked media to onImagePickedCallback. Before
 * the album opens, callers set the callback and the current selection through setSelectedMedia.
 * The picked list then replaces selectMediaList.
 */
package com.allenex.kaoqian.lib.communication.image

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import androidx.fragment.app.Fragment
import com.allenex.lib.picture.PictureSelector
import com.luck.picture.lib.entity.LocalMedia
import java.util.LinkedList

//相册选照片的结果处理类
class ImagePickerResultFragment : Fragment() {
    var onImagePickedCallback: OnImagePickedCallback? = null
    var selectMediaList: List<LocalMedia> = LinkedList()

    //用于在打开相册前进行设置 每次选择图片都得更新
    fun setSelectedMedia(mediaList: List<LocalMedia>) {
        selectMediaList = mediaList
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        if (resultCode == Activity.RESULT_OK) {
            //选图的请求码
            if (requestCode == 188 || requestCode == 199) {
                val fragmentManager = fragmentManager ?: return
                // If no fragment carries the tag, the result is dropped and the callback never
                // runs. The removal is committed at once, even after state is saved, and happens
                // before the result is read.
                fragmentManager.findFragmentByTag(TAG_Image_Picker_Result_Fragment)?.also { fragment ->
                    fragment.fragmentManager?.beginTransaction()?.remove(fragment)?.commitNowAllowingStateLoss()

                    val result = PictureSelector.obtainMultipleResult(data)
                    selectMediaList = result
                    onImagePickedCallback?.onPicked(result)
                }
            }
        }
    }
}
