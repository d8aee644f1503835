/*
 * Callback pair fired by a positive or a negative button.
 */
package com.allenex.kaoqian.module.easylearn.dialogue.listener

interface ButtonSelectedListener {

    fun onPositiveSelected()
    fun onNegativeSelected()
}
