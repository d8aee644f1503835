/*
 * Callback for a tap on a user's avatar, carrying that user's extend id.
 */
package com.allenex.kaoqian.module.easylearn.clazz

interface ImageIconClick {
    fun iconClick(extendId: String)
}
