/*
 * Defines the intent key for a book URL and a setup function that builds the reader's config,
 * image manager and library objects from the application.
 */
package com.allenex.kaoqian.module.ebook

import android.app.Application

import org.geometerplus.android.fbreader.config.ConfigShadow
import org.geometerplus.zlibrary.ui.android.image.ZLAndroidImageManager
import org.geometerplus.zlibrary.ui.android.library.ZLAndroidLibrary

const val URL_KEY = "url_key"

fun initFBService(application: Application) {
    ConfigShadow(application)
    ZLAndroidImageManager()
    ZLAndroidLibrary.getInstance(application)
}
