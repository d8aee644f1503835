/*
 * Tag under which the picker-result fragment is looked up and removed.
 */
@file:JvmName("ImagePickerResultFragmentKt")

package com.allenex.kaoqian.lib.communication.image

const val TAG_Image_Picker_Result_Fragment = "ImagePickerFragment"
