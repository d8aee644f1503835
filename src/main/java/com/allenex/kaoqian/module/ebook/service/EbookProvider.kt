/*
 * Implements FBReaderProvider so the FBReader engine can be set up from an Application.
 * initFBService builds the config shadow from the application context, then the image manager and
 * the library instance, keeping none of them. init is left empty.
 */
package com.allenex.kaoqian.module.ebook.service

import android.app.Application
import android.content.Context

import com.allenex.lib.router.provider.FBReaderProvider

import org.geometerplus.android.fbreader.config.ConfigShadow
import org.geometerplus.zlibrary.ui.android.image.ZLAndroidImageManager
import org.geometerplus.zlibrary.ui.android.library.ZLAndroidLibrary

/**
 *    desc   : FBReader的init
 */
class EbookProvider : FBReaderProvider {
    override fun initFBService(application: Application) {
        ConfigShadow(application.applicationContext)
        ZLAndroidImageManager()
        ZLAndroidLibrary.getInstance(application)
    }

    override fun init(context: Context?) {

    }
}
