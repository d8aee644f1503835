/*
 * Mime-type markers for string URLs and the add-image button, plus two preview-mode codes.
 */
@file:JvmName("ImagePickerViewKt")

package com.allenex.kaoqian.lib.communication.image

const val Mime_Type_String_URL = "string_url"
const val Mime_Type_Add_Image_Button = "add_button"
const val Preview_Mode_Download = 0
const val Preview_Mode_Delete = 1
