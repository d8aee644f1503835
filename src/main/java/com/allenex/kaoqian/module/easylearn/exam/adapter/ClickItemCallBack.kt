/*
 * Lets a listener learn that an adapter item was tapped.
 */
package com.allenex.kaoqian.module.easylearn.exam.adapter

interface ClickItemCallBack {
    fun onAdpaterItemClick()
}
