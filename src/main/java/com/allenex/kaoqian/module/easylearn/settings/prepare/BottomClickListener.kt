/*
 * Callbacks for adding a subject and for deleting the one at a given list position.
 */
package com.allenex.kaoqian.module.easylearn.settings.prepare

import com.allenex.kaoqian.module.easylearn.bean.PrepareSubjectBean

interface BottomClickListener {
    fun addClick()
    fun delete(position: Int, item: PrepareSubjectBean)
}
