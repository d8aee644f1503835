/*
 * An ARouter provider whose init does nothing, so obtaining it triggers no setup work.
 */
package com.allenex.kaoqian.module.ebook.service

import android.content.Context

import com.alibaba.android.arouter.facade.template.IProvider

class EbookMainProcessStartProvider : IProvider {
    // Nothing to initialise
    override fun init(context: Context) {

    }
}
