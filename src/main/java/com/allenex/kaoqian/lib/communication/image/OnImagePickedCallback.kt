/*
 * Called with the media list after the picker returns a successful selection.
 */
package com.allenex.kaoqian.lib.communication.image

import com.luck.picture.lib.entity.LocalMedia

//选择完成回调
interface OnImagePickedCallback {
    fun onPicked(localMediaList: List<LocalMedia>)
}
